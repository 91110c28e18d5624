/*
 * Keeps an expression text and a variable table but evaluates nothing: it is never ready, returns
 * a null object, and Execute does nothing.
 */
package AldaRio;

class RecursiveExecutor 
{
    private String line;
    private VariableTable table;

    public RecursiveExecutor(){}
    
    public RecursiveExecutor(String line,VariableTable table)
    {
        this.line=line;
        this.table=table;
    }

    public boolean isReady()
    {
        return false;
    }

    public Object getObject()
    {
        return null;
    }

    public void Execute()
    {
    
    }
    

}
