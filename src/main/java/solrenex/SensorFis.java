package solrenex;

import javassist.reflect.Metaobject;

/** Esta classe e bem genérica pois a metaclasse é a mesma
 * para interceptar qualquer classe.
 * O Metanível está criando objetos SensorObjeto
 * que enviam informações de monitoração para a classe
 * Monitor.
 * Para cada acesso interceptado, registra o evento de
 * monitoração e realiza a conclusão do método ou acesso
 * a atributo como teria que ser.
 */
public class SensorFis extends Metaobject {
	/**
	 * This is always the singleton, so every metaobject shares one identifier counter and one
	 * GerMonit.
	 */
	private Monitor monitor;

	public SensorFis(Object self, Object [] args)  {
		super(self, args);
		monitor = Monitor.getInstancia();
	}
/**
 * Método para realizar injeção de código em baixo nível
 * em alguma classe da aplicação a ser monitorada.
 * Este método não é utilizado nesta implementação.
 */
	public void injetaBaixoNivel() {
	}
/**
 * Método para a interceptação de leitura de atributos
 * para monitoração de microbarramento.
 * Este método envia dados para o registro de eventos
 * do sensor.
 * @param name Nome do atributo a ser lido.
 * @return Object Valor lido pelo atributo.
 */	
	public Object trapFieldRead(String name) {
		Object retorno = null;
		// Para cada classe existirá um registrador implementado
		// da maneira a ser enviado os dados para o monitor
		Sensor sensor = monitor.getSensor();
		try {
			// The real read runs first. The event is registered only after it, with code 7, which
			// SensorObjeto records as an attribute event.
			retorno = super.trapFieldRead(name);
			// Representa a implementação de sensor necessária para enviar
			// os dados para o monitor
			sensor.regEvento(DadoMonit.FIELD_READ_NO_INJECTION, getObject().getClass().getName(),
										name, 
										null, null, -1, null, null, null, null, monitor.getIdentifier());
											
		} catch (Throwable th) {
			// Code 5 is recorded as an exception event. The Throwable is then rethrown, so a failed
			// read reaches the caller as it would without the monitor.
			sensor.regEvento(DadoMonit.FIELD_READ_EXCEPTION, getObject().getClass().getName(),
									name,										
									null, null,-1, null, th, null, null, monitor.getIdentifier());
			throw th;
		}
		return retorno;
	}
/**
 * Método para a interceptação de atribuição de atributos
 * para monitoração de microbarramento.
 * Envia os dados para o registrador de sensores.
 * @param name Nome do atributo a ser atribuído.
 * @param value valor a ser atribuído.
 */
	public void trapFieldWrite(String name, Object value) {
		// Para cada classe existirá um registrador implementado
		// da maneira a ser enviado os dados para o monitor
		Sensor sensor = monitor.getSensor();
		try {
			super.trapFieldWrite(name, value);
			// Code 9 is recorded as an attribute event and sent only after the write succeeds.
			sensor.regEvento(DadoMonit.FIELD_WRITE_NO_INJECTION, getObject().getClass().getName(),
							name, 
							null, null, -1, null, null, null, null, monitor.getIdentifier());
		} catch (Throwable th) {
			// Code 6 is recorded as an exception event; the failure is then rethrown, so the caller
			// knows the field was not written.
			sensor.regEvento(DadoMonit.FIELD_WRITE_EXCEPTION, getObject().getClass().getName(),
									name,										
									null, null,-1, null, th, null, null, monitor.getIdentifier());
			throw th;
		}
	}
/**
 * Método para a interceptação de chamadas de métodos
 * para monitoração de microbarramento.
 * Este método registra o evento de monitoração recebido
 * no registrador de sensores.
 * Ele recebe informações sobre o método monitorado e cria um
 * objeto de dados de monitoração para passar para o monitor.
 * @param identifier Identifica o método monitorado.
 * @param args Parâmetros do método.
 * @return Object Valor retornado pelo método.
 */	
	public Object trapMethodcall(int identifier, Object[] args) throws Throwable {
		// Para cada classe existirá um registrador implementado
		// da maneira a ser enviado os dados para o monitor
		Sensor sensor = monitor.getSensor();
		Object retorno = null;
		try {
			// The identifier is taken after the call returns. If A calls B, B's event gets n and
			// A's gets n+1.
			retorno = super.trapMethodcall(identifier, args);
			sensor.regEvento(DadoMonit.METHOD_CALL_NO_INJECTION, getObject().getClass().getName(),
									getMethodName(identifier), 
									getParameterTypes(identifier), 
									args, -1, getReturnType(identifier),
									null, null, null, monitor.getIdentifier());
			return retorno;
		} catch (Throwable ex) {
			// Code 4 is recorded as an exception event. The original Throwable is then rethrown so
			// callers see the same failure.
			sensor.regEvento(DadoMonit.METHOD_CALL_EXCEPTION, getObject().getClass().getName(),
									getMethodName(identifier), 
									getParameterTypes(identifier), 
									args,	-1, getReturnType(identifier), ex,
										null, null, monitor.getIdentifier());
			throw ex;
		}
	}
}
