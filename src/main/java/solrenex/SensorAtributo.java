package solrenex;

/**
 * Esta classe é um sensor que não faz nada para interceptação.
 * Quando um sensor não for implementado para uma classe, deve-se
 * utilizar esta classe para não ter problemas na JVM quando
 * a aplicação tiver sido identificada como monitorada.
 */
public class SensorAtributo extends Sensor {

	/**
	 * The monitor is stored but never used, because regEvento ignores every event.
	 */
	SensorAtributo(Monitor mon)  {
		super(mon);
	}
/**
 * Método para a interceptação de chamadas de métodos para 
 * monitoração de microbarramento.
 * Nesta classe nenhum evento é registrado.
 * @param iType Tipo de monitoração realizada.
 * @param stringClassName Nome da classe monitorada.
 * @param stringMethod Nome do método monitorado.
 * @param vclassParameterTypes Vetor de classes dos parâmetros do método monitorado.
 * @param objectParameterValues Vetor de objetos com os valores dos parâmetros do método.
 * @param iAlteredParam Parâmetro do método que foi modificado em caso de mudanças.
 * @param classReturnType Classe do retorno do método monitorado.
 * @param objectException Objeto de uma exceção (quando ocorrida).
 * @param objectOldValue Objeto representando um valor antigo em caso de modificação.
 * @param objectNewValue Objeto representando um novo valor, em caso de modificação.
 * @param iEventNumber Identificador do evento ocorrido.
 */	
	public void regEvento(int iType, String stringClassName, String stringMethod, Class [] vclassParameterTypes,
				  Object [] objectParameterValues, int iAlteredParam, Class classReturnType,
				  Throwable objectException, Object objectOldValue, Object objectNewValue, int iEventNumber) {
	}
}
