package UserInterface.Handler;

import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;

/**
 * 
 * Classe que permite manter uma correspondência entre o identificador de uma falta e o seu conteúdo.
 *
 */
public class FaultHandler implements Serializable{
	
	private ArrayList faults;
	
	public FaultHandler(){
		faults = new ArrayList();
	}
	
	/**
	 * Adiciona o FaultBean especificado aos existentes.
	 * 
	 * @param faultName Identificador da falta
	 * @param type Tipo de Falta
	 * @param cls Classe da Falta
	 * @param met Método da Falta
	 * @param parameter Índice do param.
	 * @param repetition Repetição de Uso.
	 * @param percentage Percentage de Uso.
	 * @param start Instante de início de Rep. Temporal.
	 * @param incrementNumber Quantidade de incremento.
	 * @param iteratorNumber Nº de Iterações.
	 * @param injectionCampaign Nº de Campanhas de Injecção.
	 * @param modify Lista de possíveis parâmetros para modificação.
	 */
	public void addFault(String faultName, String type, Class cls, AccessibleObject met, int parameter, String repetition, int percentage, int start, int incrementNumber, int iteratorNumber, int injectionCampaign, ArrayList modify){
		if(faults.indexOf(faultName) >=0)
			return;
		faults.add(faultName);
		faults.add(new FaultBean(type, cls, met, parameter, repetition, percentage, start, incrementNumber, iteratorNumber, injectionCampaign, modify));
	}
	
	/**
	 * @return Uma ArrayList com os nomes de todas as falta existentes.
	 */
	public ArrayList getFaultNames(){
		ArrayList ret=new ArrayList();
		
		for (int i = 0; i < faults.size(); i+=2) {
			ret.add(faults.get(i));
		}
		return ret;
	}
	
	/**
	 * @return Retorna o primeiro FaultBean armazenado
	 */
	public FaultBean getFault(){
		if(faults.size() >0)
			return (FaultBean)faults.get(1);
		return null;
	}
	
	/**
	 * @param faultName Identificador da falta.
	 * @return Retorna o FaultBean pretendido
	 */
	public FaultBean getFault(String faultName){
		int index = faults.indexOf(faultName);
		if(index >= 0)
			return (FaultBean)faults.get(index+1);
		return null;
	}
	
	/**
	 * @param faultName Identificador da falta.
	 */
	public void removeFault(String faultName){
		int index = faults.indexOf(faultName);
		if(index >= 0){
			faults.remove(index);
			faults.remove(index);
		}
	}

}
