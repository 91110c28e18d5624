/***
 *
 *  Classe que injeta falhas de baixo nivel. Ela esta conectada com a primitiva,
 * podendo diretamente solicitar a injecao de uma falha de sistema. Tendo em 
 * maos a classe e o metodo ela deve solicitar a primitiva que injete uma falha
 * neste metodo.
 *
 ***/
public class InjetorFalhaBaixoNivel extends Injetor {

	String metodo, objeto; // Metodo e classe
	char repeticao; // Tipo de injecao a ser efetuada
	int inicio, contador; // Inicio da injecao e contador

	/***
	 *
	 * Metodo que recebe uma falha, a verifica e separa o nome da classe e do metodo
	 * Tambem recebe e separa o tipo de injecao e o instante no qual deve iniciar
	 * a injecao
	 *
	 ***/
	void recebeDados(Falha fal) {
		
		if(!(fal instanceof FalhaBaixoNivel)){
			dadosRecebidos=false;
			return;
		} //Falha invalida
		// Copies the fault's fields at this call instead of keeping the fault object.
		FalhaBaixoNivel falha=(FalhaBaixoNivel)fal;
		metodo=falha.getMetodo();
		objeto=falha.getObjeto();
		repeticao=falha.getRepeticao();
		inicio=falha.getInicio();
		contador=0;
		this.dadosRecebidos=true;
	}

	/***
	 *
	 * Metodo que informa se os dados foram recebidos
	 *
	 ***/
	boolean dadosRecebidos() {

		return dadosRecebidos;
	}

	/***
	 *
	 * Metodo chamado pela primitiva; indica que a falha deve ser injetada
	 *
	 ***/
	boolean injetaFalha() {

		// No start or repetition check is made here.
		return true;
	}
	
	/**
	 * GerInjet.getInjetor never builds a key with the "FalhaBaixoNivel" prefix, so lookups there
	 * never return these injectors.
	 */
	public String toString() {
		
		//String de identificacao/especificacao da falha
		return new String("FalhaBaixoNivel "+objeto+" "+metodo);
	}
	
	public Object injetaFalha(String name,String classe,int op,Object value,IPrimitivas injetorFis) {
		return null;
	}

	@Override
	public Object injetaFalha(Object value) {
		return null;
	}


	
}
