import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/***
 * Gerenciador de falha
 * 
 ***/
public class GerFalha implements IGerFalha
{
	
	LinkedList ListaFalhas= new LinkedList();//list que contem todas as falhas
	/**
	 * Holds class names from parsed specifications, each added once, in order of first appearance.
	 * getClassList returns this same Vector.
	 */
	Vector classList= new Vector(64);

	GerFalha() {}

	public Vector getClassList() {
		return classList;
	}
	/***
	 * 
	 * Recebe uma falha ja montada e a salva diretamente na lista, sem converter
	 * 
	 ***/
	public void recebeEspecifFalha(Falha falha){
		ListaFalhas.add(falha);
	}
	
	/***
	 * Recebe uma lista de falhas especificadas em string e converte cada uma
	 * 
	 * @param p_especfalhas contem num vetor as falhas especificadas em string
	 ***/
	public void recebeEspecifFalha(Vector p_especfalhas)
	{
		int i;
		for (i=0;i<p_especfalhas.size();i++)
		{
			// parse returns null for a line it cannot convert, and that line is left out.
			Falha falha = parse( (String)(p_especfalhas.get(i)) );
			if (falha != null) ListaFalhas.add( falha );
		}
	}
	/***
	 *  Retorna a falha requisitada
	 *  
	 *  @return a falha no indice, ou null se o indice estiver fora da lista
	 *  @param i indice no qual se encontra a falha na lista
	 ***/	
	public Falha get(int i)
	{
		// A negative index is not checked here and reaches LinkedList.get, which throws.
		if ( i<ListaFalhas.size() )
		{
			return (Falha) ListaFalhas.get(i);
		}
		return null;
	}
	/***
	 * Funcao que retorna o tamanho da lista de falhas
	 * @return int contendo o numero de falhas na lista
	***/
	public int numFalhas()
	{
		return ListaFalhas.size();
	}

	/***
	 * Converte uma string com a especificacao de uma falha no objeto Falha correspondente.
	 * 
	 * Campos separados por ':':
	 * Tipo:Classe:Atributo ou Metodo[:Parametro]:Repeticao[:Porcentagem]:Inicio:ModoAlterar
	 * Tipo 0 eh atributo, 1 retorno de metodo, 2 parametro.
	 * Os 6 primeiros caracteres do campo da classe sao descartados.
	 * 
	 * Retorna null se a linha for nula ou se o tipo for outro.
	 ***/
	private Falha parse(String linha)
	{
		Falha retorno=null;
		String aux;
		int tipoFalha;
		
		if(linha==null) return null;
		
		// Consecutive ":" are skipped, so an empty field shifts all the later ones.
		StringTokenizer staux = new StringTokenizer(linha,":");
		
		try{
			tipoFalha=Integer.parseInt(staux.nextToken());
		
			if(tipoFalha==0)
			{
				FalhaAtributo falhaAtributo=new FalhaAtributo();
				aux = staux.nextToken();
				// Drops the first 6 characters, so a 9-character field keeps its last 3. A shorter
				// field throws StringIndexOutOfBoundsException, which is caught below and returns
				// null.
				aux=aux.substring(6);
				
				falhaAtributo.setObjeto(aux);
				if (! classList.contains(aux)) classList.add(aux);
				
				aux = staux.nextToken();
				falhaAtributo.setAtributo(aux);		
				
				retorno=falhaAtributo;			
			}
			
			else if(tipoFalha==1)
			{
			
				FalhaRetMetodo falhaRetMetodo=new FalhaRetMetodo();
				aux=staux.nextToken();
				aux=aux.substring(6);
				
				falhaRetMetodo.setObjeto(aux);
				if (! classList.contains(aux)) classList.add(aux);
				
				aux=staux.nextToken();
				falhaRetMetodo.setMetodo(aux);
				retorno=falhaRetMetodo;
			}
			else if(tipoFalha==2)
			{
				FalhaParametro falhaParametro=new FalhaParametro();
				
				aux=staux.nextToken();
				aux=aux.substring(6);
				falhaParametro.setObjeto(aux);
				if (! classList.contains(aux)) classList.add(aux);
				
				aux=staux.nextToken();
				falhaParametro.setMetodo(aux);
				aux=staux.nextToken();
				falhaParametro.setParametro(new Integer(aux));
				retorno=falhaParametro;
			}
			else return null;//nao e falha de atributo, nem de retorno nem de parametro
			
			aux=staux.nextToken();
			//usa a primeira letra da repeticao
			retorno.setRepeticao(aux.charAt(0));
			// Only the exact word "Intermittent" reads a percentage field. Any other word keeps
			// just its first letter.
			if (aux.compareTo("Intermittent") == 0)
			{
				int i=Integer.parseInt(staux.nextToken());
				retorno.setPorcentagem(i);
			}
			
			aux=staux.nextToken();
			retorno.setInicio(Integer.parseInt(aux));
			
			aux=staux.nextToken();
			retorno.setModoAlterar(aux);
		
			return retorno;
		}
		catch(java.lang.IndexOutOfBoundsException ex){
			// Only index errors end here. A missing field throws NoSuchElementException and a
			// non-numeric one throws NumberFormatException to the caller.
			return null;
		}
	}
}
