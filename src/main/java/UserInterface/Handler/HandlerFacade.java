/*
 * Holds one shared set of four handlers (system settings, faults, monitorings, executions),
 * forwards the user interface's calls to them and raises a change flag on most edits. saveTest and
 * loadTest write and read the four handlers with Java serialization in a fixed order. The static
 * methods scan a jar or a class directory, append it to a static classpath list and load every
 * class file through a loader built over that whole list. While a saved test is being read,
 * FaultBean and MonitBean turn stored class names back into Class objects through getClass, which
 * depends on the SystemHandler read just before them.
 */
package UserInterface.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.AccessibleObject;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * 
 * Classe Facade que abstrai os métodos desejados pelo utilizador para as classes respectivas, FaultHandler & SystemHandler.
 */
public class HandlerFacade implements Serializable{
	/**
	 * Created on the first getInstance call; every later call returns the same object, which is
	 * what the beans' readObject methods reach during loading.
	 */
	private static HandlerFacade instance=null;

	private FaultHandler fh=new FaultHandler();
	private MonitHandler mh=new MonitHandler();
	private ExecutionHandler eh=new ExecutionHandler();
	private SystemHandler sh=new SystemHandler();
	
	/**
	 * Set to true by the mutating methods and cleared only by clearChanged; clear, loadTest and
	 * saveTest leave it as it is, and setProjectLocation and removeClassPath do not set it.
	 */
	private boolean hasChanged=false;
    
    /**
     * Static, so it is shared by all loads and is not part of any saved file; each addClassesJAR
     * or addClasses call appends exactly one entry and nothing removes entries.
     */
    private static String[] classpath=new String[0];
	
	private HandlerFacade(){}
	
	public static HandlerFacade getInstance(){
		if(instance==null)
			instance=new HandlerFacade();
		return instance;
	}
	
	public void clearChanged(){
		hasChanged=false;
	}

	public boolean hasChangded(){
		return hasChanged;
	}

	public void addClasses(Class[] cls, String path){
		hasChanged=true;
		sh.addClasses(cls, path);
	}
	
	public ArrayList getClassPath(){
		return sh.getClassPath();
	}
	
	public String getStartSequence(){
		return sh.getStartSequence();
	}
	
	public String getLogFile(){
		return sh.getLogFile();
	}
	
	public String getLogFileHeader(){
		return sh.getLogFileHeader();
	}
	
	public String getStartBatch(){
		return sh.getStartBatch();
	}
	
	public String getEndBatch(){
		return sh.getEndBatch();
	}

	public long getTimeout(){
		return sh.getTimeout();
	}
	
	public ArrayList getSystemClasses(){
		return sh.getSystemClasses();
	}
	
	public ArrayList getSystemClasses(String cp){
		return sh.getSystemClasses(cp);
	}
	
	public void removeClassPath(String classpath){
		sh.removeClassPath(classpath);
	}
	
	public void setStartSequence(String startSequence){
		hasChanged=true;
		sh.setStartSequence(startSequence);
	}
	
	public void setLogFile(String logFile){
		hasChanged=true;
		sh.setLogFile(logFile);
	}
	
	public void setLogFileHeader(String logFileHeader){
		hasChanged=true;
		sh.setLogFileHeader(logFileHeader);
	}
	
	public void setStartBatch(String startBatch){
		hasChanged=true;
		sh.setStartBatch(startBatch);
	}
	
	public void setEndBatch(String endBatch){
		hasChanged=true;
		sh.setEndBatch(endBatch);
	}

	public void setTimeout(long timeout){
		hasChanged=true;
		sh.setTimeout(timeout);
	}
	
	public void setProjectName(String projectName){
		hasChanged=true;
		sh.setProjectName(projectName);
	}
	
	public String getProjectName(){
		return sh.getProjectName();
	}

	
	public void setProjectLocation(String projectLocation){
		sh.setProjectLocation(projectLocation);
	}
	
	public String getProjectLocation(){
		return sh.getProjectLocation();
	}

	//fault
	public ArrayList getFaultNames(){
		return fh.getFaultNames();
	}
	
	public FaultBean getFault(){
		return fh.getFault();
	}

	public FaultBean getFault(String faultName){
		return fh.getFault(faultName);
	}

	public void addFault(String faultName, String type, Class cls, AccessibleObject met, int parameter, String repetition, int percentage, int start, int incrementNumber, int iteratorNumber, int injectionCampaign, ArrayList modify){
		hasChanged=true;
		fh.addFault(faultName, type, cls, met, parameter, repetition, percentage, start,incrementNumber,iteratorNumber,injectionCampaign,modify);
	}

	public void removeFault(String faultName){
		hasChanged=true;
		fh.removeFault(faultName);
	}

	//monit

	public MonitBean getMonit(){
		return mh.getMonit();
	}
	
	public MonitBean getMonit(String name){
		return mh.getMonit(name);
	}
	
	public void addMonit(String name, MonitBean monit){
		hasChanged=true;
		mh.addMonit(name, monit);
	}
	
	public void removeMonit(String name){
		hasChanged=true;
		mh.removeMonit(name);
	}

	public ArrayList getMonitNames(){
		return mh.getMonitNames();
	}

	//execution
	
	public void addExecution(String executionName, ArrayList faults, ArrayList monits, boolean active){
		hasChanged=true;
		eh.addExecution(executionName, faults, monits, active);
	}
	
	public ArrayList getExecutionNames(){
		return eh.getExecutionNames();
	}
	
	public ExecutionBean getExecution(){
		return eh.getExecution();
	}
	
	public ExecutionBean getExecution(String executionName){
		return eh.getExecution(executionName);
	}
	
	public void removeExecution(String executionName){
		hasChanged=true;
		eh.removeExecution(executionName);
	}
	
	/**
	 * Replaces every handler with an empty one but keeps hasChanged and the static classpath.
	 */
	public void clear(){
		sh=new SystemHandler();
		fh=new FaultHandler();
		mh=new MonitHandler();
		eh=new ExecutionHandler();
    }
	
	/**
	 * The write order sh, fh, mh, eh must match the read order in loadTest; the stream is closed
	 * even when a write fails.
	 */
	public void saveTest(String fileName) throws IOException{
		ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(fileName));
		try{
			oos.writeObject(sh);
			oos.writeObject(fh);
			oos.writeObject(mh);
			oos.writeObject(eh);
		}finally{
			oos.close();
		}
	}

	/**
	 * sh is read and assigned first because its readObject reloads the classes from its stored
	 * classpaths, and the FaultBean and MonitBean objects inside fh and mh then resolve their
	 * classes through getClass on that new sh. If one of them throws InvalidObjectException, the
	 * handlers already assigned stay replaced and the later ones keep their previous values.
	 */
	public void loadTest(String fileName) throws ClassNotFoundException, IOException{
		ObjectInputStream ois=new ObjectInputStream(new FileInputStream(fileName));
		try{
			sh=(SystemHandler)ois.readObject();
			fh=(FaultHandler)ois.readObject();
			mh=(MonitHandler)ois.readObject();
			eh=(ExecutionHandler)ois.readObject();
		}finally{
			ois.close();
		}
	}
	
	//readObject auxiliar
	Class getClass(String clsName){
		return sh.getClass(clsName);
	}

	/**
	 * The jar path is appended to the static classpath before any entry is loaded, so it stays
	 * there even if every load fails; if the JarFile constructor throws, classpath is untouched.
	 */
	public static Class[] addClassesJAR(String jarName) throws IOException{
		ArrayList classes=new ArrayList();
		
	    JarFile jf= new JarFile(jarName);
	    try{
	        Enumeration e=jf.entries();
            String[] my_cp = new String[classpath.length + 1];
            for (int i = 0; i < classpath.length; i++) {
                my_cp[i] = classpath[i];
            }
            my_cp[classpath.length] = jarName;
            classpath=my_cp;
            // The loader sees every path added so far, so classes in this jar can refer to classes
            // from earlier jars or directories.
            URL[] urls = new URL[my_cp.length];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = new File(my_cp[i]).toURL();
            }
            URLClassLoader cl = new URLClassLoader(urls);
	        
	        while(e.hasMoreElements()){
	            ZipEntry zip=(ZipEntry)e.nextElement();	
	            
	            if(zip.getName().endsWith(".class")){
                    // Turns the entry path into a binary class name: "pkg/sub/Foo.class" becomes
                    // "pkg.sub.Foo" by swapping '/' for '.' and cutting at the last dot.
                    String name = zip.getName().replace('/', '.').substring(0,zip.getName().lastIndexOf('.'));
	                Class cls=null;
	                try{
	                    cls=cl.loadClass(name);
		                    classes.add(cls);
	                }
	                catch(NoClassDefFoundError | ClassNotFoundException ex){
	                    System.out.println("Error loading: "+name);
	                    System.out.println(ex.getMessage());
	                }
	            }
            }
	    }
	    finally{
	        jf.close();
	    }
        
	    Class[] ret_cls=new Class[classes.size()];
	    for(int i=0;i < ret_cls.length;i++){
	        ret_cls[i]=(Class)classes.get(i);
	    }
	    return ret_cls;
	}

    /**
     * Walks the directory tree from mainPath with an explicit stack and derives each class name
     * from the file path relative to mainPath. Load failures and unreadable directories are
     * gathered into one message printed at the end; any other exception is printed and the classes
     * collected so far are still returned.
     */
    public static Class[] addClasses(String mainPath){
        //apontara p/ o caminho e posteriormente construir nome da classe
        String curpath;
        //class que vai ser retornada
        Class CLASSCls, CLASSret[];
        //vector utilizado para colocar as classes lidas, acedido posteriormente como ArrayList
        Vector VECTORret;
        StringBuffer STRBUFFERErrors;

        //caminho atual é o mainPath
        curpath=mainPath;
        //valor de retorno é inicialmente um VECTOR
        VECTORret=new Vector(50);
        //string de erros da leitura das classes
        STRBUFFERErrors=new StringBuffer(100);

	   try{
            //adicionar ao array de classpath
            String[] my_cp = new String[classpath.length + 1];
            for (int i = 0; i < classpath.length; i++) {
                my_cp[i] = classpath[i];
            }
            my_cp[classpath.length] = mainPath;
            classpath=my_cp;

            URL[] urls = new URL[my_cp.length];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = new File(my_cp[i]).toURL();
            }
            URLClassLoader URLCLcl = new URLClassLoader(urls);
           
            Stack stack=new Stack();
            stack.push(curpath);
            // Depth-first: the last subdirectory pushed is listed next, so classes come out in no
            // alphabetical order.
            while(!stack.empty()){
                curpath=(String)stack.pop();

                File CurrentPath=new File(curpath);
                File[] cls=CurrentPath.listFiles();
                //um caminho que não é pasta legível é saltado, e o resto lido
                if(cls==null){
                    STRBUFFERErrors.append("Couldn´t read: "+curpath+"\n\n");
                    continue;
                }

                for(int i=0;i<cls.length;i++){
                    if(cls[i].isDirectory())
                        stack.push(cls[i].getPath());
                    else{
                        //caso contrario, adicionar
                        if(cls[i].getAbsolutePath().endsWith(".class")){
                            // Cuts mainPath and the separator off the absolute path, drops
                            // ".class" and swaps the platform separator for '.': with mainPath
                            // "/p/bin", "/p/bin/a/B.class" gives "a/B" and then "a.B".
                            String classAdd=cls[i].getAbsolutePath().substring(new File(mainPath).getAbsolutePath().length()+1,cls[i].getAbsolutePath().lastIndexOf(".class")).replace(System.getProperty("file.separator").charAt(0),'.');
                            try{
                                CLASSCls=URLCLcl.loadClass(classAdd);
                                    VECTORret.add(CLASSCls);
                            }
                            catch(NoClassDefFoundError | ClassNotFoundException e){
                                STRBUFFERErrors.append("Couldn´t load Class: "+classAdd+"\n");
                                STRBUFFERErrors.append(e.getMessage() + "\n\n");
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // Printed only when at least one error was recorded.
        if(STRBUFFERErrors.length()>0){
            System.out.print(STRBUFFERErrors);
        }

        //converter VECTOR para Array de Class
        CLASSret=new Class[VECTORret.size()];
        for(int i=0;i<VECTORret.size();i++)
            CLASSret[i]=(Class)VECTORret.get(i);
        //retornar!
        return CLASSret;
    }
}
