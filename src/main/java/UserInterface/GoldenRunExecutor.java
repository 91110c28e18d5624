package UserInterface;

import UserInterface.Handler.HandlerFacade;

import campaign.ProcessKiller;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

//The golden run, for reference only. No faults are injected.
public class GoldenRunExecutor extends Thread
{
    private HandlerFacade hf;
    private JacaParametros jp;
    private int error;
    String executionName;
    String executionGoldName;
    String startSequence;

    //Constants for error codes.
    public final static int UNEABLE_TO_OPEN_RMIREGISTRY 	= 0;
    public final static int UNEABLE_TO_BIND_GERMONIT		= 1;
    public final static int UNEABLE_TO_UNBIND_GERMONIT 		= 2; 
    public final static int UNEABLE_TO_SAVE_CLASSPATH_TXT 	= 3;
    public final static int UNEABLE_TO_CHANGE_THE_LOGFILE	= 4; 
    public final static int UNEABLE_TO_SAVE_THE_LOFILE 		= 5;
    public final static int UNEABLE_TO_EXECUTE_THE_PROGRAM 	= 6;
    public final static int INTERRUPTED					= 7;	

    public GoldenRunExecutor (String executionName)
    {
        hf = HandlerFacade.getInstance ();
        jp = new JacaParametros ();
        
        //Fill the parameters object with all loaded configurations.
        ArrayList classpath = hf.getClassPath();
        String[] vclasspath = new String[classpath.size ()];
            
        for (int i=0; i < vclasspath.length; i++)
            vclasspath[i] = (String)classpath.get (i);

        jp.setClassPath (vclasspath);
        
        //Breaking the startSequence in separated strings.
        String start = hf.getStartSequence ();

        ArrayList temp = new ArrayList ();
        
        //Split the start sequence on line breaks.
        for (int i=0,index=0; i >= 0; i=(index < 0) ? -1 : index+1)
        {
            index = start.indexOf ('\n', i);
            if (index < 0)
                temp.add (start.substring (i,start.length ()));
            else
                temp.add (start.substring (i, index));
        }
        
        String vstart[] = new String [temp.size ()];
        
        for (int j=0; j < vstart.length; j++)
            vstart[j] = (String)temp.get (j);
        
        jp.setStartSequence (vstart);
        jp.setLogFile (hf.getLogFile ());
        jp.setLogFileHeader (hf.getLogFileHeader ());
        jp.setStartBatch (hf.getStartBatch ());
        jp.setEndBatch (hf.getEndBatch ());
        jp.setTimeout (hf.getTimeout ());

        this.executionName = executionName;
        this.executionGoldName = "goldenRun";
    }

    public void run ()
    {
        //Building a string for the path name of output/error streams.
        String fatherDirectory = hf.getProjectLocation () + System.getProperty ("file.separator") + hf.getProjectName ();
        String actualDirectory = fatherDirectory.concat (System.getProperty ("file.separator") + executionGoldName);

        //Create an ErrorLog file to report invocation exceptions.
        jp.setLogException (actualDirectory + System.getProperty ("file.separator") + "exception.txt"); 
        
        File directory = new File (actualDirectory);
        // The project/name/goldenRun directory must exist before the exception and stream files
        // are written into it.
        directory.mkdirs ();

        String errorF  = actualDirectory.concat (System.getProperty ("file.separator") + "errorStream.txt");
        String outputF = actualDirectory.concat (System.getProperty ("file.separator") + "outputStream.txt");
        
        startSequence = hf.getStartSequence ();
        String[] vstart = hf.getStartSequence ().split (" ");
                        
        // Only a two-token sequence whose second token is "##" is rewritten. Any other start
        // sequence goes to exec unchanged.
        if (vstart.length == 2 && vstart[1].equals ("##"))
        {
            //The "##" placeholder is replaced by the file for the program's own output.
            vstart[1] = actualDirectory + System.getProperty ("file.separator") + "output.txt";
            startSequence = vstart[0] + " " + vstart[1];
            String result[] = {startSequence};
            jp.setStartSequence (result);
        }

        //Run Start Batch
        if (jp.getStartBatch () != null)
        {
            // A failure to launch the start batch is ignored, so the golden run proceeds without
            // it.
            try
            {
                if (!jp.getStartBatch ().equals (""))
                {
                    Process startBatchProc = Runtime.getRuntime().exec(jp.getStartBatch ());
                    new ProcessKiller (startBatchProc);
                }
            }
            catch (IOException e) {};
        }

        Runtime rt = Runtime.getRuntime ();
        Process proc = null;
        
        try 
        {
            // The program runs as "java -cp <the project's class path>" followed by the start
            // sequence, which Runtime.exec splits on whitespace.
            proc = rt.exec ("java -cp " + String.join (File.pathSeparator, jp.getClassPath ()) + " " + startSequence);
        } 
        catch (IOException e) 
        {
            this.error = UNEABLE_TO_EXECUTE_THE_PROGRAM;
            return;
        }

        // Both streams are drained on their own threads before waitFor. A child that fills an
        // undrained pipe would block, and waitFor would never return.
        StreamGobbler errorGobbler = new StreamGobbler (proc.getErrorStream (), errorF, null); 
        StreamGobbler outputGobbler = new StreamGobbler (proc.getInputStream (), outputF, null);

        errorGobbler.start ();
        outputGobbler.start ();
        
        try 
        { proc.waitFor (); errorGobbler.join (); outputGobbler.join (); }
        catch (InterruptedException e)
        {   
            // The program is stopped; the end batch and the cleanup below still run.
            proc.destroy ();
            this.error = INTERRUPTED;
        }
        
        //Run End Batch
        if (jp.getEndBatch () != null)
        {
            try
            {
                if (!jp.getEndBatch ().equals (""))
                {	
                    Process endBatchProc = Runtime.getRuntime ().exec (jp.getEndBatch ());
                    new ProcessKiller (endBatchProc);
                }
            }
            catch (IOException e){};	
        }
        
        //Remove the temporary files left by the run.
        (new File (".jptemp")).delete (); 
        (new File ("classpath.txt")).delete (); 
        (new File ("jacaID.txt")).delete (); 
    }
}
