package solrenex;

/**
 * Esta classe é um sensor que não faz nada para interceptação.
 * Quando um sensor não for implementado para uma classe, deve-se
 * utilizar esta classe para não ter problemas na JVM quando
 * a aplicação tiver sido identificada como monitorada.
 */
public class SensorNull extends Sensor {
	// className é o nome da classe correspondente a este sensor
	String className;

	/**
	 * className defaults to an empty string, never null, unless a null is passed to the other
	 * constructor or to setClasse.
	 */
	SensorNull ()  {
		className = new String();
	}

	SensorNull(Monitor mon)  {
		super(mon);
		className = new String();
	}

	SensorNull(Monitor mon, String classe)  {
		super(mon);
		className = classe;
	}
	/**
	 * className is kept only for identification; regEvento below does not read it.
	 */
	void setClasse(String classe) {
		className = classe;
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
	public void regEvento(int iType, String stringClassName, String stringMethod,
			   Class [] vclassParameterTypes, Object [] objectParameterValues,
			   int iAlteredParam, Class classReturnType, Throwable objectException,
			   Object objectOldValue, Object objectNewValue, int iEventNumber) {
	}
}
