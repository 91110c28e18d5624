package solrenex;

/**
 * Description of a mutation defection
 */
public class DadoMonitFalha extends DadoMonit {
	
	/**
	 * Text representation of defected mutation
	 */
	private String fault;

	/**
	 * Creates a defected mutation descriptor
	 * @param strFault the text representation of defected mutation
	 */
	public DadoMonitFalha (String strFault) {
		fault = strFault;
	}
	
	/**
	 * Gets the text representation of the defected mutation
	 */
	public String getValorTextual () {
		return fault + "\n";
	}
}
