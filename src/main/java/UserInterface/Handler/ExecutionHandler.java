package UserInterface.Handler;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Responsável por manter um conjunto de ExecutionBeans com o seu identificador.
 *
 */
public class ExecutionHandler implements Serializable{
	
	private ArrayList executions;
	
	public ExecutionHandler(){
		executions=new ArrayList();
	}
	
	/**
	 * Adiciona um ExecutionBean forma o utilizador
	 * 
	 * @param executionName ID da ExecutionBean
	 * @param faults Nomes das faltas associadas
	 * @param monits Nomes das monitorações associadas
	 * @param active Estado das faltas
	 */
	public void addExecution(String executionName, ArrayList faults, ArrayList monits, boolean active){
		if(executions.indexOf(executionName) >=0)
			return;
		executions.add(executionName);
		executions.add(new ExecutionBean(faults, monits, active));
	}
	/**
	 * @return Lista dos nomes de todas as execuções armazenadas
	 */
	public ArrayList getExecutionNames(){
		ArrayList ret=new ArrayList();

		for (int i = 0; i < executions.size(); i+=2) {
			ret.add(executions.get(i));
		}
		return ret;
	}
	
	/**
	 * @return Primeiro ExecutionBean armazenado
	 */
	public ExecutionBean getExecution(){
		if(executions.size() >0)
			return (ExecutionBean)executions.get(1);
		return null;
	}
	
	/**
	 * @param executionName ID da Execution pretendida
	 * @return Execution pretendida
	 */
	public ExecutionBean getExecution(String executionName){
		int index = executions.indexOf(executionName);
		if(index >= 0)
			return (ExecutionBean)executions.get(index+1);
		return null;
	}
	
	/**
	 * Apagar a ExecutionBean especificada
	 * @param executionName ID da ExecutionBean
	 */
	public void removeExecution(String executionName){
		int index = executions.indexOf(executionName);
		if(index >= 0){
			executions.remove(index);
			executions.remove(index);
		}
	}
}
