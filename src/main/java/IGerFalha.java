import java.util.Vector;

/***
 * 
 * Esta interface possui as assinaturas dos metodos que foram especificados a partir do
 * gerenciador de falhas
 * 
 ***/
public interface IGerFalha
{
		/**
		 * In GerFalha this holds class names from parsed string specifications, without
		 * duplicates. Faults added as objects do not contribute.
		 */
		abstract Vector getClassList();
		/***
		 * A partir da interface desta classe é possivel passar uma lista de falhas especificadas
		 * A lista de falha, neste caso, é um vector contendo dentro um objeto String para cada falha a ser injetada
		 * A String é separada por varios campos, esses campos são exatamente
		 * os campos da falha especificada
		 * Consulte a definicao da Especificacao para ter uma idéia dos campos
		 * A interface recebe uma lista de falhas requisitadas que o usuario especificou de uma tabela de falhas
		 * conforme a necessidade
		 * 
		 * @param VectorFalhas Possui o total de especficaoes de falhas a serem injetadas consulte a especificao
		 * para obter mais informacoeas
		 * 
		 ***/
		abstract void recebeEspecifFalha(Vector VectorFalhas);
		/**
		 * Stores an already built fault unchanged, skipping parsing and the class list.
		 */
		abstract void recebeEspecifFalha(Falha falha);
		
		/***
		 *  Retorna a falha requisitada
		 *  
		 *  @return a falha no indice, ou null se o indice estiver fora da lista
		 *  @param index indice no qual se encontra a falha na lista
		 ***/	
		abstract Falha get(int index);
		
		/***
		 *  Funcao que retorna o tamanho da lista de falhas
		 *  @return int contendo o numero de falhas na lista
		 ***/
		abstract int numFalhas();
}
