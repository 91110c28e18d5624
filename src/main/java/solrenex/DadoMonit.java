package solrenex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import messages.Constants;

/**
 * Superclass for classes with information about monitoring
 */
abstract public class DadoMonit implements Serializable{
	
	/**
	 * Undefined monitoring type
	 */
	public static final int UNDEFINED = 0;
	/**
	 * Monitoring of a method withot injection of values 
	 */
	public static final int METHOD_CALL_NO_INJECTION = 1;
	/**
	 *  Monitoring of a method with injection of return value
	 */
	public static final int METHOD_CALL_RETURN_INJECTION = 2;
	/**
	 * Monitoring of a method with injection of parameter values 
	 */
	public static final int METHOD_CALL_PARAMETER_INJECTION = 3;
	/**
	 * Exception raised by a method
	 */
	public static final int METHOD_CALL_EXCEPTION = 4;
	/**
	 * Exception raised by a field read
	 */
	public static final int FIELD_READ_EXCEPTION = 5;
	/**
	 * Exception raised by a field write
	 */
	public static final int FIELD_WRITE_EXCEPTION = 6;
	/**
	 * Read value from a field without injection
	 */
	public static final int FIELD_READ_NO_INJECTION = 7;
	/**
	 * Read value from a field with injection
	 */
	public static final int FIELD_READ_INJECTION = 8;
	/**
	 * Write value from a field without injection
	 */
	public static final int FIELD_WRITE_NO_INJECTION = 9;
	/**
	 * Write value from a field with injection
	 */
	public static final int FIELD_WRITE_INJECTION = 10;
	/**
	 * Unknow error type
	 */
	public static final int UNKNOW_ERROR = -1;
	
	/**
	 * The type of monitoring
	 */
	private int iType;
	/**
	 * Moment of this monitoring event
	 */
	private Date tempo;
	/**
	 * Number of the event where this monitoring descriptor belongs
	 */
	private int iEventNumber;
	/** 
	 * Name of the monitored class
	 */
	private String ClassName;
	
	/**
	 * Creates a new monitoring descriptor
	 */
	public DadoMonit () {
		this.tempo = new Date();
	}

	/**
	 * Creates a full monitoring descriptor
	 * @param iType the monitoring type
	 * @param iEventNumber the change number where this monitoring description belongs
	 * @param ClassName the name of the class being monitored.
	 */
	public DadoMonit (int iType, int iEventNumber, String ClassName) {
		this.iType = iType;
		this.tempo = new Date();
		this.iEventNumber = iEventNumber;
		this.ClassName = ClassName;
	}

	public String getValorTextual () {
		String faultID = null;
		
		// recupera indice de falha
		try {
			FileReader istream = new FileReader("jacaID.txt");
			BufferedReader br = new BufferedReader(istream);
			faultID = br.readLine();
			br.close();
			
		} catch (IOException ioe) {
			ioe.printStackTrace ();
		}
		
		String texto = "";
		texto = texto.concat (Constants.getDescLogMarker (faultID, 1));
		texto = texto.concat (Constants.getDescLogMarker (this.tempo.toString(), 1));
		texto = texto.concat (Constants.getDescLogMarker (new Integer(this.iEventNumber).toString(), 1));
		String descricao = "";
		switch(iType) {
			case UNKNOW_ERROR:
				descricao = "Unknow Error";
				break;
			case UNDEFINED:
				descricao = "Undefined";
				break;
			case METHOD_CALL_NO_INJECTION:
				descricao = "Method call without injection";
				break;
			case METHOD_CALL_RETURN_INJECTION:
				descricao = "Method call with return value injeciton";
				break;
			case METHOD_CALL_PARAMETER_INJECTION:
				descricao = "Method call with parameter injection";
				break;
			case METHOD_CALL_EXCEPTION:
				descricao = "Method call exception";
				break;
			case FIELD_READ_EXCEPTION:
				descricao = "Field read exception";
				break;
			case FIELD_WRITE_EXCEPTION:
				descricao = "Field write exception";
				break;
			case FIELD_READ_NO_INJECTION:
				descricao = "Field Read without injection";
				break;
			case FIELD_READ_INJECTION:
				descricao = "Field Read with injection";
				break;
			case FIELD_WRITE_NO_INJECTION:
				descricao = "Field write without injection";
				break;
			case FIELD_WRITE_INJECTION:
				descricao = "Field write with injection";
				break;
			}
		texto = texto.concat (Constants.getDescLogMarker (descricao, 1));
		texto = texto.concat (Constants.getDescLogMarker (this.ClassName, 1));
		return texto;
	}
	

}
