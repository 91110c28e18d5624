/*
 * Turns one expression string into a literal, a constructor call, a method call or a variable
 * reference, with an optional leading cast, and evaluates it by reflection. The constructor runs
 * preprocess. It classifies the text, builds a nested ObjectExecutor for each argument, resolves
 * the Constructor or Method, and computes the value at once when the target and every argument are
 * available. Otherwise the executor stays not ready, and each later Execute call retries the
 * pending arguments, then the target, then the call. Names are resolved through the shared
 * VariableTable, Lvalue reads targets and Builder loads classes.
 */
package AldaRio;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.StringTokenizer;

class ObjectExecutor extends Executor
{
    /**
     * Codes kept in type that choose the branch Execute takes; preprocess always makes a CONSTANT
     * ready, so only the other three can be pending.
     */
    public static final int CONSTRUCTOR=1;
    public static final int METHOD=2;
    public static final int CONSTANT=3;
    public static final int VARIABLE=4;

    /**
     * Codes stored in reason by the METHOD and VARIABLE branches of preprocess: the target is
     * missing, an argument is missing, or both are.
     */
    public static final int NOT_READY_VARIABLE=1;
    public static final int NOT_READY_PARAMETER=2;
    public static final int NOT_READY_VARIABLE_AND_PARAMETER=3;

    private int type;
    /**
     * Class name for CONSTRUCTOR, method name for METHOD, variable name for VARIABLE; constants
     * leave it unset.
     */
    private String name;
    /**
     * Argument values by position; the slot of a deferred argument stays null until Execute fills
     * it from that argument's executor.
     */
    private Object [] parametersValues;
    /**
     * Argument types taken from each argument's getType during preprocess, so a cast written on an
     * argument decides which constructor or method is chosen.
     */
    private Class    [] parametersTypes;
    // pairs of (parameter index, executor) for parameters not yet evaluated
    private ArrayList notReadyParameters;

    /**
     * Resolved once in preprocess and reused by every Execute call; lval is the call target for
     * METHOD and the variable itself for VARIABLE.
     */
    private Method      met;
    private Constructor cons;
    private Lvalue lval;

    /**
     * Set only by the METHOD and VARIABLE branches when the value must wait, to one of the
     * NOT_READY codes; it stays 0 otherwise.
     */
    private int reason;
    private ArrayList notReadyReason;

    /**
     * Class named by a leading parenthesized cast, or null; getType reports it in place of the
     * computed type.
     */
    private Class cast=null;

    /**
     * Parsing happens here, so syntax errors and unknown classes, constructors or methods surface
     * at construction, before any Execute call.
     */
    ObjectExecutor(String line,VariableTable table) throws SyntaxErrorException
    {
        super(line,table);
        preprocess();
    }

    protected void preprocess() throws SyntaxErrorException
    {
        // The guard matters because line is rewritten below when a cast is stripped, so a second
        // parse would misread the text.
        if (preprocessed) return;
        StringTokenizer line_token=new StringTokenizer(line,"(",true);
        // A leading '(' is read as a cast up to the first ')': "(int) x" gives cast int and line
        // "x". The tokenizer is rebuilt because line got shorter.
        if (line.startsWith("("))
        {
            int i=line.indexOf(")");
            if (i<0) throw new SyntaxErrorException("Cast without ')'");
            cast=Builder.getInstance().forName(line.substring(1,i));
            line=line.substring(i+1).trim();
            line_token=new StringTokenizer(line,"(",true);
        }
        // Literals are ready at once; null sets Type to null.
        if (line.equals("null"))
        {
            type=CONSTANT;
            isReady=true;
            Type=null;
        }
        else if (line.equals("true") || line.equals("false"))
        {
            type=CONSTANT;
            isReady=true;
            Type=boolean.class;
            Value=new Boolean(line);
        }
        else if (line.startsWith("'"))
        {
            type=CONSTANT;
            isReady=true;
            Type=char.class;
            // The value is the character after the opening quote. A backslash followed by n gives
            // a newline and by t a tab; followed by a backslash or a quote it gives that one.
            if (line.charAt(1)=='\\')
            {
                if (line.charAt(2)=='n')
                {
                    Value=new Character('\n');
                }
                else if (line.charAt(2)=='t')
                    Value=new Character('\t');
                else if ("\\'\"".indexOf(line.charAt(2))>=0)
                    Value=new Character(line.charAt(2));
            }
            else
                Value=new Character(line.charAt(1));
        }
        else if (line.startsWith("\""))
        {
            type=CONSTANT;
            isReady=true;
            // Only the outer quotes are removed, and escapes inside are kept as written, unlike in
            // char literals.
            if (!line.endsWith("\"")) throw new SyntaxErrorException("String error");
            Type=Builder.getInstance().forName("java.lang.String");
            Value=line.substring(1,line.length()-1);
        }
        else if(Character.isDigit(line.charAt(0)))
        {
            type=CONSTANT;
            isReady=true;
            // A dot after the first digit makes a double: "3.5" gives double 3.5 and "35" gives
            // int 35. Malformed digits, as in "1 == 2", are a syntax error.
            try
            {
                if (line.indexOf('.')>0)
                {
                    Type=double.class;
                    Value=new Double(line);
                }
                else
                {
                    Type=int.class;
                    Value=new Integer(line);
                }
            }
            catch (NumberFormatException e)
            {
                throw new SyntaxErrorException("Number error: "+line);
            }
        }
        else if (line.startsWith("new "))
        {
            type=CONSTRUCTOR;
            // "new Foo(1,2)" gives name Foo and parameters "(1,2)".
            name=line_token.nextToken().trim();
            name=name.substring(4).trim();
            String parameters=line.substring(4).trim();
            parameters=parameters.substring(name.length()).trim();
            // Each argument text becomes its own ObjectExecutor on the same table, so an argument
            // may itself be a call, a cast or a literal.
            ArrayList parameterList=getParameters(parameters);
            notReadyParameters=new ArrayList();
            parametersValues=new Object[parameterList.size()];
            parametersTypes=new Class[parameterList.size()];
            for (int i=0;i<parameterList.size();i++)
            {
                ObjectExecutor oe=new ObjectExecutor((String)parameterList.get(i),table);
                parametersTypes[i]=oe.getType();
                if (oe.isReady())
                    parametersValues[i]=oe.getValue();
                else
                {
                    // A deferred argument takes two list entries, its Integer index and then its
                    // executor, which Execute reads two at a time.
                    notReadyParameters.add(new Integer(i));
                    notReadyParameters.add(oe);
                }
            }
            Class cls=Builder.getInstance().forName(name);
            try
            {
                // An exact match comes first. Otherwise the first public constructor whose
                // parameters are each assignable from the argument types is used, in the order
                // getConstructors returns them. A null argument fits any reference parameter.
                cons=cls.getConstructor(parametersTypes);
            }
            catch (NoSuchMethodException e)
            {
                Constructor [] allCons=cls.getConstructors();
                int i;
                for (i=0;i<allCons.length;i++)
                {
                    Class [] cons_parameters=allCons[i].getParameterTypes();
                    if (cons_parameters.length!=parametersTypes.length)
                        continue;
                    int j;
                    for(j=0;j<cons_parameters.length;j++)
                    {
                        // Matching uses isAssignableFrom alone, so there is no boxing and no
                        // primitive widening: an int argument fits only an int parameter, not long
                        // or Integer.
                        if (parametersTypes[j]==null ? cons_parameters[j].isPrimitive() : !cons_parameters[j].isAssignableFrom(parametersTypes[j]))
                            break;
                    }
                    // j reaches the parameter count only when no parameter broke the inner loop.
                    if (j==cons_parameters.length)
                        break;
                }
                // i reaching the array length means no constructor matched.
                if (i==allCons.length)
                    throw new SyntaxErrorException("No such constructor: "+name+parametersTypes);
                else
                    cons=allCons[i];
            }
            // The type is known from the Constructor even when the instance must wait.
            Type=cons.getDeclaringClass();
            // With every argument ready the instance is created now; otherwise Execute creates it
            // once the deferred arguments resolve.
            if (notReadyParameters.size()==0)
            {
                isReady=true;
                try
                {
                    Value=cons.newInstance(parametersValues);
                }
                catch (InvocationTargetException e)
                {
                    // Reflection failures are rethrown as SyntaxErrorException, so callers handle
                    // one checked type.
                    throw new SyntaxErrorException("Eception caused by constructor: "+name+", "+parametersTypes);
                }
                catch (IllegalAccessException e)
                {
                    throw new SyntaxErrorException("Illegal Access Exception. Constructor: "+name+", "+parametersTypes);
                }
                catch (InstantiationException e)
                {
                    throw new SyntaxErrorException("This is an abstract class. Name: "+name);
                }
            }
        }
        else if(line.indexOf('(')>=0)
        {
            // The target is everything before the last dot in front of '(': "a.b.foo(1)" gives
            // varName "a", name "foo" and target "a.b".
            type=METHOD;
            int i=line.indexOf('(');
            String temp=line.substring(0,i);
            i=temp.indexOf('.');
            String varName=temp.substring(0,i);
            i=temp.lastIndexOf('.');
            name=temp.substring(i+1);
            temp=temp.substring(0,i);
            // The first segment may be a ready variable or a declared one not yet assigned. Or the
            // whole target may be a class name. This is checked before Lvalue, which would declare
            // an unknown name.
            if (!(table.Exists(varName) || table.ExistsUnused(varName) || Builder.getInstance().findClass(temp)!=null))
                throw new SyntaxErrorException("Variable or class name error: "+name);
            // Lvalue gives the target's static type, so the method can be looked up even while the
            // target's value is not available.
            lval=new Lvalue(temp,table);
            Class cls=lval.getType();
            ArrayList parameterList=getParameters(line.substring(line.indexOf('(')));
            parametersValues=new Object[parameterList.size()];
            parametersTypes=new Class[parameterList.size()];
            notReadyParameters=new ArrayList();
            for (int i1=0;i1<parameterList.size();i1++)
            {
                ObjectExecutor oe=new ObjectExecutor((String)parameterList.get(i1),table);
                parametersTypes[i1]=oe.getType();
                if (oe.isReady())
                    parametersValues[i1]=oe.getValue();
                else
                {
                    notReadyParameters.add(new Integer(i1));
                    notReadyParameters.add(oe);
                }
            }
            try
            {
               // Unlike the constructor search, only an exact public match from getMethod is
               // accepted, so argument types must equal the declared parameter types.
               met=cls.getMethod(name,parametersTypes);
               // The declared return type becomes Type, so getType answers before the method is
               // invoked.
               Type=met.getReturnType();
            }
            catch (NoSuchMethodException e)
            {
                throw new SyntaxErrorException("Method does not exists is class: "+e.getMessage());
            }
            // The call runs now only when both the target and all arguments are ready; otherwise
            // reason records which side is missing.
            if (lval.isReady())
            {
                if (notReadyParameters.size()==0)
                {
                    isReady=true;
                    Object obj=lval.getValue();
                    try
                    {
                        Object met_ret=met.invoke(obj,parametersValues);
                        Value=met_ret;
                    }
                    catch (InvocationTargetException e)
                    {
                        throw new SyntaxErrorException("The invocated method raised an exception: "+e.getMessage());
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new SyntaxErrorException("Cannot invoke the method. No permission: "+name);
                    }
                }
                else
                {
                    reason=NOT_READY_PARAMETER;
                }
            }
            else
            {
                if (notReadyParameters.size()==0)
                    reason=NOT_READY_VARIABLE;
                else
                    reason=NOT_READY_VARIABLE_AND_PARAMETER;
            }
        }
        else
        {
            type=VARIABLE;
            // The table holds "!this" and "!new" with their "!", as Lvalue looks them up.
            name=line_token.nextToken().trim();
            // Checked before Lvalue, which would declare an unknown name.
            if (!(table.Exists(name) || table.ExistsUnused(name)))
                throw new SyntaxErrorException("Wrong variable name: "+line);
            lval=new Lvalue(line,table);
            // ExistsUnused is checked first, so a name listed both as unused and as ready is
            // treated as not ready.
            if (table.ExistsUnused(name))
            {
                reason=NOT_READY_VARIABLE;
                // The type comes from Lvalue even while the value is pending.
                Type=lval.getType();
            }
            else
            {
                isReady=true;
                Value=lval.getValue();
                Type=lval.getType();
            }
        }
        // Only primitive casts convert the value, and one between boolean and a number throws.
        // Any other cast only changes what getType reports.
        if (cast!=null && isBasicType(cast))
            if (isValidCast(cast,Type))
            {
                // A value that is not ready yet is converted at the end of Execute instead.
                if (isReady)
                    Value=arrangeValue(Value,cast);
            }
            else if (isBasicType(Type))
                throw new SyntaxErrorException("Class Cast Exception");
        // Reached only when parsing finished without an exception.
        preprocessed=true;
    }

    /**
     * Returns true once the value is available and false while anything is pending, so callers may
     * call it repeatedly. Each call starts again from the first deferred argument, and arguments
     * resolved earlier return at once from their own Execute.
     */
    boolean Execute() throws SyntaxErrorException
    {
        preprocess();
        if (isReady) return true;
        switch (type)
        {
            // Type is not refreshed here and keeps what preprocess found.
            case VARIABLE   :   lval.Execute();
                                if(!lval.isReady())
                                    return false;
                                Value=lval.getValue();
                                isReady=true;
                                break;
            case CONSTRUCTOR:   for (int i=0;i<notReadyParameters.size();i++)
                                {
                                    // The i++ inside get moves to the executor half of the pair,
                                    // and the loop's own i++ moves to the next pair's index.
                                    int j=((Integer)notReadyParameters.get(i++)).intValue();
                                    ObjectExecutor oe=((ObjectExecutor)notReadyParameters.get(i));
                                    oe.Execute();
                                    // Stopping at the first pending argument leaves later slots
                                    // empty, while slots filled earlier keep their values for the
                                    // next call.
                                    if (!oe.isReady())
                                        return false;
                                    else
                                        parametersValues[j]=oe.getValue();
                                }
                                try
                                {
                                    Value=cons.newInstance(parametersValues);
                                    isReady=true;
                                }
                                catch (InvocationTargetException e)
                                {
                                    throw new SyntaxErrorException("The constructor: "+name+" throwed an Exception");
                                }
                                catch (IllegalAccessException e)
                                {
                                    throw new SyntaxErrorException("Cannot access this constructor: "+name);
                                }
                                catch (InstantiationException e)
                                {
                                    throw new SyntaxErrorException("Cannot intance an abstract class: "+name);
                                }
                                break;
            case METHOD     :   for (int i=0;i<notReadyParameters.size();i++)
                                {
                                    int j=((Integer)notReadyParameters.get(i++)).intValue();
                                    ObjectExecutor oe=((ObjectExecutor)notReadyParameters.get(i));
                                    oe.Execute();
                                    if (!oe.isReady())
                                        return false;
                                    else
                                        parametersValues[j]=oe.getValue();
                                }
                                // Here all arguments are evaluated before the target is read.
                                lval.Execute();
                                if (!lval.isReady()) return false;
                                Object obj=lval.getValue();
                                try
                                {
                                    Value=met.invoke(obj,parametersValues);
                                    isReady=true;
                                }
                                catch (InvocationTargetException e)
                                {
                                    throw new SyntaxErrorException("The invocated method raised an exception: "+e.getCause()+"\n");
                                }
                                catch (IllegalAccessException e)
                                {
                                    throw new SyntaxErrorException("Cannot invoke the method. No permission: "+name );
                                }
                                break;
            // Constants are ready after preprocess and leave through the early return, and every
            // other type set by preprocess has a case above.
            default         :   return false;
        }
        // Unlike preprocess, an invalid primitive cast throws here whatever the source type. For
        // example, (int) on a pending method returning Integer passes preprocess because
        // isBasicType(Integer.class) is false, but it throws here.
        if (cast!=null && isBasicType(cast))
        {
            if (isValidCast(cast,Type))
                Value=arrangeValue(Value,cast);
            else
                throw new SyntaxErrorException("Class Cast Exception");
        }
        return true;
    }

    /**
     * Splits a parenthesized argument list at top-level commas and returns the raw argument texts
     * untrimmed, or null when the text does not start with '('. counter holds the nesting depth.
     * The delimiter set is switched along the way: inside nested parentheses a comma is not a
     * delimiter, and inside a string literal only the quote is. For (1, bar(2,3), "x,y") the texts
     * are 1, bar(2,3) and "x,y", each but the first keeping its leading space. Anything after the
     * matching ')' throws.
     */
    private ArrayList getParameters(String line) throws SyntaxErrorException
    {
        line=line.trim();
        if (!line.startsWith("("))
            return null;
        line=line.substring(1);
        line=line.trim();
        StringTokenizer token=new StringTokenizer(line,"(,\")",true);
        ArrayList parameterList=new ArrayList(10);
        int counter=0;
        boolean quoted=false;
        StringBuffer parameter=new StringBuffer(100);
        String temp=token.nextToken();
        while (true)
        {
            if (temp.equals("("))
            {
                counter++;
                parameter.append(temp);
                // Delimiters without a comma keep the commas of a nested call inside one token.
                temp=token.nextToken("(\")");
            }
            else if (temp.equals(","))
            {
                // At depth zero a comma ends the current argument; an empty text before a comma is
                // still added.
                if (counter==0)
                {
                    parameterList.add(new String(parameter));
                    parameter=new StringBuffer(100);
                    temp=token.nextToken("(,\")");
                }
                else
                {
                    // A comma at depth above zero arrives only after a closing quote has restored
                    // the comma delimiter inside a nested call, and it is kept as text.
                    parameter.append(temp);
                    temp=token.nextToken("(\")");
                }
            }
            else if (temp.equals("\""))
            {
                parameter.append(temp);
                if (!quoted)
                {
                    quoted=true;
                    // With only the quote as delimiter, the whole string body, commas and
                    // parentheses included, comes as one token.
                    temp=token.nextToken("\"");
                }
                else
                {
                    quoted=false;
                    // The full delimiter set comes back even inside nested parentheses, which is
                    // why the comma branch also handles depth above zero.
                    temp=token.nextToken("(,\")");
                }
            }
            else if (temp.equals(")"))
            {
                if (counter==0)
                {
                    // An empty text before the final ')' is dropped, so "()" gives an empty list
                    // and "(a,)" gives one argument.
                    if (parameter.length()>0)parameterList.add(new String(parameter));
                    if (token.hasMoreTokens()) throw new SyntaxErrorException("Too many parameters");
                    return parameterList;
                }
                parameter.append(temp);
                // Leaving the outermost nested pair restores the comma delimiter.
                if (--counter==0)
                    temp=token.nextToken("(,\")");
                else
                    temp=token.nextToken("(\")");
            }
            else
            {
                parameter.append(temp);
                // nextToken() reuses the delimiter set chosen last.
                temp=token.nextToken();
            }
        }

    }

    /**
     * Any cast, primitive or not, replaces the reported type, including the types a parent
     * executor uses to pick a constructor or method.
     */
    public Class getType()
    {
        if (cast!=null)
            return cast;
        return super.getType();
    }

    /**
     * True for boolean, byte, char, int, long, float and double; short and void are not counted.
     */
    private boolean isBasicType(Class type)
    {
        if ( !type.equals(Boolean.TYPE) &&
             !type.equals(Byte.TYPE)    &&
             !type.equals(Character.TYPE)&&
             !type.equals(Integer.TYPE) &&
             !type.equals(Long.TYPE)    &&
             !type.equals(Float.TYPE)   &&
             !type.equals(Double.TYPE))
            return false;
        return true;
    }

    /**
     * boolean converts only to boolean, any two other types accepted by isBasicType convert to
     * each other, and reference types never pass.
     */
    private boolean isValidCast(Class cast,Class type)
    {
        if (cast.equals(boolean.class) && type.equals(boolean.class))
            return true;
        if (cast.equals(boolean.class) || type.equals(boolean.class))
            return false;
        if (isBasicType(cast) && isBasicType(type))
            return true;
        return false;
    }

    /**
     * Converts a boxed value to the box of the target primitive the way a Java cast would,
     * truncating or wrapping: Integer 300 to byte gives 44, Double 3.9 to int gives 3, and Integer
     * 65 to char gives 'A'. A non-primitive target, or a box not listed for the target, such as
     * Short or a Boolean going to a number, gives null.
     */
    private Object arrangeValue(Object value,Class type)
    {
        if (!isBasicType(type))
            return null;
        if (type.equals(boolean.class))
            if ((value instanceof Boolean))
                return value;
            else
                return null;
        else if (type.equals(byte.class))
        {
            if ((value instanceof Byte))
                return new Byte(((Byte)value).byteValue());
            else if ((value instanceof Character))
                return new Byte((byte)((Character)value).charValue());
            else if ((value instanceof Integer))
                return new Byte((byte)((Integer)value).intValue());
            else if ((value instanceof Long))
                return new Byte((byte)((Long)value).longValue());
            else if ((value instanceof Float))
                return new Byte((byte)((Float)value).floatValue());
            else if ((value instanceof Double))
                return new Byte((byte)((Double)value).doubleValue());
            else
                return null;
        }
        else if (type.equals(char.class))
        {
            if ((value instanceof Byte))
                return new Character((char)((Byte)value).byteValue());
            else if ((value instanceof Character))
                return new Character((Character)value);
            else if ((value instanceof Integer))
                return new Character((char)((Integer)value).intValue());
            else if ((value instanceof Long))
                return new Character((char)((Long)value).longValue());
            else if ((value instanceof Float))
                return new Character((char)((Float)value).floatValue());
            else if ((value instanceof Double))
                return new Character((char)((Double)value).doubleValue());
            else
                return null;

        }
        else if (type.equals(int.class))
        {
            if ((value instanceof Byte))
                return new Integer(((Byte)value).byteValue());
            else if ((value instanceof Character))
                return new Integer((int)((Character)value).charValue());
            else if ((value instanceof Integer))
                return new Integer(((Integer)value).intValue());
            else if ((value instanceof Long))
                return new Integer((int)((Long)value).longValue());
            else if ((value instanceof Float))
                return new Integer((int)((Float)value).floatValue());
            else if ((value instanceof Double))
                return new Integer((int)((Double)value).doubleValue());
            else
                return null;
        }
        else if (type.equals(long.class))
        {
            if ((value instanceof Byte))
                return new Long(((Byte)value).byteValue());
            else if ((value instanceof Character))
                return new Long((long)((Character)value).charValue());
            else if ((value instanceof Integer))
                return new Long((long)((Integer)value).intValue());
            else if ((value instanceof Long))
                return new Long(((Long)value).longValue());
            else if ((value instanceof Float))
                return new Long((long)((Float)value).floatValue());
            else if ((value instanceof Double))
                return new Long((long)((Double)value).doubleValue());
            else
                return null;
        }
        else if (type.equals(float.class))
        {
            if ((value instanceof Byte))
                return new Float(((Byte)value).byteValue());
            else if ((value instanceof Character))
                return new Float((float)((Character)value).charValue());
            else if ((value instanceof Integer))
                return new Float((float)((Integer)value).intValue());
            else if ((value instanceof Long))
                return new Float((float)((Long)value).longValue());
            else if ((value instanceof Float))
                return new Float(((Float)value).floatValue());
            else if ((value instanceof Double))
                return new Float((float)((Double)value).doubleValue());
            else
                return null;
        }
        else if (type.equals(double.class))
        {
            if ((value instanceof Byte))
                return new Double(((Byte)value).byteValue());
            else if ((value instanceof Character))
                return new Double((double)((Character)value).charValue());
            else if ((value instanceof Integer))
                return new Double((double)((Integer)value).intValue());
            else if ((value instanceof Long))
                return new Double((double)((Long)value).longValue());
            else if ((value instanceof Float))
                return new Double((double)((Float)value).floatValue());
            else if ((value instanceof Double))
                return new Double(((Double)value).doubleValue());
            else
                return null;
        }
        return null;
    }
}
