package solrenex;

//  SensorObjeto é uma classe especializada para servir de
// conexão com a classe Monitor para ser utilizada no metanível

public class SensorObjeto extends Sensor {
	// className é o nome da classe correspondente a este sensor
	String className;

	/**
	 * Without a monitor, regEvento builds the event and then drops it.
	 */
	SensorObjeto()  {
		className = new String();
	}

	SensorObjeto(Monitor mon)  {
		super(mon);
		className = new String();
	}

	SensorObjeto(Monitor mon, String classe)  {
		super(mon);
		className = classe;
	}
	void setClasse(String classe) {
		className = classe;
	}
/**
 * Método para a interceptação de chamadas de métodos para 
 * monitoração de microbarramento.
 * Este método registra o evento de monitoração recebido
 * no registrador de sensores.
 * Ele recebe informações sobre o método monitorado e cria um
 * objeto de dados de monitoração para passar para o monitor.
 * @param iType Tipo de monitoração realizada.
 * @param stringClassName Nome da classe monitorada.
 * @param stringMethod Nome do método monitorado.
 * @param vclassParameterTypes Vetor de classes dos parâmetros do método monitorado.
 * @param vobjectParameterValues Vetor de objetos com os valores dos parâmetros do método.
 * @param iAlteredParam Parâmetro do método que foi modificado em caso de mudanças.
 * @param classReturnType Classe do retorno do método monitorado.
 * @param objectException Objeto de uma exceção (quando ocorrida).
 * @param objectOldValue Objeto representando um valor antigo em caso de modificação.
 * @param objectNewValue Objeto representando um novo valor, em caso de modificação.
 * @param iEventNumber Identificador do evento ocorrido.
 */	
	public void regEvento(int iType, String stringClassName, String stringMethod,
			   Class [] vclassParameterTypes, Object [] vobjectParameterValues,
			   int iAlteredParam, Class classReturnType, Throwable objectException,
			   Object objectOldValue, Object objectNewValue, int iEventNumber) {
		// O monitor deve associar o identificador com o dado de
		// monitoração.
		DadoMonit dadoMonit;
		// De acordo com o tipo de monitoração, cria um dado de
		// monitoração diferente
		switch (iType) {
			// Codes 1 and 2 become method-return events; SensorFis sends 1 after a successful
			// call.
			case DadoMonit.METHOD_CALL_NO_INJECTION:
			case DadoMonit.METHOD_CALL_RETURN_INJECTION:
				dadoMonit = new DadoMonitRetMetodo (iType, stringClassName, stringMethod, 
					vclassParameterTypes, vobjectParameterValues, 
					classReturnType, objectOldValue, objectNewValue, iEventNumber);
				break;
			// Only code 3 carries iAlteredParam into the event.
			case DadoMonit.METHOD_CALL_PARAMETER_INJECTION:
				dadoMonit = new DadoMonitParametro(iType, stringClassName, stringMethod, 
					vclassParameterTypes, vobjectParameterValues, 
					iAlteredParam, objectOldValue, objectNewValue, iEventNumber);
				break;
			// Codes 4 to 6 keep the Throwable; SensorFis sends 4, 5 and 6 for method, read and
			// write failures.
			case DadoMonit.METHOD_CALL_EXCEPTION:
			case DadoMonit.FIELD_READ_EXCEPTION:
			case DadoMonit.FIELD_WRITE_EXCEPTION:
				dadoMonit = new DadoMonitExcecao(iType, stringClassName, stringMethod, 
					vclassParameterTypes, vobjectParameterValues, classReturnType, 
					objectException, iEventNumber);
				break;
			// Codes 7 to 10 become attribute events; SensorFis sends 7 for reads and 9 for writes.
			case DadoMonit.FIELD_READ_NO_INJECTION:
			case DadoMonit.FIELD_READ_INJECTION:
			case DadoMonit.FIELD_WRITE_NO_INJECTION:
			case DadoMonit.FIELD_WRITE_INJECTION:
				dadoMonit = new DadoMonitAtrib(iType, stringClassName, stringMethod, 
					classReturnType, objectOldValue, objectNewValue, iEventNumber);
				break;
			default:
				// Any other code yields null, which is still forwarded to the monitor below.
				dadoMonit = null;
				break;
		}
		// Envia o dado de monitoração para o monitor
		if (monitor != null)
			monitor.recebeDado (dadoMonit);
	}	
}
