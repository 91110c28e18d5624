import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/***
 * 
 * Classe que faz o parser das falhas recebida do banco de dados para a forma 
 * internamente usada.
 * Recebe uma string com uma falha e cria um objeto que pode ser injetado
 * 
 * Supondo que uma falha seja uma String, no seguinte formato:
 * Tipo( 0 para atributo, 1 parametros, 2 retorno de metodo)
 * Modo de operacao ('T' Transiente, 'P' Permanente, 'I' Intermitente)
 * Em que instante comeca a ativar (Start)
 * Qual a Classe (Class) 
 * Qual o metodo
 * Qual o parametro que se deseja alterar (para falhas de parametro)
 * Tipo de alteracao a ser feita ( qual operacao,  O argumento vai ser reconstruido
 * e depois sera feito "VAR ? ARG", onde "?" eh a operacao)
 * existiam 3 possiveis("Seta", "Soma", "Multiplica")
 * Dentro dessa classe, transferimos o valor para um inteiro. qdo for seta 0,soma 1,mult 2
 ***/
public class FalhasObjetos 
{
	/** 0 para atributo, 1 parametros, 2 retorno de metodo*/
	byte TipoFalha;
	/** 'T' Transiente, 'P' Permanente, 'I' Intermitente */
	char ModoInjetar;
	/** instante que comeca a ativar (Start) */
	int Inicio;
	/** classe da falha */
	Class Classe;
	/** Metodo falhado */
	String Metodo;
	/** Classe que tem o objeto */
	Class ClasseObjeto;
	/** Numero do parametro que sofrera alteracao */
	int Parametro;
	/** Modo de alteracao */
	LinkedList ModoAlterar;
	
	/***
	* 
	* Recebe de uma linha a string a ser parseada
	* Separar a string por : ( dois pontos)
	* Esse metodo constroi o objeto que tem o nome qualificado
	* Ele recebe uma string e consegue obter do string no construtor todos os dados
	* sobre a falha que vao ser necessarios.
	* 
	* @param Falha falha no formato: 
	* Tipo:Modoinjetar:Start:Class:Metodo:ClasseObjeto:Parametro(Para Tipo 1):Alterar:Valor
	* 
	***/
	FalhasObjetos(String Falha)  
	{
		// Missing fields or a class that cannot be loaded only print a message, so later fields
		// keep their defaults. A non-numeric number field throws NumberFormatException out of the
		// constructor.
		try
		{
			// Delimiters come back as tokens, so each field is followed by a discarded read. For
			// "0:T:5" the tokens are "0", ":", "T", ":", "5". An empty field ("::") shifts every
			// later field by one token.
			StringTokenizer token= new StringTokenizer( Falha, ":", true);
			String temp;
					
			temp= token.nextToken();//le tipo de falha
			TipoFalha=(byte)Integer.parseInt(temp);
					token.nextToken();
			temp= token.nextToken();//modo injetar de falha
			ModoInjetar=temp.charAt(0);
						 token.nextToken();
			temp= token.nextToken();//inicio da falha
			Inicio=Integer.parseInt(temp);
							token.nextToken();
			temp= token.nextToken();//classe da falha
			Classe=Class.forName(temp);
							token.nextToken();
			temp= token.nextToken();//metodo da falha
			Metodo=temp;
							token.nextToken();
			temp= token.nextToken();//nome da classe do objeto
			ClasseObjeto=Class.forName(temp);
								token.nextToken();
			// Only type 1 carries the parameter index field.
			if(TipoFalha==1)//se for tipo 1 o que altera eh parametro
			{
				temp= token.nextToken();//nome do parametro a altera
				Parametro=Integer.parseInt(temp);
									token.nextToken();
			}
			LeMododeAlterar(token);	
		}
		catch ( NoSuchElementException e)
		{
			System.out.println("Definicao de falha invalida");
		}
		catch ( ClassNotFoundException e)
		{
			System.out.println("Classe nao encontrada");
		}
	}
	/***
	 * Metodo que devolve os argumentos reconstruidos a partir do modo de alterar
	 ***/
	public Object[] Reconstroi()
	{
		// ModoAlterar is [mode, name, parameters...]. Mode 0 passes elements 1 and 2 as arguments.
		// Any other mode needs element 2 to be a nested list, or a ClassCastException is thrown.
		LinkedList listatemp=new LinkedList();//como o modoalterar eh uma lista, 
											  //a reconstrucao so pega aquilo que eh dado para o metodo
		if( ((Integer)ModoAlterar.get(0)).intValue() == 0 )//o modo alterar eh 0, logo eh um metodo
		{
			listatemp.add( ModoAlterar.get(1) );
			listatemp.add( ModoAlterar.get(2) );
		}
		else//e' um construtor
		{	
			listatemp=(LinkedList)ModoAlterar.get(2);
		}
		/*Monta os argumentos*/
		Object[] args=PegaArgumentos(listatemp);
		return args;
	}
	/***
	 * Metodo que constroi e preenche a lista de argumentos
	 * Se o argumento eh um objeto, ele cria o objeto-varrendo recursivamente
	 * Objetos podem ter, como parametros, outros objetos ou variaveis
	 ***/
	private Object[] PegaArgumentos(LinkedList lista)
	{
		// i walks the input and j counts filled slots. A non-basic string must be followed by its
		// argument list, which is consumed with it. Items that are not strings are skipped without
		// a slot.
		int i=0,j=0;
		Object[] args=new Object[lista.size()];
		while( i< lista.size() )
		{			
			Object item=lista.get(i++);//pega o item
			if( item instanceof String )//se for string eh objeto, pq objetos sao em strings
			{
				String temp=(String)item;
				if(tembasico(temp))//se tem algo de basico, joga tudo num objeto
				{
					// At this level basic values stay as marked strings such as "YuYu int 3". Only
					// nested constructor arguments are converted, in the loop below.
					args[j++]=new String("YuYu "+temp);//marca o valor basico para ser convertido depois
				}
				else
				{
					/*arg[j] eh o objeto*/
					args[j]=PegaArgumentos((LinkedList)lista.get(i));
					Object tempargs[]=(Object[])args[j];
					/*Conserta problemas com tipos primitivos*/
					Class tipoargumentos[]=new Class[tempargs.length];
					for(int k=0;k<tempargs.length;k++)
					{
						if(tempargs[k] instanceof String)
						{
							String tmp=(String)tempargs[k];
							Class tempclass;
							// The marker picks the primitive class so that getConstructor matches
							// int, not Integer. "YuYu int 3" gives int.class and Integer 3.
							if( (tempclass=tirabasico(tmp))!=null )
							{
								tipoargumentos[k]=tempclass;
								tempargs[k]=PegaValorBasico((String)tempargs[k]);
							}
							else//case normal pega o tipo
							{
								tipoargumentos[k]=tempargs[k].getClass();
							}
						}
						else//case normal pega o tipo
						{
							tipoargumentos[k]=tempargs[k].getClass();
						}
					}
					/*Coloca no args o objeto*/
					Object tempobject;
					// Any lookup or construction failure prints the error and stores null in this
					// slot.
					try
					{
						Class classe=Class.forName(temp);
						Constructor cons=classe.getConstructor(tipoargumentos);
						tempobject= cons.newInstance( tempargs );
					}
					catch( Exception exe)
					{
						System.out.println("Erro, Classe nao encontrada"+temp);
						System.out.println(exe.toString());
						System.out.println(exe.getMessage());
						System.out.println(exe.getLocalizedMessage());
						tempobject=null;
					}
					args[j++]=tempobject;//coloca o objeto
					i++;//pula a lista de argumentos do objeto
				}
			}
		}
		//Copia apenas os argumentos preenchidos
		Object returnargs[]=new Object[j];
		for(i=0;i<j;i++)
		{
			returnargs[i]=args[i];
		}
		return returnargs;
	}
	private boolean tembasico(String valor)
	{
		String[] padroes=new String[]{"int ","long ","byte ","float ","double ","boolean "};
		for(int i=0;i<padroes.length;i++)
		{
			if( valor.startsWith(padroes[i]) )
			{
				return true;
			}
		}
		return false;
	}
	private Class tirabasico(String valor)
	{
		String[] padroes=new String[]{"int ","long ","byte ","float ","double ","boolean "};
		Class[] classes= new Class[]{
									 int.class,long.class,byte.class,float.class,double.class,
									 boolean.class
									};
		if(valor.startsWith("YuYu "))
		{
			valor=valor.substring( "Yuyu ".length() );	//tem um char branco, entao len=char+1
			for(int i=0;i<padroes.length;i++)
			{
				if( valor.startsWith(padroes[i]) )
				{
					return classes[i];
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}
	private Object PegaValorBasico(String valor)
	{
		String[] padroes=new String[]{"int ","long ","byte ","float ","double ","boolean "};
		valor=valor.substring( "Yuyu ".length() );
		for(int i=0;i<padroes.length;i++)
		{
			if( valor.startsWith(padroes[i]) )
			{
				valor=valor.substring( padroes[i].length() );				
				// The case index follows the order of padroes. A malformed number throws
				// NumberFormatException. A boolean is true only for "true", ignoring case.
				switch( i )
				{
				case 0: return new Integer( valor ); 
				case 1: return new Long( valor ); 
				case 2: return new Byte( valor ); 
				case 3: return new Float( valor ); 
				case 4: return new Double( valor ); 
				case 5: return new Boolean( valor ); 
				default:
				}
			}
		}
		return null;
	}
	/***
	 * Existem 3 possiveis("Seta", "Soma", "Multiplica")
	 * Dentro dessa classe, transferimos o valor para um inteiro
	 * qdo for seta 0,soma 1,mult 2
	 * D1 sao os parametros, 
	 * se tiver muitos, eh tratado pela tabela
	 ***/
	private void LeMododeAlterar(StringTokenizer token)
	{
		String temp= token.nextToken();//fator de alteracao
		int modo= Integer.parseInt( temp );	//soma, multiplicacao ou seta
				token.nextToken();
		temp= token.nextToken();//Tipo de retorno
		String nome=temp;			
				token.nextToken();		
		ModoAlterar= new LinkedList();
		ModoAlterar.add(new Integer(modo) );
		ModoAlterar.add(nome);
		ColocaParametros(token,ModoAlterar);
	}
	/***
	 * Coloca recursivamente como conteudo de um vetor o resto dos argumentos
	 * se o argumento for um objeto, eh chamada uma chamada recursiva
	 * separa unicamente por parenteses, virgula e basico
	 ***/
	private void ColocaParametros(StringTokenizer token,LinkedList lista)
	{
		String temp1;
		while( token.hasMoreElements() )//enquanto tem objetos faz
		{
			// A delimiter set passed here replaces the old one for all later calls. From now on
			// ":" is plain text, and "(", ")", "," and space come back as tokens.
			temp1= token.nextToken("(), ");//le parametros de metodos(tipo de parametro)
			if(ebasico(temp1))
			{
				// Joins the type, the space token and the value: "int", " ", "3" become "int 3",
				// the form tembasico expects.
				String temp2=token.nextToken();//para pegar a virgula e o valor do argumento ta ai
				temp1+=temp2+ token.nextToken();
				lista.add(temp1);
			}
			else
			{
				// "Foo(int 3,long 4)" yields "Foo" followed by the nested list ["int 3", "long
				// 4"], the pairing PegaArgumentos reads.
				if(temp1.compareTo("(")==0)//objeto
				{
					LinkedList listatemp= new LinkedList();
					ColocaParametros(token,listatemp);
					lista.add(listatemp);
				}
				else if( temp1.compareTo(")")==0)//fim
				{
					return;
				}
				else//resto tipo virgula
				{
					if(temp1.compareTo(",")!=0 && temp1.compareTo(" ")!=0 )
					{
						lista.add(temp1);
					}
				}
			}
		}
	}
	/***
	 * Testa se o valor passado é o nome de um tipo basico (int, long, byte,
	 * float, double ou boolean)
	 ***/
	private boolean ebasico(String valor)
	{
		// Matches whole words only. Other words, char and short included, are stored as plain
		// tokens.
		String[] padroes=new String[]{"int","long","byte","float","double","boolean"};
		for(int i=0;i<padroes.length;i++)
		{
			if( valor.compareTo(padroes[i]) == 0  )
			{
				return true;
			}
		}
		return false;
	}
}
