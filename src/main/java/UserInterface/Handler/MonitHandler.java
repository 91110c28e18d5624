package UserInterface.Handler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Classe responsável por manter uma correspondência entre o identificador e o MonitBean.
 *
 */
public class MonitHandler implements Serializable{
	private ArrayList monitorations;

	public MonitHandler(){
		monitorations = new ArrayList();
	}
	
	/**
	 * @return O primeiro MonitBean armazenado.
	 */
	public MonitBean getMonit(){
		if(monitorations.size() > 0)
			return (MonitBean)monitorations.get(1);
		return null;
	}
	
	/**
	 * @param name Identificador da monitoração desejada.
	 * @return Retornar a Monitoração desejada.
	 */
	public MonitBean getMonit(String name){
		int index = monitorations.indexOf(name);
		if(index >= 0)
			return (MonitBean)monitorations.get(index+1);
		return null;
	}

	
	/**
	 * Adiciona o MonitBean ao conjunto existente. 
	 * @param name ID do MonitBean
	 * @param monit MonitBean para adicionar.
	 */
	public void addMonit(String name, MonitBean monit){
		if(monitorations.indexOf(name) >= 0)
			return;
		monitorations.add(name);
		monitorations.add(monit);
	}
	
	/**
	 * Remove o MonitBean especificado.
	 * @param name ID do MonitBean a eliminar.
	 */
	public void removeMonit(String name){
		int index = monitorations.indexOf(name);
		if(index >= 0){
			monitorations.remove(index);
			monitorations.remove(index);
		}
	}
	
	/**
	 * Retorna todas as monitorações guardadas
	 * @return Monitorações guardadas.
	 */
	public ArrayList getMonitNames(){
		ArrayList ret=new ArrayList();

		for (int i = 0; i < monitorations.size(); i+=2) {
			ret.add(monitorations.get(i));
		}
		return ret;
	}
}
