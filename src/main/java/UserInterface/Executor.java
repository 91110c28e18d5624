package UserInterface;

import FailureMode.FailureModeComparator;

import UserInterface.Handler.ExecutionBean;
import UserInterface.Handler.HandlerFacade;
import UserInterface.Handler.MonitBean;

import campaign.ProcessKiller;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;

import solrenex.GerMonit;

/**
 * This class is responsible for the execution of the campaign.
 */
public class Executor extends Thread{
	
	/** HandlerFacade for project data */
	private HandlerFacade hf= HandlerFacade.getInstance();

	/** Class for the control of JACA communication */
	private JacaParametros jp;
	
	/** Names of the executions that will be executed */
	private ArrayList executionNames;
	
	/** Responsible for the fault executionOrder table */
	private FaultManager fm;

	private BufferedWriter bwGlobalLog;
	
	/** 
	 * Variable responsible for a way to cancel the execution
	 *of the campaign
	 */
	private volatile boolean canceled= false;
	
	/**
	 * Code reported through getError while no error occurred.
	 */
	public static final int NO_ERROR= -1;
	/**
	 * Codes reported through getError when run stops early.
	 */
	public static final int UNEABLE_TO_OPEN_RMIREGISTRY= 0;
	public static final int UNEABLE_TO_BIND_GERMONIT= 1;
	public static final int UNEABLE_TO_UNBIND_GERMONIT= 2;
	public static final int UNEABLE_TO_SAVE_CLASSPATH_TXT= 3;
	public static final int UNEABLE_TO_CHANGE_THE_LOGFILE= 4;
	public static final int UNEABLE_TO_SAVE_THE_LOFILE= 5;
	public static final int UNEABLE_TO_EXECUTE_THE_PROGRAM= 6;
	public static final int INTERRUPTED= 7;
	public static final int UNEABLE_TO_SAVE_JPTEMP= 8;
	
	/**
	 * Variable used to control the registry
	 */
	private static boolean registryCreated= false;
	
	private boolean isOutPutFromStartSequence = false; //FLAG VARIABLE

    /**
     * Class builder
     *
     */
    public Executor(){
        this.jp = new JacaParametros();

        //Get the classpath from the project
        ArrayList classpath = hf.getClassPath();
        String[] vclasspath = new String[classpath.size()];
        //convert the vector into a array of Strings
        for (int i = 0; i < vclasspath.length; i++)
        {
            vclasspath[i] = (String) classpath.get(i);
        }
        this.jp.setClassPath(vclasspath);

        //get the start sequence from the project
        String start = this.hf.getStartSequence();
        ArrayList temp = new ArrayList();
        int index;
        //Parse the start sequence into a String []
        for (int i = 0; i >= 0; i = index)
        {
            // Splits the start sequence on '\n', and index++ skips the newline. When no newline is
            // left, index stays negative, so i becomes negative and the loop ends. For example,
            // "a\nb" gives ["a","b"] and "a\n" gives ["a",""]. An empty sequence still yields one
            // empty entry.
            index = start.indexOf('\n', i);
            if (index < 0)
            {
                temp.add(start.substring(i, start.length()));
            } else
            {
                temp.add(start.substring(i, index));
                index++;
            }
        }
        String[] vstart = new String[temp.size()];
        //convert the ArrayList to String[]
        for (int i = 0; i < vstart.length; i++)
        {
            vstart[i] = (String) temp.get(i);
        }
        this.jp.setStartSequence(vstart);

        //Gets data used by JACA
        this.jp.setLogFile(this.hf.getLogFile());
        this.jp.setLogFileHeader(this.hf.getLogFileHeader());
        this.jp.setStartBatch(this.hf.getStartBatch());
        this.jp.setEndBatch(this.hf.getEndBatch());
        this.jp.setTimeout(this.hf.getTimeout());

        //Get the logfile and logfileheader from JACA
        this.log = this.jp.getLogFile();
        this.logHeader = this.jp.getLogFileHeader();

        this.executionNames = this.hf.getExecutionNames();

        // totalTime is the number of modifications over all active executions. For example,
        // executions with 3 and 5 modifications give 8. curTime counts up to it, one per finished
        // modification.
        ArrayList executions = this.hf.getExecutionNames();
		//calculating the totalExecutionTime
		totalTime= 0;
		for(int j= 0; j< executions.size(); j++){
			String name = (String) executions.get(j);
			ExecutionBean eb = this.hf.getExecution(name);
			if(eb.isActive()){
				//Gets all the Fault Classes for the execution
				ArrayList faultNames= eb.getFaults();
				ArrayList faults= new ArrayList();
				for(int k= 0; k< faultNames.size(); k++) {
					faults.add(this.hf.getFault((String)faultNames.get(k)));
				}
				//creation of the fault manager
				FaultManager fm= new FaultManager(faults);
				totalTime+=fm.getExecutionNumber();
			}
		}    
    }

    /**
     * Creates an executor without loading any project data
     *
     * @param isGoldenRun isGoldenRun
     */
    public Executor(boolean isGoldenRun){
		
    }

    /**
     * Counter for the time spent testing
     */
    private int totalTime;
    private int curTime;
    /**
     * To be used specifically by the runnable Thread
     */
	private String log;
	/**
	 * To be used specifically by the runnable Thread
	 */	
	private String logHeader;
    /**
     * Variable to indicate the type of error that ocurred
     * during the campain execution
     */
    private int error= NO_ERROR;

	public void run(){
				
		// The registry on port 1099 is created once per JVM through the static flag, because a
		// second createRegistry on the same port would throw.
		if(!registryCreated){
			try{
				LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
				registryCreated= true;
			}catch(RemoteException registryEx){
				error= UNEABLE_TO_OPEN_RMIREGISTRY;
				return;
			}
		}

		GerMonit gm = null;
		try{
	   		gm = new GerMonit();  //Cria o objeto monitorador e seu servidor
			// This is bind, not rebind, so a name that is still bound stops the run with
			// UNEABLE_TO_BIND_GERMONIT.
			Naming.bind("GerMonit", gm);
		}catch(RemoteException rmiEx){
			error= UNEABLE_TO_BIND_GERMONIT;
			return;
		}catch(MalformedURLException malformedEx){
			error= UNEABLE_TO_BIND_GERMONIT;
			return;
		}catch(AlreadyBoundException alreadyBoundEx){
			error= UNEABLE_TO_BIND_GERMONIT;
			return;
		}
            
		//test that this execution have active status; an error leaves the loop, so GerMonit is
		//still unbound below
		execucoes:
		while(executionNames.size()>0){
			// Names are removed as they are processed, so executionNames is empty once all
			// executions have run.
			String execution= (String)executionNames.remove(0);
			String fatherDirectory= hf.getProjectLocation()+System.getProperty("file.separator")+hf.getProjectName();
			String actualDirectory= fatherDirectory.concat(System.getProperty("file.separator")+execution);
			ExecutionBean eb = hf.getExecution(execution);
			if(eb.isActive()){
				//Gets all the Fault Classes for the execution
				ArrayList faultNames= eb.getFaults();
				//Gets all the monit Classes for the execution
				ArrayList monitNames= eb.getMonits();
				ArrayList monitClasses= new ArrayList();
				//finds the distinct classes from monits
				for(int j=0; j< monitNames.size(); j++){
					String monitName= (String)monitNames.get(j);
					MonitBean mb= hf.getMonit(monitName);
					ArrayList tempClasses= mb.getMonitClases();
					for(int k=0; k<tempClasses.size(); k++){
						// A class watched by several monits is only registered once.
						if(!monitClasses.contains(tempClasses.get(k)))
							monitClasses.add(tempClasses.get(k));
					}
				}
				(new File("jacaID.txt")).delete();
				jp.clearMonitoredClasses(); //limpa eventuais lixos da execucao anterior
				String []vmonitClasses= new String[monitClasses.size()];
				for(int i=0; i<vmonitClasses.length; i++)
					vmonitClasses[i]= ((Class)monitClasses.get(i)).getName();
				jp.setMonitClass(vmonitClasses);
			
				String dirLog= actualDirectory+System.getProperty("file.separator")+"reports";
				File reportsDirectory= new File(dirLog);
				//creates the dirLog Directory in case it does not exist
				reportsDirectory.mkdirs(); 
			   
				//Gets all fault classes for the execution
				ArrayList faults= new ArrayList();
				for(int j=0; j< faultNames.size(); j++){
					String faultName= (String)faultNames.get(j);
					faults.add(hf.getFault(faultName));
				}
				fm= new FaultManager(faults);
				
				//keeps track of the current execution
				int currentExecution= 0;
				//Sets the new path for the data sent by monitors
				jp.setLogFile(dirLog+System.getProperty("file.separator")+log);
				jp.setLogFileHeader(dirLog+System.getProperty("file.separator")+logHeader);
				//goes through the entire number of possible modifications
				//If there is not more modifications null is returned and the execution
				//ends
				ArrayList faultLines;
				
				// Each non-null result runs the target once with that set of fault lines. null
				// means the execution has no more modifications.
				while((faultLines= fm.getModifications())!=null){
					jp.clearFaults();
					for(int j=0; j<faultLines.size(); j++){
						jp.addFault((String)faultLines.get(j));
					}
					
					//Gets the classpath to start the process
					String[] vstringClassPath=  jp.getClassPath();
				
					//Sets up the directory where the data from the execution will be
					//placed and creates it
					String executionDirectoty= actualDirectory.concat(System.getProperty("file.separator")+currentExecution);
					String lfException=executionDirectoty+System.getProperty("file.separator")+"exception.txt";
					this.jp.setLogException(lfException);//Set the logfile for the construtor exception

					//Verifies if there is an STDOUT redirect on the <Start Sequence> of the project.
					String [] vstart = this.hf.getStartSequence().split(" ");
					if(vstart.length == 2){ //means there is one "space". Therefore, the user may have used
					 				// this feature.
					  if(vstart[1].equals("##")){
					  	vstart[1] = executionDirectoty + System.getProperty("file.separator")+ "output.txt";
					  	String [] result = new String[1];
					  	result[0] =  vstart[0] + " " +  vstart[1];
					  	this.jp.setStartSequence(result);
					  	isOutPutFromStartSequence = true;
					  }
					 else 
					  	isOutPutFromStartSequence = false;
					}// ends if
					

					File dir= new File(executionDirectoty);
					//CREATES THE EXECUTION DIRECTORY IF IT DOES NOT EXIST
					dir.mkdirs();

					//Gets the name for the DumpFiles
					String errorF= executionDirectoty.concat(System.getProperty("file.separator")+"errorStream.txt");
					String outputF= executionDirectoty.concat(System.getProperty("file.separator")+"outputStream.txt");
					
					
					//SAVES THE CLASSPATH
					try{
						// classpath.txt and .jptemp are written to the working directory before
						// the controller process starts. They are deleted after each modification
						// so the next one writes fresh copies.
						BufferedWriter bw= new BufferedWriter(new FileWriter("classpath.txt"));
						for(int k=0; k<vstringClassPath.length; k++){
							bw.write(vstringClassPath[k]);
							bw.write(System.getProperty("line.separator"));
						}
						bw.close();
					}catch(IOException e){
						//ERROR MANAGEMENT
						error= UNEABLE_TO_SAVE_CLASSPATH_TXT;
						break execucoes;
					}
										
					//Creates a serialized version of the Jacaparametros object and
					//save it in .jptemp file so the controller can update its hashs
					ObjectOutputStream oos;
					try{
						oos= new ObjectOutputStream(new FileOutputStream(".jptemp"));
						oos.writeObject(jp);
						oos.close();
					}catch(java.io.IOException ioEx){
						ioEx.printStackTrace();
						error= UNEABLE_TO_SAVE_JPTEMP;
						break execucoes;
					}
					

					//MAKES THE CHANGE IN THE LOGFILE FOR THE MONITOR CLASSES
					try{
						// The monitor's log files must point at this execution's reports directory
						// before the child starts, or its data would land in the previous
						// location.
						gm.setLogFile(jp.getLogFile());
						gm.setLogFileHeader(jp.getLogFileHeader());
					}catch(RemoteException remoteEx){
						error= UNEABLE_TO_CHANGE_THE_LOGFILE;
						break execucoes;
					} 
					
	
					//STARTS THE START BATCH
					if((jp.getStartBatch()!=null)&&(!jp.getStartBatch().equals(""))){
                        // A start batch that cannot be launched is ignored and the modification
                        // still runs.
                        try{
                            Process startBatchProc
                                    = Runtime.getRuntime().exec(jp.getStartBatch());
                            new ProcessKiller(startBatchProc);
                        }catch(IOException ioEx){
                        }
					}//ENDS START BATCH
				
					/* foi a forma que eu achei de tentar controlar o erro acima. Se não
					for possível iniciar um processo a variável começará com null e gerará um erro*/
					Runtime rt = Runtime.getRuntime();
					Process proc= null;
					try {
						// Launches the controller from jacaC3.0.jar in the working directory,
						// which also holds the .jptemp and classpath.txt written above.
						proc = rt.exec("java -cp jacaC3.0.jar javassist.reflect.Loader Controlador localhost");
					} catch (IOException e) {
						error= UNEABLE_TO_EXECUTE_THE_PROGRAM;
						break execucoes; 
					} 
					
					//INITIATES THE DUMPFILES THREADS
					StreamGobbler errorGobbler= new StreamGobbler(proc.getErrorStream(), errorF, null);
					StreamGobbler outputGobbler= new StreamGobbler(proc.getInputStream(), outputF, null);
					errorGobbler.start();
					outputGobbler.start();
		
					//WAITS FOR THE EXECUTION TO END
					try{
						proc.waitFor();
						// the streams are compared with the golden run's below, once fully written
						errorGobbler.join();
						outputGobbler.join();
					}catch( InterruptedException iex ){
						proc.destroy();
						error= INTERRUPTED;
						break execucoes; 
					}
			
					//UNLOADS AND FINALIZES THE EXECUTION
					try{
						// Unloads the collected monitor data only after the child has ended, so
						// the whole run is recorded.
						gm.descarrega();
					}catch(RemoteException ex){
						error= UNEABLE_TO_SAVE_THE_LOFILE;
						break execucoes;
					} 
		
					//ALSO RUN THE ENDBATCH	
					if((jp.getEndBatch()!=null)&&(!jp.getEndBatch().equals(""))){
                        // As with the start batch, a failure to launch the end batch is ignored.
                        try{
                            Process endBatchProc
                                    = Runtime.getRuntime().exec(jp.getEndBatch());
                            new ProcessKiller(endBatchProc);
                        }catch(IOException ioEx){
                        }
					}//ENDS END BATCH SEQUENCE

					// currentExecution names the next per-modification directory (0, 1, 2, ...)
					// within this execution. curTime counts across all executions.
					curTime++;
					currentExecution++;


					String actualDirectoryGolden= fatherDirectory+System.getProperty("file.separator")+"goldenRun";
					//the failure modes are only computed when a golden run exists
					if((new File(actualDirectoryGolden)).isDirectory()){
						File fileMonitor= new File(jp.getLogFile());
						File fileCampaign= new File(jp.getLogFileHeader());
						String oldOutputF = outputF; //FLAG VARIABLE
						if(isOutPutFromStartSequence) //FLAG VARIABLE
							outputF = outputF.replaceAll("outputStream.txt","output.txt");
						File fileIOFault= new File(outputF); 
						File fileIOFaultStream = new File(oldOutputF); // FLAG
						String stIOGoldenRun = actualDirectoryGolden+System.getProperty("file.separator");
						if(isOutPutFromStartSequence) //FLAG VARIABLE
							stIOGoldenRun = stIOGoldenRun + "output.txt";
						else
							stIOGoldenRun = stIOGoldenRun + "outputStream.txt";
						File fileIOGoldenRun= new File(stIOGoldenRun);
						FailureModeComparator fmc= new FailureModeComparator(fileCampaign, fileMonitor, fileIOFault,fileIOFaultStream,fileIOGoldenRun);
						fmc.generateResults();
					}
					
					//forçar o apagamento antes de fazer ele novamente
					(new File(".jptemp")).delete();
					(new File("classpath.txt")).delete();
					
					//here the cancel Operation can be made; GerMonit is still unbound below
					if(canceled){
						executionNames.clear();
						break;
					}
				}//ends while Modifications
			}
			//GOES TO THE NEXT EXECUTIONNAME
		}//ends while execution
		//TEsts if there is a GerMonit bind and unbinds it
		try{
			Naming.unbind("GerMonit");
		}catch(RemoteException remoteEx){
			error= UNEABLE_TO_UNBIND_GERMONIT;
			return;
		}catch(NotBoundException notBoundEx){
			error= UNEABLE_TO_UNBIND_GERMONIT;
			return;
		}catch(MalformedURLException malformedEx){
			error= UNEABLE_TO_UNBIND_GERMONIT;
			return;
		}
	}

	/**
	 * Returns the amount of the total execution time needed
	 *
	 * @return Total Time needed
	 */
	public int getTotalTime(){
		return this.totalTime;
	}

	/**
	 * Returns the actual time spent with executions
	 *
	 * @return actual Time
	 */
	public int getTime(){
		return this.curTime;
	}

   
   /**
	 * Returns an error number in case an exception
	 * has been detected during the execution of the JACA,
	 * NO_ERROR otherwise
	 *
	 * @return error number
	 *
	 */
    public int getError() {
        return error;
    }

	/**
	 * Cancels the process.
	 */
	public void cancel(){
		this.canceled= true;
	}

}
