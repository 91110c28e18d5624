package solrenex;

/**
 * Monitoring descriptors signalling that the basic components are activated
 */
public class DadoMonitInitExec extends DadoMonit {
	
	/**
	 * Creates a new monitoring description signalling that the components are activated
	 */
	public DadoMonitInitExec () {
		super (UNKNOW_ERROR, 0, null);
	}
	
	/**
	 * Gets the textual representation of the object
	 */
	public String getValorTextual () {
		String text;
		text = "System start running" + "\n";
		text = text + super.getValorTextual () + "\n";
		return (text);
	}

}
