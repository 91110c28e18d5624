import java.util.Vector;

/**
 *
 *  Esta interface possui as assinaturas dos metodos que serao utilizados pelo
 * gerenciador de injecoes de falha. Basicamente eles se relacionam diretamente 
 * a ativacao do sistema alvo.
 *
 **/
public interface IPrimAtiv {

	public abstract void recebeLinhaComando(String linha[]);
	/**
	 * Mirrors the class-list and path methods of IAtiv. Implementations must declare every method
	 * here public.
	 */
	public abstract boolean ativaSistema(long timeout);
	public abstract void addMonitoringClassList(Vector classes);
	public abstract void addInjectionClassList(Vector classes);
	/**
	 * Indica o path do sistema para o ativador, neste caso sera um array com 
	 * cada posicao sendo um package
	 */
	public abstract void setPathSistema(String[] path);

}
