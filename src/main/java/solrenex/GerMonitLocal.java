package solrenex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Esta classe é a implementação da interface IGerMonit
 * na versão para uma máquina só.
 *
 */
public class GerMonitLocal implements IGerMonit {
	/**
	 * Items are kept in arrival order; recuperaDadoMonit takes them from the end and descarrega
	 * writes them from the start.
	 */
	private Vector lista = new Vector();
	private Vector listaHeader = new Vector();
	/**
	 * A relative name resolves against the working directory of the process that runs this object.
	 */
	private String logFile;
	private String logFileHeader;

	public void setLogFile(String logFile) {
		this.logFile= logFile;
	}

	public void setLogFileHeader(String logFileHeader) {
		this.logFileHeader= logFileHeader;
	}

	/**
	 * The monitors report is written once, when the process ends.
	 */
	public GerMonitLocal() {
		Runtime.getRuntime().addShutdownHook(new Thread(this::descarrega));
	}
/**
 * Inicializa o vetor de monitoração.
 */
public void inicializa ()  {
	// The field is set when it is declared, so this only recreates a list that is null; an
	// existing list keeps its items.
	if (lista == null){
		lista = new Vector();
	}
}
/**
 * Inclui um dado de monitoração no vetor.
 * @param dado Informação de monitoração.
 */
	public void recebeDadoMonit(DadoMonit dado) {
		lista.add(dado);
	}

	public void recebeDadoMonitHeader(DadoMonit dado) {
		listaHeader.add(dado);
	}
/**
 * Recupera um dado de monitoração do vetor.
 * @return DadoMonit Dado recuperado.
 */
	public DadoMonit recuperaDadoMonit() {
		// Takes the newest item (last in, first out). An empty list makes Vector.remove(-1) throw
		// ArrayIndexOutOfBoundsException.
		return (DadoMonit) lista.remove(lista.size()-1);
	}
/**
 * Recupera um dado de monitoração do vetor.
 * @return DadoMonit Dado recuperado.
 */
	public DadoMonit recuperaDadoMonitHeader() {
		// Same last-in, first-out rule and empty-list behaviour as recuperaDadoMonit, applied to
		// the header list.
		return (DadoMonit) listaHeader.remove(listaHeader.size()-1);
	}
/**
 * Escreve os dados de monitoração do vetor no arquivo 
 * de log de eventos e realiza o flush do buffer desse
 * arquivo.
 **/
	public void descarrega() {
		// The file is rewritten as old content plus the items in lista, which then leave lista.
		// Two calls with items A and B leave A, B in the file.
		try {
			StringBuffer sb = new StringBuffer();
			try {
				// Lê o conteúdo já existente no arquivo
				BufferedReader br = new BufferedReader(new FileReader(logFile));
				String str;
				while ((str = br.readLine()) != null) {
					// Old lines are written back with "\n" endings, whatever endings they had
					// before.
					sb.append(str + "\n");
				}
				System.out.println(sb);
				br.close();
			} catch (FileNotFoundException e) {
			}
			File f = new File(logFile);
			FileWriter writer = new FileWriter(f);
			// Coloca no arquivo o buffer lido
			if (sb != null)
				writer.write(sb.toString());
			String ls = System.getProperty("line.separator");

			int escritos = lista.size();
			for (int i = 0; i < escritos; i++) {
				String temp = ((DadoMonit) lista.get(i)).getValorTextual();
				// Converte as quebras de linha para o separador do sistema
				temp = temp.replaceAll("\n", ls);
				writer.write(temp);
				writer.write(ls);
			}
			writer.close();
			// Items that arrived during the write stay for the next call
			lista.subList(0, escritos).clear();
		} catch (Exception ex) {
			System.out.println("\n***** Problemas na gravacao do arquivo de log. *****\n");
		}
	}
	
	/**
	 * Same rewrite-and-append rule as descarrega, for logFileHeader and listaHeader. The items
	 * written leave listaHeader too.
	 */
	public void descarregaHeader() throws RemoteException {
		try {
			StringBuffer sb = new StringBuffer();
			try {
				// Lê o conteúdo já existente no arquivo
				BufferedReader br = new BufferedReader(new FileReader(logFileHeader));
				String str;
				while ((str = br.readLine()) != null) {
					sb.append(str + "\n");
				}
				br.close();
			} catch (FileNotFoundException e) {
			}
			File f = new File(logFileHeader);
			FileWriter writer = new FileWriter(f);
			// Coloca no arquivo o buffer lido
			if (sb != null)
				writer.write(sb.toString());
			String ls = System.getProperty("line.separator");

			int escritos = listaHeader.size();
			for (int i = 0; i < escritos; i++) {
				String temp = ((DadoMonit) listaHeader.get(i)).getValorTextual();
				// Converte as quebras de linha para o separador do sistema
				temp = temp.replaceAll("\n", ls);
				writer.write(temp);
				writer.write(ls);
			}
			writer.close();
			listaHeader.subList(0, escritos).clear();
		} catch (Exception ex) {
			System.out.println("\n***** Problemas na gravacao do arquivo de log header. *****\n");
		}
	}
/**
 * Método que retorna o número de itens dentro do vetor
 * de monitoração.
 * @return Int Número de itens.
 */
public int numDadosMonit(){
	return lista.size();
}
}
