import java.util.Vector;

import solrenex.DadoMonit;

/**
 *
 *  Esta interface possui as assinaturas dos metodos que foram especificados a partir da
 * interface do sistema.
 *
 **/
public interface IInterface {

	/**
	 *
	 *  Este metodo envia o gerenciador de sondagem de dependabilidade uma 
	 * notificacao de que o experimento (sequencia de injecoes de falha) teve 
	 * inicio.
	 *
	 **/
	abstract void mostraMensInicioExperim();

	/**
	 *
	 *  Este metodo mostra para a interface um separador, para que em seja 
	 * facilitada a leitura da saida de vetor
	 *
	 **/
	abstract void mostraSeparador();

	/**
	 *
	 *  Este metodo passa para o gerenciador de injecoes as falhas a serem
	 * injetadas. Faz essa passagem atraves de um vector de string, onde cada
	 * String eh uma falha. Preparando assim as especificacaoes de falhas a serem
	 * injetadas.
	 *
	 **/
	abstract Vector solicitaEspecifFalha();

	/**
	 *
	 *  Este metodo passa para o gerenciador de sondagem as especificacao de 
	 * sondagem (basicamente as classes e metodos dos quais se quer saber de que
	 * forma foram oriundas as falhas de sistema). As especificacoes sao passadas
	 * atraves de um vector de string, o qual contera: classes/metodos a serem
	 * sondadas as quais as primitivas deverao ser inseridas.
	 *
	 **/
	abstract Vector solicitaEspecifMonit();

	/**
	 *
	 *  Este metodo passa para o gerenciador de ativacao uma string com a 
	 * linha de comando a ser utilizada para ativacao do sistema alvo.
	 *
	 **/
	abstract String[] solicitaLinhaComando();

	/**
	 *
	 *  Este metodo manda para a interface o dado da sondagem apos uma injecao de
	 * falha. Este dado de sondagem contem o correspondente a cada sensor 
	 * colocado nos metodos com ponto de sondagem.
	 *
	 **/
	abstract void recebeDadoMonit(DadoMonit dado);

	/**
	 *
	 *  Este metodo tem a finalidade de mandar uma mensagem de erro para a 
	 * interface, apos verificar que um determinado erro ocorreu. Ele recebe o
	 * codigo do erro, e este metodo ira decodificar o codigo para a mensagem de
	 * erro.
	 *
	 **/
	abstract void mostraMensErro(int codigoErro);

	/**
	 *
	 *  Este metodo manda para a interface uma mensagem informando o fim do 
	 * experimento.
	 *
	 **/
	abstract void mostraMensFimExperim();
}
