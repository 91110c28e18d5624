package UserInterface;

import UserInterface.Handler.FaultBean;

import java.util.ArrayList;

/**
 * Expands a list of FaultBeans into groups of encoded fault lines and walks every combination that
 * takes one line from each group, one combination per getModifications call.
 */
public class FaultManager
{
    ArrayList keys;
    //Key is defined as: [type][class][method|attribute][parameterNumber]
    
    ArrayList lineFaults = new ArrayList();
    
    //Value that marks the current position of all faults.
    int[] fault_index;
    
    int []fault_sizes;
    
    //Number of executions to be performed.
    int executionNumber;

    boolean end = false;
    
    //Add to the loop another empty iteration, it doesn't have faults.
    private boolean nofault = false;
    
    //Build the faults strings correspondent to each line of modify instruction.
    public FaultManager (ArrayList faults)
    {
        keys = new ArrayList();
        for (int i=0; i < faults.size (); i++)
        {
            FaultBean fb = (FaultBean)faults.get (i);
            
            //Identify the type.
            String type = fb.getType ();
            
            // A type matching none of the three names stays -1 and is still encoded and keyed.
            int itype = -1;
            if (type.equals ("Attribute"))
                itype = 0;
            else
            {
                if (type.equals ("Method Return"))
                    itype = 1;
                else
                {
                    if (type.equals ("Parameter"))
                        itype = 2;
                }
            }
            
            
            //Identify the class 
            String className = fb.getFaultClass ().toString ();

            //Identify the method name
            String metName = fb.getMethod ().toString ();

            //Identify the parameter number.
            int iparameter = -1;
            if (fb.getType ().equals ("Parameter"))
                iparameter = fb.getParameter ();
            
            
            //Identify the percentage
            String repetition = fb.getRepetition ();
            int ipercentage = -1;
            if (repetition.equals ("All") || repetition.equals ("Intermittent"))
                ipercentage = fb.getPercentage ();
            
            
            
            //Identify the start position
            int iStart = fb.getStart ();
                        
            ArrayList modifications = fb.getModify ();
            
            //Puts the modification source code, for each type of repetition.
            int k = 1;
            if (!repetition.equals ("All"))
                k = 3; //As it is not all, there will be only one.
            
            ArrayList lines = new ArrayList(modifications.size ()*k); //Expected total of elements.
            
            // For "All", k runs 1..3, so each modification is written once per repetition kind; 2
            // modifications give 6 lines. Any other repetition starts k at 3 and runs a single
            // pass.
            for (; k <= 3; k++)
            {
                for (int j=0; j < modifications.size (); j++)
                {
                    //Only for All Strategy number of faults will be different from one
                    String current_repetition = null;
                    if (repetition.equals ("All"))
                    {
                        switch (k)
                        {
                            case 1: current_repetition = "Permanent"; break;
                            case 2: current_repetition = "Intermittent"; break;
                            case 3: current_repetition = "Transient"; break;
                        }
                    }
                    else 
                        current_repetition = repetition;
                    
                    StringBuffer lineBuilder = new StringBuffer (100);
                    
                    // Line layout is
                    // type:class:method:[parameter:]repetition:[percentage:]start:modification,
                    // e.g. "2:Foo:bar:1:Intermittent:50:3:" followed by the source line. The
                    // parameter appears only for type 2 and the percentage only for Intermittent.
                    lineBuilder.append (itype + ":" + className + ":" + metName + ":");
                    
                    if (itype == 2)
                        lineBuilder.append (iparameter + ":");

                    lineBuilder.append (current_repetition + ":");
                    
                    if (current_repetition.equals ("Intermittent"))
                        lineBuilder.append (ipercentage + ":");
                    
                    lineBuilder.append (iStart + ":");
                    
                    lineBuilder.append (modifications.get (j)); //Adding the modificated source line.
                    
                    String line = new String (lineBuilder);
                    lines.add (line);
                }
            }
            //A "key" is composed of the modification points. We need this 
            //to not mix faults of diferent methods or diferent faults of same method.
            //It will be : [type][class][method|attribute][parameterNumber]
                
            String key = itype + fb.getFaultClass ().toString () + fb.getMethod ().toString () + fb.getParameter ();
            
            // Beans with the same key share one group, so their lines become alternatives rather
            // than separate dimensions. Two beans with 2 lines each under one key give one group
            // of 4, not 2 x 2 combinations.
            int index = keys.indexOf (key); 
            
            //This structure is used like a matrix of fault lines; the lines include
            //the repetition pattern/percentage. 
            
            //If the key already exists, then the modifications are concatenateds on the old ArrayList
            if (index >= 0)
            { 
                ArrayList oldFaults = (ArrayList)lineFaults.get (index);
                
                for (int j=0; j < lines.size (); j++)
                    oldFaults.add (lines.get (j));
                
                lineFaults.set (index, oldFaults);
            }
            else
            {
                keys.add (key);
                lineFaults.add (lines);
            }
        }
        
        fault_index = new int[lineFaults.size ()];
        fault_sizes = new int[lineFaults.size ()];
        
        for (int i=0; i < fault_index.length; i++) 
        {
            fault_index[i] = 0;
            fault_sizes[i] = ((ArrayList)lineFaults.get (i)).size ();
        }
        
        //Calculating the number of executions, considering all faults. Just Multiply each subset.
        executionNumber = 1;
        // Product of the group sizes, e.g. groups of 6 and 2 lines give 12 executions. With no
        // faults it stays 1, matching the single empty list getModifications returns.
        for (int i=0; i < lineFaults.size (); i++)
            executionNumber *= ((ArrayList)lineFaults.get (i)).size ();
    }
    
    //As knowing the number of executions is not enough to automatically run them, we have here the permutation processing.
    public ArrayList getModifications ()
    {
        //If it was already end (this line should't be called again!);
        if (end)
            return null; 
        
        // Returns one line per group for the current combination and then advances. The call that
        // yields the last combination also sets end, so the next call returns null and the
        // non-null results total executionNumber.
        ArrayList ret = new ArrayList ();
        
        //We add a not fault execution, only the first time.
        if (fault_index.length == 0) 
        {
            if (!nofault) //If the no fault execution had not been tried yet.
            {
                nofault = true;
                return ret;
            }
            
            return null;
        }
        
        //Adding the faults permutation, on each iteration.
        for (int i=0; i < fault_index.length; i++)
            ret.add (((ArrayList)lineFaults.get (i)).get (fault_index[i]));

        //Then, increment the permutation index.
        fault_index[0]++;
        int i=0;
        // Odometer step: index 0 turns fastest, and a group that reaches its size resets to 0 and
        // carries into the next group. Sizes {2,3} give (0,0),(1,0),(0,1),(1,1),(0,2),(1,2); the
        // carry out of the last group sets end.
        while (fault_index[i] == fault_sizes[i])
        {
           i++; 
           fault_index[i-1] = 0;
           
           if (i == fault_index.length)
           {
               end = true;
               break;
           }
           
           fault_index[i]++;
        }
        
        return ret;
    }
    
    public int getExecutionNumber ()
    {
        return executionNumber;
    }
}
