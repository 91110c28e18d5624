package UserInterface.Handler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Classe responsável pelas definições do sistema.
 * <br><h2>Devido a esta classe extender <code>Serializable</code>, é necessário aquando da criação dos métodos adicionar os campos
 * <br><b>transient</code> ou <code>readObject</code> para informar imediatamente após a leitura dum ficheiro sobre das Class, uma vez que estas são do tipo <code>transient</code></h2>
 *
 */
public class SystemHandler implements Serializable{

	private ArrayList classpath;
	private transient ArrayList classes;

	private String startSequence;
	private String logFile;
	private String logFileHeader;
	private String startBatch;
	private String endBatch;
	private long timeout;
	//nome do projecto
	private String projectName;
	private String projectLocation;

	public SystemHandler(){
		classpath=new ArrayList();
		classes=new ArrayList();
	}
	
	/**
	 * @return Retorna todas as classes existentes
	 */
	public ArrayList getSystemClasses(){
		ArrayList ret=new ArrayList();
		for(int i = 0; i < classes.size(); i++){
			Class[] temp =(Class[]) classes.get(i);
			for(int j = 0; j < temp.length; j++)
				ret.add(temp[j]);
		}
		return ret;
	}
	
	/**
	 * Obtém as classes do ClassPath especificado
	 * @param cp Nome do ClassPath
	 * @return Lista das suas classes
	 */
	
	public ArrayList getSystemClasses(String cp){
		int index = classpath.indexOf(cp);
		if(index < 0)
			return null;
		ArrayList ret = new ArrayList();
		Class[] temp =(Class[]) classes.get(index);
		for(int i = 0; i < temp.length; i++)
			ret.add(temp[i]);
		return ret;
	}

	/**
	 * Adiciona ao Classpath, a path especificada, bem como as suas classes.
	 * @param cls Classes
	 * @param path ClassPath
	 * 
	 */
	public void addClasses(Class[] cls, String path){
		classpath.add(path);
		classes.add(cls);
	}
	
	/**
	 * Remove o ClassPath especificado
	 * @param classpath Nome do ClassPath
	 */
	public void removeClassPath(String classpath){
		int index = this.classpath.indexOf(classpath);
		if(index < 0)
			return;
		this.classpath.remove(index);
		classes.remove(index);
	}
	
	/**
	 * @return Lista dos classpaths carregados.
	 */
	public ArrayList getClassPath(){
		return classpath;
	}
	
	/**
	 * 	Retorna a "startSequence".
	 * @return "Start Sequence"
	 */
	public String getStartSequence(){
		return startSequence;
	}

	/**
	 * Retorna o nome do ficheiro de logs.
	 * @return LogFile
	 */
	public String getLogFile(){
		return logFile;
	}

	/**
	 * @return "LogFileHeader"
	 */
	public String getLogFileHeader(){
		return logFileHeader;
	}

	/**
	 * @return "StartBatch"
	 */
	public String getStartBatch(){
		return startBatch;
	}

	/**
	 * @return Retonar o endBatch
	 */
	public String getEndBatch(){
		return endBatch;
	}

	/**
	 * @return Retorna o timeout
	 */
	public long getTimeout(){
		return timeout;
	}

	/**
	 * @param startSequence "StartSequence"
	 */
	public void setStartSequence(String startSequence){
		this.startSequence=startSequence;
	}

	/**
	 * @param logFile "Log File" 
	 */
	public void setLogFile(String logFile){
		this.logFile=logFile;
	}

	/**
	 * @param logFileHeader "LogFileHeader"
	 */
	public void setLogFileHeader(String logFileHeader){
		this.logFileHeader=logFileHeader;
	}

	/**
	 * @param startBatch "StartBatch"
	 */
	public void setStartBatch(String startBatch){
		this.startBatch=startBatch;
	}

	/**
	 * @param endBatch "EndBatch"
	 */
	public void setEndBatch(String endBatch){
		this.endBatch=endBatch;
	}

	/**
	 * @param timeout "Timeout"
	 */
	public void setTimeout(long timeout){
		this.timeout=timeout;
	}
	
	/**
	 * @param clsName Nome da Classe.
	 * @return Classe desejada.
	 */
	public Class getClass(String clsName){
		for(int i = 0; i < classes.size(); i++){
			Class[] temp =(Class[]) classes.get(i);
			for(int j = 0; j < temp.length; j++)
				if(temp[j].toString().equals(clsName))
					return temp[j];
		}
		return null;
	}

	/**
	 * @param projectName "Nome do Projecto"
	 */
	public void setProjectName(String projectName){
		this.projectName=projectName;
	}
	
	/**
	 * @return Nome do projecto.
	 */
	public String getProjectName(){
		return projectName;
	}
	
	/**
	 * Define a localização do projecto.
	 * @param projectLocation Local onde se localiza o projecto.
	 */
	public void setProjectLocation(String projectLocation){
		this.projectLocation=projectLocation;
	}
	
	/**
	 * @return Retorna a localização do projecto.
	 */
	public String getProjectLocation(){
		return projectLocation;
	}

	//serializable
    private void writeObject(ObjectOutputStream out) throws IOException{
        out.defaultWriteObject();
    }
	private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException{
		in.defaultReadObject();
		classes=new ArrayList();
		for(int i=0;i<classpath.size();i++){
			String file=(String)classpath.get(i);
			if (file.endsWith(".jar"))
				classes.add(HandlerFacade.addClassesJAR(file));
			else
				classes.add(HandlerFacade.addClasses(file));
		}
	}
}
