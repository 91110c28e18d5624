import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Random;

/**
 *
 *  Classe que gerencia as injecoes. Requisitos: Possuir uma lista das falhas a
 * serem injetadas (especificacao de falha) e dados para geracao das falhas das
 * primitivas.
 *
 **/
public class  GerInjet implements IInjet {

	private LinkedList falha; // Falhas a serem injetadas
	private Hashtable injetor; // Hash table a ser utilizada como buffer
	private boolean injRealizada, ultimoResult; // Status da injecao
	/**
	 * Created at class load and never reassigned here, so getInstancia always returns this
	 * instance.
	 */
	private static GerInjet instancia = new GerInjet(); //instancia da classe (SINGLETON)
	private static Random random = new Random();
	
	/**
	 *
	 *  Construtor da classe
	 *
	 **/
	private GerInjet() {

		falha = new LinkedList();
		injetor = new Hashtable();
		injRealizada = false;
		ultimoResult = false;
	}
	
	/**
	 * 
	 * Retorna a instancia unica da classe
	 * 
	 */	
	public static synchronized GerInjet getInstancia() {

		if (instancia == null) {

			instancia=new GerInjet();
		}
		return instancia;
	}
	
	/**
	 * Uniform in [0, 1), and shared by every injector that draws intermittent activations.
	 */
	public static float randomNum() {
		return random.nextFloat();
	}
	/**
	 *
	 *  Metodo que recebe uma falha a ser injetada e a salva em uma lista.
	 *
	 **/
	public void recebeFalha(Falha fal) {
		
		falha.add(fal); //Adiciona a falha a lista 		
	}

	/**
	 *
	 * Metodo que informa se alguma falha foi recebida
	 *
	 **/
	public boolean falhaRecebida() {

		if(falha.size() > 0) {

			return true;
		} else {

			return false;
		}
	}

	/**
	 *
	 *  Metodo que inicia a injecao. Com base na lista de falhas recebida,
	 * monta uma lista de Injetor e armazena no buffer
	 *
	 **/
	public boolean iniciaInjecao() {

		Injetor injetor;

		// Each call rebuilds from the whole list, so calling it again re-adds every fault.
		for(int i=0;i<falha.size();i++) {

			Falha aux = (Falha)falha.get(i);
			
			// Testa o tipo da falha e instacia o respectivo injetor
			if(aux instanceof FalhaBaixoNivel) { 

				injetor = new InjetorFalhaBaixoNivel();
			} else { 
						
				if(aux instanceof FalhaRetMetodo) { 

					injetor = new InjetorFalhaRetMetodo();
				} else {

					if(aux instanceof FalhaParametro) {
					
						injetor = new InjetorFalhaParametro();
					} else {

						if(aux instanceof FalhaAtributo) {

							injetor = new InjetorFalhaAtributo();
						} else { 

							// Falha desconhecida
							this.injetor.clear(); //Limpa o buffer
							return false; //Retorna falha na injecao
						}
					}
				}
			}
			// recebeDados must come before put, because the key is the injector's toString, which
			// reads the received data. Faults that give the same key keep only the last injector.
			injetor.recebeDados(aux); // Cada injetor recebe seus devidos dados
			this.injetor.put(injetor.toString(),injetor);
		}

		injRealizada = true;
		ultimoResult = true;
		return true;
	}

	/**
	 *
	 * Metodo que verifica se a injecao de falha foi realizada
	 *
	 **/
	public boolean verifInjecaoRealizada() {

		return injRealizada;
	}

	/**
	 *
	 *  Metodo que diz se uma injecao obteve sucesso
	 *
	 **/
	public boolean resultadoInjecao() {

		return ultimoResult;
	}

	public void markObject(IPrimitivas metaObj) {
	}
	
	/**
	 * 
	 * Devolve a quantidade de injetores dentro do gerenciador de falha
	 * 
	 */
	public int Ninjetores() {
		
		return injetor.size();
	}
	
	/**
	 * The key must equal the toString of an injector built in iniciaInjecao. Type 3 with class
	 * Foo, return int, method bar, args (int, java.lang.String) and no exceptions gives "Foo int
	 * Foo.bar(int,java.lang.String)". Type 4 with argn 1 adds " arg1". Type 2 gives "Foo Foo.bar".
	 * Other types return null.
	 */
	public Injetor getInjetor(int tipo,Class ClassName,Class ReturnType,String MethodName,String ExceptionList,Class[] args,int argn) {
		String key=null;
		Injetor aux;
		
		switch(tipo) {
			case 3 : //Injetor de retorno de metodo
			case 4 : //Injetor de parametro
			case 2 : //Injetor de atributo
				StringBuffer temp;
				switch (tipo) {
					case 2: //Atributo
						//Monta o objeto correto que identifica o injetor necessario
						key=new String(ClassName.getName()+" "
									+ClassName.getName() +"." +MethodName);
					break;
					case 3 : //Retorno de metodo
					case 4 : //Parametros
						//Monta o objeto correto que identifica o injetor necessario
						temp=new StringBuffer(ClassName.getName()+" ");
						temp.append(ReturnType.getName()+" ");
						temp.append(ClassName.getName()+".");
						temp.append(MethodName+"(");
						for(int i=0;i<args.length;i++){
							temp.append(args[i].getName()+",");
						}
						if (args.length>0) {
							// Replaces the trailing comma with the closing parenthesis.
							temp.replace(temp.length()-1,temp.length(),")");
						} else {
								temp.append(')');
						}
						// ExceptionList must not be null; pass "" for no exceptions.
						if(! ExceptionList.equals("")) {
							//Caso uma lista de exceptions foi criada concatena-a
							temp.append(" throws "+ExceptionList);
						}
						if (tipo==4) {//Parametro inclui o numero do argumento
							temp.append(" arg"+argn);
						}
					key=new String(temp);
				}
				if (key!=null) {
					aux=(Injetor)injetor.get(key);
					if (aux!=null) {//Em caso de uma falha valida
						//Testa a repeticao da injecao
						if (aux instanceof InjetorFalhaParametro) {
							InjetorFalhaParametro injetorcerto = (InjetorFalhaParametro)aux;
							if (injetorcerto.TestaInjecao()) {
								return aux;
							} else { 
								return null;
							}
						}
						if (aux instanceof InjetorFalhaAtributo) {
							// TestaInjecao advances the start counter, so every lookup counts
							// toward the start instant, even one that returns null.
							InjetorFalhaAtributo injetorcerto = (InjetorFalhaAtributo)aux;
							if (injetorcerto.TestaInjecao()) {
								return aux;
							} else { 
								return null;
							}
						}
						if (aux instanceof InjetorFalhaRetMetodo) {
							InjetorFalhaRetMetodo injetorcerto = (InjetorFalhaRetMetodo)aux;
							if (injetorcerto.TestaInjecao()) {
								return aux;
							} else { 
								return null;
							}
						}
						//Injetor de outro tipo
						else return null;
					} else return null;
				} else return null;
			default: //Tipo nao reconhecido
			break;
		}
	return null;
	}
}
