/*
 * Keeps two registries of variables by name. Ready variables have a value and a type held in three
 * parallel vectors at the same index. Declared but not yet assigned ("unused") ones have only a
 * type, held in two more parallel vectors. Lookups use indexOf on a name vector, so the first
 * equal name wins. Moving a name from one registry to the other takes separate calls to
 * removeNotUsed and add.
 */
package AldaRio;

import java.util.Vector;

class VariableTable
{
    /**
     * VariableName, Objects and Types stay index-aligned because entries are only appended or set,
     * never removed.
     */
    private Vector VariableName=new Vector(10);
    /**
     * BadVariables and BadVariablesTypes stay aligned because addNotReady and removeNotUsed change
     * both at the same index.
     */
    private Vector BadVariables=new Vector(10);
    private Vector BadVariablesTypes=new Vector(10);
    private Vector Objects=new Vector(10);
    private Vector Types=new Vector(10);

    public VariableTable()
    {
    }
    /**
     * A name already present is ignored rather than overwritten; replace changes an existing
     * value.
     */
    public void add(String VarName,Object obj,Class type)
    {
        if (VariableName.indexOf(VarName)<0)
        {
            VariableName.add(VarName);
            Objects.add(obj);
            Types.add(type);
        }            
    }
    
    public void setNotReadyType(String varname,Class Type)
    {
        int index=BadVariables.indexOf(varname);
        if (index>=0)
            BadVariablesTypes.set(index, Type);
    }
    /**
     * Duplicates are not checked, so a name can be listed twice, and removeNotUsed then drops only
     * the first entry.
     */
    public void addNotReady(String VarName,Class Type)
    {
        BadVariables.add(VarName);
        BadVariablesTypes.add(Type);
    }
    
    public void removeNotUsed(String VarName)
    {
        int i=BadVariables.indexOf(VarName);
        if (i>=0)
        {
            BadVariables.remove(i);
            BadVariablesTypes.remove(i);
        }
    }
    public boolean ExistsUnused(String VarName)
    {
        return BadVariables.contains(VarName);
    }
    
    public Class getUnusedType(String VarName)
    {
        int i= BadVariables.indexOf(VarName);
        if (i<0)
            return null;
        return (Class)BadVariablesTypes.get(i);
    }
    
    /**
     * Throws for a name that was never added, whereas add inserts it.
     */
    public void replace(String VarName,Object obj,Class Type) throws SyntaxErrorException
    {
        int i=VariableName.indexOf(VarName);
        if (i>=0)
        {
            Objects.set(i,obj);
            Types.set(i,Type);
        }
        else throw new SyntaxErrorException("Variable: "+VarName+" does not exists.");
    }
    
    /**
     * Returns null both for an unknown name and for a stored null type; Exists tells the two
     * apart.
     */
    public Class getType(String VarName)
    {
        int i=VariableName.indexOf(VarName);
        if (i==-1) return null;
        Class ret=(Class)Types.get(i);
        return ret;
    }
    
    /**
     * Returns null both for an unknown name and for a stored null value; Exists tells the two
     * apart.
     */
    public Object getObjet(String VarName)
    {
        int i=VariableName.indexOf(VarName);
        if (i==-1) return null;
        return Objects.get(i);
    }
    
    public boolean Exists(String VarName)
    {
        return VariableName.contains(VarName);
    }
    
}
