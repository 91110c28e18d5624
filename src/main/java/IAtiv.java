import java.util.Vector;

/**
 * 
 * Esta interface possui as assinaturas dos metodos que podem ser acessados a 
 * partir do gerenciador de injecoes de falha, no que cerne a ativacao do sistema.
 * 
 **/
public interface IAtiv
{

	/**
	 * Interface methods are implicitly public, so implementations must declare all of these
	 * public.
	 */
	abstract boolean ativaSistemaAlvo(long tempo); 
	abstract void recebeLinhaComando(String linha[]);
	abstract int numTentativas();
	abstract void inicializa();
	abstract boolean verifSisAlvoAtivo();
	
	/**
	 * Monitored and injected class lists are passed separately.
	 */
	abstract public void addMonitoringClassList(Vector classes);
	abstract public void addInjectionClassList(Vector classes);

	/**
	 * Indica o path do sistema para o ativador, neste caso sera um array com 
	 * cada posicao sendo um package
	 */
	abstract public void setPathSistema(String[] path);
}
