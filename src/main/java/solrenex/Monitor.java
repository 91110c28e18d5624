package solrenex;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Esta classe é a implementação do subsistema monitor.
 * O monitor foi implementado com padrão de projeto singleton
 * uma vez que só é necessário uma instância do monitor para
 * realizar a monitoração.
 */
public class Monitor {
	/**
	 * Created eagerly when the class loads, so getInstancia never returns null.
	 */
	static private Monitor instancia = new Monitor();
	// Conexão com a instanciação utilizada
	Sensor sensor = null;
	// Esta interface permite a conexão para o processo de gravação
	// ser distribuído ou não.
	IGerMonit gerMonit = null;
	/**
	 * The list that the last call of getClassList returned; each call starts a new one.
	 */
	Vector classList = new Vector();
	int proxIdent;
	Vector DadoMonitBuffer = new Vector();
/**
 * Construtor da classe monitor.
 * O monitor foi programado com o padrão de projeto singleton.
 * Ele é iniciado com o contador de identificadores de eventos
 * zerado.
 */
	private Monitor() {
		proxIdent = 0;
	}
/**
 * Método para retornar a instância existente do
 * subsistema monitor.
 * Ele foi programado com o padrão de projeto singleton.
 * @return Monitor Retorna uma instância do subsistema monitor.
 */
	static public Monitor getInstancia() {
		return instancia;
	}
/**
 * Método para retornar a lista de classes existentes para monitoração.
 * Ele recebe um vetor strings especificando as classes para serem 
 * monitoradas e retorna uma lista com as classes separadas de uma forma
 * facilitar a instanciação dos metaobjetos.
 * @return Vetor Retorna uma vetor de objetos (casting para string).
 */	
	public Vector getClassList(Vector p_especmonit) {
		// Keeps only the first whitespace-delimited token of each line. "Conta  saque" gives
		// "Conta"; a line starting with a space gives an empty token, which is skipped.
		String aux = new String();
		int i = 0;
		classList = new Vector();
		try {
			int cont_ef = 0;

			while(cont_ef < p_especmonit.size()) {
				String linha = (String)p_especmonit.get(cont_ef);
				// A null entry ends the scan, and later entries are ignored.
				if (linha == null) //Acabou a lista
					break;
				// The appended space guarantees the inner loop hits whitespace before running past
				// the end of the line.
				linha = linha.concat(String.valueOf(' '));
				aux = new String();
				i = 0;
				while (!(Character.isWhitespace(linha.charAt(i)))) {
					aux = aux.concat(String.valueOf(linha.charAt(i))); 
					i++;
				}
				if (aux.length() > 0){
					classList.add(aux);
				}
				cont_ef++;
			}
			return classList;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after an exception, for example a non-String entry; callers then get null.
		return null;
	}
/**
 * Método que indica ao monitor onde o processo gravador está sendo 
 * executado. Como pode ser distribuído, usa a interface para acessar
 * esta parte do processo.
 * @param pGerMonit Recebe o objeto do gerenciador de monitoração.
 */
	public void setGerMonit (IGerMonit pGerMonit)	{
		gerMonit = pGerMonit;	
	}	
/**
 * Método que recebe mensagens dos sensores de monitoração de microbarramento (se existir
 * na aplicação monitorada) e envia para o processo de monitoração.
 * @param dado Informações de monitoração a serem gravadas.
 */
	public void recebeDado(DadoMonit dado) {
		// setGerMonit must have been called first. Otherwise gerMonit is null and this throws
		// NullPointerException, which is not caught here.
		try {
			//Da interface, passa para o processo de monitoração
			gerMonit.recebeDadoMonit(dado);
		} catch (RemoteException re)
			{
				System.out.println ("Erro ao se comunicar com GerMonit, dados nao gravados no arquivo de log");
				re.printStackTrace();
			}
	}
/**
 * Método que retorna um sensor implementado apartir
 * do tipo de implementação realizado.
 * Para retorna outra implementação de sensor, substituir apenas
 * classe do objeto retornado.
 * @return Sensor Sensor implementado para comunicar com monitor.
 */
	public Sensor getSensor() {
		// A new SensorObjeto is returned on every call, bound to this monitor.
		return new SensorObjeto(this);
	}
/**
 * Método que gerencia os identificadores para os eventos ocorridos.
 * Gera identificadores que serão utilizados durante a 
 * monitoração.
 * @return int Retorna o identificador do evento gerado.
 */	
	public int getIdentifier() {
		// Returns the current value, then increments it, so the first identifier is 0.
		return proxIdent++;	
	}
}
