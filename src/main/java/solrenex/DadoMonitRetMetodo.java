package solrenex;

import messages.Constants;

/**
 * Description information of return value alteration
 */
public class DadoMonitRetMetodo extends DadoMonit {
	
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
	 * Set of values for the parameter types of  the method
	 */
	private transient Object ParameterValues[];
	/**
	 * Text representation of the set of values for the parameter types of  the method
	 */
	private String [] stringParameterValues;
	/**
	 * Return type of the method
	 */
	private transient Class ReturnType;
	/**
	 * Text representation of the return type of the method
	 */
	private String stringReturnType;
	/**
	 * Original return value (before alteration)
	 */
	private transient Object OldReturn;
	/**
	 * Text representation of the original return value (before alteration)
	 */
	private String stringOldReturn;
	/**
	 * New return value (after alteration)
	 */
	private transient Object NewReturn;
	/**
	 * Text representation of the new return value (after alteration)
	 */
	private String stringNewReturn;
	
	/**
	 * Creates a return altering description
	 * @param itype the type of the event
	 * @param stringClassName the class name
	 * @param stringMethodName the method name
	 * @param vclassParameterTypes the set of parameter types for the method (transient)
	 * @param vobjectParameterValues the set of values for the parameter types of the method
	 * @param classReturnType the return type of the method
	 * @param objectOldReturn the original value for the return (before alteration)
	 * @param objectNewReturn the new value for the return (after alteration)
	 * @param iEventNumber the change number where this monitoring description belongs
	 */
	public DadoMonitRetMetodo (int itype, String stringClassName, String stringMethodName, Class vclassParameterTypes[], Object vobjectParameterValues[], Class classReturnType, Object objectOldReturn, Object objectNewReturn, int iEventNumber) {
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
		
		ReturnType = classReturnType;
		stringReturnType = ReturnType.getName ();
		
		OldReturn = objectOldReturn;
		if (OldReturn != null) {
			stringOldReturn = OldReturn.toString();
		}
		else {
			stringOldReturn = null;
		}
		NewReturn = objectNewReturn;
		if (NewReturn != null) {
			stringNewReturn = NewReturn.toString();
		}
		else {
			stringNewReturn = null;
		}
	}
	
	/**
	 * Returns the text representation of the information logged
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
		
		// DADOS  p0| p1| p2...
		StringBuffer valores = new StringBuffer (100);
		for (int i = 0; i < stringParameterValues.length; i++) {
			valores.append ("p" + i + ") " + stringParameterValues[i] + " |");
		}
		texto = texto + Constants.getDescLogMarker (valores.toString(), 1);
		
		// [Parameter Altered]
		texto = texto + Constants.getDescLogMarker (null, 1);

		// returnType, OldReturn, NewReturn, exception file
		texto = texto + Constants.getDescLogMarker (stringReturnType, 1);
		texto = texto + Constants.getDescLogMarker (this.stringOldReturn, 1);
		texto = texto + Constants.getDescLogMarker (this.stringNewReturn, 1);
		texto = texto + Constants.getDescLogMarker (null, 1);
		return texto;
	}

}
