/*
 * 
 * Esta interface possui as assinaturas dos metodos que foram especificados a partir do
 * gerenciador de injecoes
 * 
 */
public interface IInjet
{
	/***
	 * Funcao recebe uma falha e deixa preparado para que sejam utilizados
	 * individualmente [de n em n] pela primitiva
	 * @param especifFalha falha solicitada para injeção
	 ***/
	abstract void recebeFalha(Falha especifFalha); 

	/***
	 * Funcao diz se uma falha foi realmente recebida (== true) ou ( == false)
	 * @return false -> falha nao recebida
	 * true -> falha recebida
	 ***/
	abstract boolean falhaRecebida(); 

	/***
	 * Inicia injecao da falha solicitando a um injetor, faz o controle da injecao
	 ***/
	abstract boolean iniciaInjecao(); 

	//Verifica se a injecao foi realizada
	abstract boolean verifInjecaoRealizada(); 
	
	//Informa se a ultima injecao obteve sucesso
	abstract boolean resultadoInjecao(); 
}
