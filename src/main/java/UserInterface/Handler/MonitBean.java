package UserInterface.Handler;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * Classe que permite manter um conjunto de classes. 
 * <br><h2>Devido a esta classe extender <code>Serializable</code>, é necessário aquando da criação dos métodos adicionar os campos
 * <br><b>transient</code> ou <code>readObject</code> para informar imediatamente após a leitura dum ficheiro sobre os campos de Class, uma vez que estes são do tipo <code>transient</code></h2>
 */
public class MonitBean implements Serializable{
	private transient ArrayList monitClasses;
    //para serializar
    private ArrayList monitClassesNames=new ArrayList();
	
	public MonitBean(ArrayList monitClasses){
		this.monitClasses=monitClasses;
        //para serializar
        /*PERDE-SE ALGUMA INFORMAÇÃO*/
        for(int i=0;i<monitClasses.size();i++){
            monitClassesNames.add(((Class)monitClasses.get(i)).toString());
        }
	}
	
	/**
	 * @return Lista das classes de monitorização.
	 */
	public ArrayList getMonitClases(){
		return monitClasses;
	}
	
    //serializable
    private void writeObject(ObjectOutputStream out) throws IOException{
        out.defaultWriteObject();
    }
	private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException{
		in.defaultReadObject();
        //readObject auxiliar
        HandlerFacade hf=HandlerFacade.getInstance();
        
        monitClasses=new ArrayList();
        for(int i=0;i<monitClassesNames.size();i++){
            String clsName=(String)monitClassesNames.get(i);
            Class cls = hf.getClass(clsName);
            //sem ela (classpath que já não existe) o projecto não é carregado
            if(cls==null)
                throw new InvalidObjectException("Class not loaded: "+clsName);
            monitClasses.add(cls);
        }
	}
}
