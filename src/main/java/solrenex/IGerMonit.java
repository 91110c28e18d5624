package solrenex;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface que descreve os métodos do gerente de monitoração.
 * O gerente de monitoração foi projetado de modo a poder ser
 * executado distribuidamente. As interfaces devem ser
 * descritas de forma para o "rmic" poder criar um "stub".
 *
 */
public interface IGerMonit extends Remote {
/**
 * Inicializa o vetor de monitoração.
 */
	public void inicializa() throws RemoteException;
/**
 * Inclui um dado de monitoração na lista.
 * @param dado Dado de monitoração a ser gravado.
 */
	public void recebeDadoMonit(DadoMonit dado) throws RemoteException;

	/**
	 * Header counterpart of recebeDadoMonit. Like every method here, it declares RemoteException,
	 * which RMI requires of methods in a Remote interface.
	 */
	public void recebeDadoMonitHeader(DadoMonit dado) throws RemoteException;
/**
 * Recupera um dado de monitoração do vetor.
 * @return DadoMonit dado recuperado
 */
	public DadoMonit recuperaDadoMonit() throws RemoteException;

	/**
	 * Header counterpart of recuperaDadoMonit.
	 */
	public DadoMonit recuperaDadoMonitHeader() throws RemoteException;
/**
 * Retorna o número de dados existentes no vetor
 * de monitoração.
 * @return int Número de itens.
 */
	public int numDadosMonit() throws RemoteException;

	/**
	 * Writes the collected data to the log file set by setLogFile.
	 */
	public void descarrega() throws RemoteException;

	/**
	 * Writes the header data to the file set by setLogFileHeader.
	 */
	public void descarregaHeader() throws RemoteException;
	/**
	 *Altera na classe de monitoracao remota já instanciada
	 *o arquivo de log de dados.
	 * @param logFile Nome do arquivo de log de dados.
	 */
	public void setLogFile(String logFile) throws RemoteException;
	
	/**
	 * Header counterpart of setLogFile; it must be called before descarregaHeader.
	 */
	public void setLogFileHeader(String logFileHeader) throws RemoteException;
}
