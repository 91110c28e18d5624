import solrenex.Sensor;

/**
 *
 *  Esta interface possui as assinaturas dos metodos que serao utilizados pelo
 * gerenciador de injecoes de falha. Basicamente eles se relacionam diretamente 
 * a injecao de uma falha no ambiente.
 *
 **/
public interface IPrimitivas {

	/**
	 * These methods are implicitly public, so implementations must declare them public.
	 */
	abstract void setInjetor(Injetor inj);
	abstract void setSensor(Sensor sensor,int numField);
	abstract void injetaBaixoNivel();
}
