package solrenex;

import UserInterface.JacaParametros;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;

import messages.Constants;

/**
 * Information about exception raised by method aor field
 */
public class DadoMonitExcecao extends DadoMonit {
	
	/**
	 * Name of the method
	 */
	private String MethodName;
	/**
	 * Vector with method's parameter types
	 */
	private transient Class ParameterTypes[];
	/**
	 * Text representation of  method's parameter types
	 */
	private String [] stringParameterTypes;
	/**
	 * Vector with values of parameter types for method
	 */
	private transient Object ParameterValues[];
	/**
	 * Text representation of values of parameter types for method
	 */
	private String [] stringParameterValues;
	/**
	 * REturn type for the method
	 */
	private transient Class ReturnType;
	/**
	 * Text representation of return type for the method
	 */
	private String stringReturnType;
	/**
	 * Exception raised by the method or field
	 */
	private transient Throwable Exception;
	/**
	 * Text representation of exception raised by the method or field
	 */
	private String stringException;
	/**
	 * Text representation of stack trance for exception raised by method or field
	 */
	private String [] stringStackTrance;

	/**
	 * Creates an Exception information for method call
	 * @param itype the type of monitoring
	 * @param stringClassName the class name
	 * @param stringMethodName the method name
	 * @param vclassParameterTypes the set of parameter types for the method (transient)
	 * @param vobjectParameterValues the set of values for the parameter types of the method
	 * @param classReturnType the return type of the method
	 * @param objectException the exception raised by the method
	 * @param iEventNumber the change number where this monitoring description belongs
	 */
	public DadoMonitExcecao (int itype, String stringClassName, String stringMethodName, Class vclassParameterTypes[], Object vobjectParameterValues[], Class classReturnType, Throwable objectException, int iEventNumber) {
		super (itype, iEventNumber, stringClassName);
		MethodName = stringMethodName;
		ParameterTypes = vclassParameterTypes;
		// stays null for a field's exception, which getValorTextual tells from a method's
		stringParameterTypes = (ParameterTypes != null) ? new String [ParameterTypes.length] : null;
		for (int i = 0; ParameterTypes != null && i < ParameterTypes.length; i++) {
			stringParameterTypes[i] = ParameterTypes[i].getName ();
		}
		ParameterValues = vobjectParameterValues;
		stringParameterValues = new String [(ParameterValues != null) ? ParameterValues.length : 0];
		for (int i = 0; i< stringParameterValues.length; i++) {
			if (ParameterValues[i] != null) {
				stringParameterValues[i] = ParameterValues[i].toString();
			}
			else {
				stringParameterValues[i] = null;
			}
		}
		
		ReturnType = classReturnType;
		stringReturnType = (classReturnType != null) ? classReturnType.getName () : null;
		
		Exception = objectException;
		stringException = Exception.toString();
		StackTraceElement [] trace = Exception.getStackTrace();
	
		stringStackTrance = new String [trace.length];
		for (int i = 0; i < stringStackTrance.length; i++) {
			stringStackTrance[i] = trace[i].toString();
		}
	}
	
	/**
	 * Returns a text representation of the exception information
	 */
	public String getValorTextual () {
		String texto = "";
		texto = super.getValorTextual ();
		StringBuffer file = new StringBuffer ();
		if (stringParameterTypes != null) {
				StringBuffer assinatura = new StringBuffer (100);
		assinatura.append (MethodName + "(");
		if (this.stringParameterTypes.length > 0) {
			assinatura.append (this.stringParameterTypes[0]);
		}
		for (int i = 1; i < this.stringParameterTypes.length; i++) {
			assinatura.append (", " + this.stringParameterTypes[i]);
		}
		assinatura.append (")");
		texto = texto + Constants.getDescLogMarker (assinatura.toString(), 1);
		StringBuffer valores = new StringBuffer (100);
		for (int i = 0; i < stringParameterValues.length; i++) {
			valores.append ("[" + i + "]: " + this.stringParameterValues[i] + " ");
		}
		texto = texto + Constants.getDescLogMarker (valores.toString(), 1);
		file.append ("Field:              " + assinatura + "\n");
		file.append ("Field Type:         " + valores + "\n");
		file.append ("Return Type:        " + stringReturnType + "\n");
		}
		else { 
			texto = texto + Constants.getDescLogMarker (MethodName, 1);
			texto = texto + Constants.getDescLogMarker (stringReturnType, 1);
			file.append ("Field:              " + MethodName + "\n");
			file.append ("Field Type:         " + stringReturnType + "\n");
		}
		texto = texto + Constants.getDescLogMarker (null, 1);
		texto = texto + Constants.getDescLogMarker (stringReturnType, 1);
		
		texto = texto + Constants.getDescLogMarker (null, 1);
		texto = texto + Constants.getDescLogMarker (null, 1);
		file.append ("Exception:          " + stringException + "\n");
		file.append("Stack Trace:        \n");
		for (int i = 0; i < stringStackTrance.length; i++) {
			file.append ("                    " + stringStackTrance[i] + "\n");
		}
		String logFileException = null;
		try {
			JacaParametros jp;
				ObjectInputStream ois_jp;
				FileInputStream istream = new FileInputStream (".jptemp");
			try {
				ois_jp = new ObjectInputStream (istream);
				jp = (JacaParametros) ois_jp.readObject ();
			} finally {
				istream.close ();
			}
							logFileException = jp.getLogFileException ();
			logFileException = logFileException.replaceAll ("\\.txt$", System.currentTimeMillis() + ".txt");
		} catch (IOException ioe){
		} catch (ClassNotFoundException cnfe) {
					}
				try {
			if (logFileException != null) {
				FileWriter fw;
				fw = new FileWriter (new File (logFileException));
				try {
					fw.write (file.toString());
				} finally {
					fw.close ();
				}
			}
		} catch (IOException ioe) {
			// nothing was written, so the row names no file
			logFileException = null;
		}
		texto = texto + Constants.getDescLogMarker (logFileException, 1);
		return texto;
	}
}
