package solrenex;

// Sensor é uma classe especializada para servir de
// conexão à classe Monitor

public abstract class Sensor {
  Monitor monitor;
  /**
   * These are instance fields. SensorObjeto.regEvento dispatches on the codes of DadoMonit, 1 to
   * 10, and SensorFis passes those, so neither reads these constants.
   */
  final public int FIELD_READ = 1, FIELD_WRITE = 2, METHOD_RET = 3, PARAMETER = 4,
		   EXCEPTION = 5;
  /**
   * With this constructor, events are not forwarded until setMonitor is called.
   */
  Sensor()  { monitor = null;}
  Sensor(Monitor mon)  { monitor = mon;}
  /**
   * Package-private, so only classes in this package can rebind a sensor.
   */
  void setMonitor(Monitor mon) { monitor = mon;}
  // Parâmetros:
	// iType: tipo de interceptação
	// stringClassName: nome da classe
	// stringMethod: nome do método, atributo ou parâmetro 
	// vclassParameterTypes: vetor de classes dos parâmetros do método
	// objectParameterValues: vetor de objetos que contêm os valores dos parâmetros do método
	// iAlteredParam: em caso de operação com parâmetro (modificação de valor) este parâmetro especifica qual parâmetro foi acessado pelo método
	// classReturnType: classe do resultado do método
	// objectException: objeto referente à exceção ocorrida
	// objectOldValue: objeto referente ao valor anterior do atributo
	// objectNewValue: objeto referente à novo valor do atributo
	// iEventNumber: identificador do evento
	public abstract void regEvento(int iType, String stringClassName, String stringMethod,
		       	          Class [] vclassParameterTypes, Object [] objectParameterValues,
		       		  int iAlteredParam, Class classReturnType, Throwable objectException,
		       		  Object objectOldValue, Object objectNewValue, int iEventNumber);
}
