import solrenex.DadoMonit;

/**
 *
 * Esta interface possui as assinaturas dos metodos acessiveis a partir do 
 * gerenciador de injecoes
 *
 **/
public interface IControl {

	/**
	 * These methods are implicitly public, so implementations must declare them public.
	 */
	abstract void iniciaExperimento(); // Fala para iniciar o experimento
	abstract void recebeAviso(int aviso); // Recebe um aviso do sistema
	abstract void recebeDadoMonit(DadoMonit dadoMonit); // Dados de sondagem
}
