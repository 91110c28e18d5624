package UserInterface.Handler;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 
 *Classe que permite manter o conteúdo de uma falta.
 *<h2><b>Devido a esta classe ser <code>Serializable</code>, aquando da criação dos métodos é necessário introduzir os campos <code>transient</code> ou <code>readObject</code>,
 *<br> para informar imediatamente após a leitura dum ficheiro, sobre os campos de Class e AccessibleObject, uma vez que estes são do tipo <code>transient</code>.</b> </h2>
 */
public class FaultBean implements Serializable{
	private long goldenRunID=0;// Para GoldenRuns, apenas retorna o ident da GoldenRun
    
	private String type;
    
    //para nao se serializar
    private transient Class cls;
    private String className;

    private transient AccessibleObject met;
    private String metName;
    
    private int parameter;
    
    private int incrementNumber;
    private int iteratorNumber;
    private int injectionCampaign;
    
    private String repetition;
    private int percentage;
	private int start;
    
    private ArrayList modify;

	public FaultBean(String type, Class cls, AccessibleObject met, int parameter, String repetition, int percentage, int start, int incrementNumber, int iteratorNumber, int injectionCampaign, ArrayList modify){
		this.type=type;
		this.cls=cls;
        this.className=cls.toString();
		this.met=met;
        this.metName=met.toString();
		this.parameter=parameter;
		this.repetition=repetition;
		this.percentage=percentage;
		this.start=start;
		this.incrementNumber=incrementNumber;
		this.iteratorNumber=iteratorNumber;
		this.injectionCampaign=injectionCampaign;
		this.modify=modify;
	}
	
	/**
	 * Retorna a descrição de uma falta, no seguinte formato:<br>
	 * <b>Tipo de Falta : Classe : Método : Parâmetro : Valores Possíveis de Serem Modificados (ArrayList)</b>
	 * @return Descrição da Falta.
	 */
	public String getDescription(){
		return new String(type+":"+cls+":"+met+":"+parameter+":"+modify);
	}
	
	public String getType(){
		return type;
	}
	
	public Class getFaultClass(){
		return cls;
	}
	
	public AccessibleObject getMethod(){
		return met;
	}
	
	public int getParameter(){
		return parameter;
	}
	
	public ArrayList getModify(){
		return modify;
	}
	
	public int getPercentage(){
		return percentage;
	}
	
	public String getRepetition(){
		return repetition;
	}
	
	public int getStart(){
		return start;
	}
	
	public int getIncrementNumber(){
		return incrementNumber;
	}
	
	public int getIteratorNumber(){
		return iteratorNumber;
	}
	
	public int getInjectionCampaign(){
		return injectionCampaign;
	}
	public long getGoldenRunID(){
		return goldenRunID;
	}
	
	public void setGoldenRunID(long goldenRunID){
		this.goldenRunID=goldenRunID;
	}
	
	//serializable
    private void writeObject(ObjectOutputStream out) throws IOException{
        out.defaultWriteObject();
    }
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
		in.defaultReadObject();
        //readObject auxiliar
        HandlerFacade hf=HandlerFacade.getInstance();
        
        //classe; sem ela (classpath que já não existe) o projecto não é carregado
        cls=hf.getClass(className);
        if(cls==null)
            throw new InvalidObjectException("Class not loaded: "+className);

		//metodo
		if(type.equals("Attribute")){
			try{
                //for more than one attribute with the same name!
                Field[] flds=cls.getFields();
                int i=0;
                while(i<flds.length && !(flds[i].toString().equals(metName)))
                    i++;
                if(i<flds.length)
                    met=(AccessibleObject)flds[i];
            }
			catch(SecurityException e){}
		}
		else{
			try{
	            //for more than one method with the same name!
	            Method[] metds=cls.getMethods();
	            int i=0;
	            while(i<metds.length && !(metds[i].toString().equals(metName)))
	                i++;
	            if(i<metds.length)
	                met=(AccessibleObject)metds[i];
			}
			catch(SecurityException e){}
      	}
	}
}
