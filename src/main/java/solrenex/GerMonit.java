package solrenex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import messages.Constants;

/**
 * This class implements the Monitoring Description Manager.
 * It is responsible for storing the monitoring description data
 * in a centralized repository.
 * It must call the method "inicializa" for initializing itself
 * whenever it is executing a new test session.
 * It is executed using RMI communication.
 */

public class GerMonit extends java.rmi.server.UnicastRemoteObject implements IGerMonit {

	Vector lista = new Vector();
	Vector listaHeader;
	String logFile;
	String logFileHeader;
	
	public GerMonit() throws java.rmi.RemoteException {
		super();
	}

	/**
	 * Initializes the repository of monitoring description content.
	 */
	public void inicializa() throws java.rmi.RemoteException {
		// rows not written yet (the stand-alone server writes them only when stopped) go to the
		// log file set for them before the list starts over; if that file cannot be written, the
		// error is printed by descarrega and the new run still starts
		if (lista.size() > 0) {
			try {
				descarrega();
			} catch (java.rmi.RemoteException ex) {
			}
		}
		lista = new Vector();
		listaHeader = new Vector();
	}
	
	public void recebeDadoMonit(DadoMonit dado) throws java.rmi.RemoteException {
		lista.add(dado);
	}
	
	public void recebeDadoMonitHeader(DadoMonit dado) throws java.rmi.RemoteException{
		listaHeader.add (dado);
	}
	
	public DadoMonit recuperaDadoMonit() throws java.rmi.RemoteException {
		return (DadoMonit)lista.remove(lista.size()-1);
	}

	public DadoMonit recuperaDadoMonitHeader() throws java.rmi.RemoteException {
		return (DadoMonit)listaHeader.remove(listaHeader.size()-1);
	}
	
	
	public void descarrega() throws java.rmi.RemoteException {
		
		try {
			FileReader fr;
			BufferedReader br;
			StringBuffer sb = null;
			String header = "";
			header = header.concat (Constants.getDescLogMarker ("Fault ID", 1));
			header = header.concat (Constants.getDescLogMarker ("Date and Time", 1));
			header = header.concat (Constants.getDescLogMarker ("Solrenex Key", 1));
			header = header.concat (Constants.getDescLogMarker ("Solrenex Description", 1));
			header = header.concat (Constants.getDescLogMarker ("Class Name", 1));
			header = header.concat (Constants.getDescLogMarker ("Method Name", 1));
			header = header.concat (Constants.getDescLogMarker ("Parameter Description", 1));
			header = header.concat (Constants.getDescLogMarker ("Parameter Altered", 1));
			header = header.concat (Constants.getDescLogMarker ("Return Type", 1));
			header = header.concat (Constants.getDescLogMarker ("Old Value", 1));
			header = header.concat (Constants.getDescLogMarker ("New Value", 1));
			header = header.concat (Constants.getDescLogMarker ("Exception File", 1));
			
			header = header.concat ("\n");
			try {
				fr = new FileReader(logFile);
			br = new BufferedReader (fr);
				sb = new StringBuffer ();
				String str;
			while ((str = br.readLine()) != null) {
				if (! str.equals (header)) {
					sb.append (str + "\n");
				}
			}
			br.close ();
			} catch (FileNotFoundException e) {}
			File f = new File (logFile);
			FileWriter writer = new FileWriter (f);
			if (sb != null) {
				writer.write (sb.toString ());
			}
			else {
				writer.write (header);
			}
			String ls = System.getProperty("line.separator");
			int escritos = this.lista.size();
			for (int i = 0; i < escritos; i++) {
				String temp = ((DadoMonit)lista.get(i)).getValorTextual ();
				temp = temp.replaceAll ("\n", ls);
				writer.write (temp);
				writer.write (ls);
			}
			
			writer.close ();
			// the rows written leave the list, so a later call does not write them again
			lista.subList(0, escritos).clear();
			return;
		} catch (Exception ex) {
			System.out.println (ex.getMessage ());
			System.out.println("\n***** Problemas na gravacao do arquivo de log. *****\n");
			// the caller learns that the rows were not saved; they stay in the list
			throw new java.rmi.RemoteException ("Problemas na gravacao do arquivo de log", ex);
		}
	}
	
	public void descarregaHeader () throws java.rmi.RemoteException {
		//gera arquivo de Header para compor campos do arquivo
		try {
			FileReader fr;
			BufferedReader br;
			StringBuffer sb = null;
			String header = "";
			header = header.concat (Constants.getDescLogMarker ("Fault ID", 1));
			header = header.concat (Constants.getDescLogMarker ("Fault Type", 1));
			header = header.concat (Constants.getDescLogMarker ("Class Name", 1));
			header = header.concat (Constants.getDescLogMarker ("Method Name", 1));
			header = header.concat (Constants.getDescLogMarker ("Parameter Number", 1));
			header = header.concat (Constants.getDescLogMarker ("Repetition Patern", 1));
			header = header.concat (Constants.getDescLogMarker ("Start at", 1));
			header = header.concat (Constants.getDescLogMarker ("Altering way", 1));
			
			header = header.concat ("\n");
			try {
				fr = new FileReader(logFileHeader);
				br = new BufferedReader (fr);
				sb = new StringBuffer ();
				String str;
				while ((str = br.readLine()) != null) {
					if (! str.equals (header)) {
						sb.append (str + "\n");
					}
				}
				br.close ();
			} catch (FileNotFoundException e) {}
			File f = new File (logFileHeader);
			FileWriter writer = new FileWriter (f);
			if (sb != null) {
			   writer.write (sb.toString ());
			}else {
			   writer.write (header);
			}
			String ls = System.getProperty("line.separator");
			int escritos = this.listaHeader.size();
			for (int i = 0; i < escritos; i++) {
				String temp = ((DadoMonit)listaHeader.get(i)).getValorTextual ();
				temp = temp.replaceAll ("\n", ls);
				writer.write (temp);
			}
			writer.close ();
			listaHeader.subList(0, escritos).clear();
		} catch (Exception ex) {
			System.out.println("\n***** Problemas na gravacao do arquivo de log header. *****\n");
			throw new java.rmi.RemoteException ("Problemas na gravacao do arquivo de log header", ex);
		}
	}
	
	public int numDadosMonit() throws java.rmi.RemoteException {
		return this.lista.size();
	}

	/**
	 * Specifies the file name (absolute path) where monitoring data
	 * should be stored to.
	 * @param logFile the absolute path of the monitoring log file
	 */	
	public void setLogFile (String logFile) throws java.rmi.RemoteException {
		this.logFile = logFile;
	}

	/**
	 * Specifies the file name (absolute path) where monitoring header data
	 * should be stored to.
	 * @param logFileHeader the absolute path of the monitoring header log file
	 */	
	public void setLogFileHeader (String logFileHeader) throws java.rmi.RemoteException {
		this.logFileHeader = logFileHeader;
	}

	/**
	 * Initializes the monitoring description repository.
	 * @param args no valid parameter expected
	 */	
	public static void main(String[] args) {
		
		System.out.println ("\n\nInicializando Gerenciador de Dados Monitorados...");
		try {
			IGerMonit gerMonit = new GerMonit();
			String servidor = new String ("//localhost/GerMonit");
			java.rmi.Naming.rebind (servidor, gerMonit);
			// o servidor autonomo grava o relatorio de monitores quando e' encerrado
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try {
					gerMonit.descarrega();
				} catch (Exception ex) {
					System.out.println("\n***** Problemas na finalizacao de GerMonit *****\n");
				}
			}));
		} catch (Exception ex) {
			System.out.println("\nImpossivel inicializar Gerenciador de Dados Monitorados -> " + ex.getMessage());
			ex.printStackTrace();
			System.out.println("Abortando...\n");
		}		
	}
}
