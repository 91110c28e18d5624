package UserInterface.Handler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Classe que ligará as listas de faltas e de monitorizações.
 */
public class ExecutionBean implements Serializable{
	private ArrayList faults, monits;
	private boolean active;
	
	public ExecutionBean(ArrayList faults, ArrayList monits, boolean active){
		this.faults=faults;
		this.monits=monits;
		this.active=active;
	}
	
	/**
	 * @return Se as faltas associadas estão activas
	 */
	public boolean isActive(){
		return active;
	}
	
	/**
	 * @return Lista de faltas associadas
	 */
	public ArrayList getFaults(){
		return faults;
	}
	
	/**
	 * @return Lista de monitorações associadas
	 */
	public ArrayList getMonits(){
		return monits;
	}
}
