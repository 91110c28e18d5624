/**
 *
 *  Classe mae para todos os injetores de falha. Para cada tipo de falha sera 
 * necessario um injetor. Deve conter metodos para receber os dados apropriados 
 * (base de dados ou nome qualificado), e atravessa-los, afim de que possa 
 * simular diferentes tipos de falha. A partir do nome qualificado ele deve 
 * identificar a falha corretamente.
 *
 **/

public abstract class Injetor {

	boolean dadosRecebidos; // Indica se os dados foram recebidos ou nao
	boolean ativo; // Indica se o injetor esta ativo
	/**
	 * InjetorFalhaAtributo declares its own falha field, which hides this one, and its recebeDados
	 * fills only its own.
	 */
	Falha falha; // Objeto que contem a falha em uma especificacao conveniente
	
	/**
	 * These instance constants match the tipo codes of GerInjet.getInjetor. FIELD_READ (1) has no
	 * case there, so it yields null.
	 */
	public final int FIELD_READ=1;
	public final int FIELD_WRITE=2;
	public final int METHOD_RET=3;
	public final int PARAMETER=4;

	Injetor() {
		dadosRecebidos=false;
		ativo=true;
	}
	
	/**
	 * Character, any other type and null all get AlteraNull, since instanceof is false for null.
	 */
	protected Alterador geraAlterador(Object value) {
		Alterador alterador;
		if (value instanceof Integer) {
			alterador=new AlteraInt();
		} else if (value instanceof Byte) {
					alterador=new AlteraByte();
				} else if (value instanceof Long) {
							alterador=new AlteraLong();
						} else if (value instanceof Float) {
									alterador=new AlteraFloat();
								} else if (value instanceof Double) {
											alterador=new AlteraDouble();
										} else if (value instanceof String) {
													alterador=new AlteraString();
												} else if (value instanceof Boolean) {
													alterador=new AlteraBool();
												} else {
													alterador=new AlteraNull();
								}
		return alterador;
	}

	/**
	 *
	 *  Metodo que deve ser sobrescrito por cada subclasse. Deve 
	 * identificar em que classe foi colocada a falha e atravessar estes dados.
	 *
	 **/
	void recebeDados(Falha fal) {
		// Subclasses override this and set the flag to false when the fault has the wrong type.
		dadosRecebidos=true;
	}

	/**
	 *
	 *  Metodo que informa se os dados foram recebidos
	 *
	 **/
	boolean dadosRecebidos() {
		return dadosRecebidos;
	}

	/**
	 *
	 *  Torna possivel um objeto/valor (se a primitiva soubesse o tipo seria 
	 * instanciado separadamente) ser injetado de uma forma diferente do normal
	 *
	 **/
	abstract boolean injetaFalha();
	
	public abstract Object injetaFalha(Object value);
}
