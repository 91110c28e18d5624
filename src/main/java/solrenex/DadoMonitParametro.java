package solrenex;

import messages.Constants;

/**
 * Information about parameter alteration event
 */
public class DadoMonitParametro extends DadoMonit {
	
 	/**
	 * Name of the method
	 */
	private String MethodName;
	/**
	 * Set of parameter types for the method
	 */
	private transient Class ParameterTypes[];
	/**
	 * Text representation of the set of parameter types for the method
	 */
	private String [] stringParameterTypes;
	/**
	 * Set of values for the parameter types of the method
	 */
	private transient Object ParameterValues[];
	/**
	 * Text representation of the set of values for the parameter types of the method
	 */
	private String [] stringParameterValues;
	/**
	 * Number of the parameter being altered
	 */
	private int AlteredParameter;
	/**
	 * Old value of the parameter (before alteration)
	 */
	private transient Object OldParameter;
	/**
	 * Text representation of the old value of the parameter (before alteration)
	 */
	private String stringOldParameter;
	/**
	 * New value of the parameter (after alteration)
	 */
	private transient Object NewParameter;
	/**
	 * Text representation of the new value of the parameter (after alteration)
	 */
	private String stringNewParameter;

	/**
	 * Creates a parameter alteration information
	 * @param itype the type of the event
	 * @param stringClassName the class name
	 * @param stringMethodName the name of the method
	 * @param vclassParameterTypes the set of parameter types for the method (transient)
	 * @param vobjectParameterValues the set of values for the parameter types of the method
	 * @param iAlteredParameter number of the parameter being altered (1...n)
	 * @param objectOldParameter the old value of the parameter being altered (before alteration)
	 * @param objectNewParameter the new value of the parameter being altered (after alteration)
	 * @param iEventNumber the change number where this monitoring description belongs
	 */
	public DadoMonitParametro (int itype, String stringClassName, String stringMethodName, Class vclassParameterTypes[], Object vobjectParameterValues[], int iAlteredParameter, Object objectOldParameter, Object objectNewParameter, int iEventNumber) {
		super (itype, iEventNumber, stringClassName);
		MethodName = stringMethodName;
		ParameterTypes = vclassParameterTypes;
		stringParameterTypes = new String [ParameterTypes.length];
		for (int i = 0; i < stringParameterTypes.length; i++) {
			stringParameterTypes[i] = ParameterTypes[i].getName ();
		}
		

		ParameterValues = vobjectParameterValues;
		stringParameterValues = new String [ParameterValues.length];
		for (int i = 0; i< stringParameterValues.length; i++) {
			Object objectTemp = ParameterValues[i];
			if (objectTemp != null) {
				stringParameterValues[i] = objectTemp.toString();
			}
			else {
				stringParameterValues[i] = null;
			}
		} 
		AlteredParameter = iAlteredParameter;
		
		OldParameter = objectOldParameter;
		if (OldParameter != null) {
			stringOldParameter = OldParameter.toString();
		}
		else {
			stringOldParameter = null;
		}
		NewParameter = objectNewParameter;
		if (NewParameter != null) {
			stringNewParameter = NewParameter.toString();
		}
		else {
			stringNewParameter = null;
		}
	}
	
	/**
	 * Returns the textual representation of the parameter alteration information
	 */
	public String getValorTextual () {
		StringBuffer assinatura = new StringBuffer (100);
		String texto = "";
		texto = super.getValorTextual ();

		assinatura.append (MethodName + "(");
		if (this.stringParameterTypes.length > 0) {
			assinatura.append (this.stringParameterTypes[0]);
		}
		for (int i = 1; i < this.stringParameterTypes.length; i++) {
			assinatura.append (", " + this.stringParameterTypes[i]);
		}
		assinatura.append (")");
		
		texto = texto + Constants.getDescLogMarker (assinatura.toString(), 1);

		// DADOS param: p0 | p1| p2...
		StringBuffer valores = new StringBuffer (100);
		for (int i = 0; i < stringParameterValues.length; i++) {
			valores.append ("p" + i + ") " + stringParameterValues[i] + " |");
		}
		texto = texto + Constants.getDescLogMarker (valores.toString(), 1);

		// [Parameter Altered]
		texto = texto + Constants.getDescLogMarker ("Parameter #" + AlteredParameter, 1);

		// returnType, OldValue, NewValue, exception file
		texto = texto + Constants.getDescLogMarker (null, 1);
		texto = texto + Constants.getDescLogMarker (this.stringOldParameter, 1);
		texto = texto + Constants.getDescLogMarker (this.stringNewParameter, 1);
		texto = texto + Constants.getDescLogMarker (null, 1);
		return texto;
	}
}
