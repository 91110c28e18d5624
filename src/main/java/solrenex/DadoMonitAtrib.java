package solrenex;

import messages.Constants;

/**
 * Monitoring information for fields
 */
public class DadoMonitAtrib extends DadoMonit {
	
	/**
	 * Name of the field
	 */
	private String FieldName;
	/**
	 * Field type
	 */
	private transient Class FieldType;
	/**
	 * Field's type name 
	 */
	private String stringFieldType;
	/**
	 * Old value of the field
	 */
	private transient Object OldValue;
	/**
	 * Text version of the old value of the field
	 */
	private String stringOldValue;
	/**
	 * New value of the field
	 */
	private transient Object NewValue;
	/**
	 * Text version of the new value of the field
	 */
	private String stringNewValue;
	
	/**
	 * Creates new monitoring information for a field
	 * @param iType the monitoring type
	 * @param stringClassName the class name
	 * @param stringFieldName the field name
	 * @param classFieldType the field type
	 * @param objectOldValue the old value
	 * @param objectNewValue the new Value
	 * @param iEventIdentifier the change number where this monitoring description belongs
	 */
	public DadoMonitAtrib (int iType, String stringClassName, String stringFieldName, Class classFieldType, Object objectOldValue, Object objectNewValue, int iEventIdentifier) {
		super (iType, iEventIdentifier, stringClassName);
		FieldName = stringFieldName;
		FieldType = classFieldType;
		stringFieldType = (classFieldType != null) ? classFieldType.getName () : null;
		OldValue = objectOldValue;
		if (OldValue != null) {
			stringOldValue = OldValue.toString();
		}
		else {
			stringOldValue = null;
		}
		NewValue = objectNewValue;
		if (NewValue != null) {
			stringNewValue = NewValue.toString();
		}
		else {
			stringNewValue = null;
		}
	}
	
	/**
	 * Returns the text representation of the monitoring information for the field
	 */
	public String getValorTextual () {
		String texto = super.getValorTextual ();;

		texto = texto + Constants.getDescLogMarker (this.FieldName, 1);
		texto = texto + Constants.getDescLogMarker (null, 1);
		texto = texto + Constants.getDescLogMarker (null, 1);
		texto = texto + Constants.getDescLogMarker (this.stringFieldType, 1);
		texto = texto + Constants.getDescLogMarker (this.stringOldValue, 1);
		texto = texto + Constants.getDescLogMarker (this.stringNewValue, 1);
		texto = texto + Constants.getDescLogMarker (null, 1);
		return texto;
	}
}
