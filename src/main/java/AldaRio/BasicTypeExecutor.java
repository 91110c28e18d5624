package AldaRio;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Evaluates operands joined by + - * / % && ||. Each operand is worked out by an ObjectExecutor
 * (or by another BasicTypeExecutor for a group in parentheses). The result follows Java rules:
 * precedence, left associativity, numeric promotion and String concatenation. As in
 * ObjectExecutor, the value is computed at parse time when every operand is ready; otherwise only
 * the type is known and Execute finishes the value.
 */
class BasicTypeExecutor extends Executor
{
    /**
     * Operators by precedence level, from the highest.
     */
    private static final String [] NIVEIS={"* / %","+ -","&&","||"};

    /**
     * Primitive types, their wrappers and their rank in numeric promotion (0 is not numeric).
     * The result of promoting ranks a and b is NUMERIC[max(a,b)].
     */
    private static final Class [] BASIC={boolean.class,byte.class,short.class,char.class,int.class,long.class,float.class,double.class};
    private static final Class [] BOXED={Boolean.class,Byte.class,Short.class,Character.class,Integer.class,Long.class,Float.class,Double.class};
    private static final int   [] RANK={0,1,1,1,1,2,3,4};
    private static final Class [] NUMERIC={null,int.class,long.class,float.class,double.class};

    // operands[i] and operands[i+1] are joined by operators[i]; negative[i] marks a leading '-'
    private Executor [] operands;
    private boolean  [] negative;
    private String   [] operators;

    BasicTypeExecutor(String line,VariableTable table) throws SyntaxErrorException
    {
        super(line,table);
        preprocess();
    }

    protected void preprocess() throws SyntaxErrorException
    {
        if (preprocessed) return;
        ArrayList parts=new ArrayList();
        ArrayList ops=new ArrayList();
        split(line,parts,ops);
        operators=(String [])ops.toArray(new String[ops.size()]);
        operands=new Executor[parts.size()];
        negative=new boolean[parts.size()];
        isReady=true;
        for (int i=0;i<operands.length;i++)
        {
            String part=(String)parts.get(i);
            if (part.startsWith("-"))
            {
                negative[i]=true;
                part=part.substring(1).trim();
            }
            if (part.length()==0)
                throw new SyntaxErrorException("Missing operand in: "+line);
            operands[i]=newOperand(part);
            if (!operands[i].isReady())
                isReady=false;
        }
        // Not ready: only the type is worked out now, so the caller can type the lvalue.
        evaluate(isReady);
        preprocessed=true;
    }

    /**
     * Returns false while some operand is not ready; the operands already done stay done.
     */
    boolean Execute() throws SyntaxErrorException
    {
        preprocess();
        if (isReady) return true;
        for (int i=0;i<operands.length;i++)
            if (!operands[i].Execute())
                return false;
        evaluate(true);
        isReady=true;
        return true;
    }

    /**
     * "(1+2)" is a group when its first '(' closes at the end and an operator is inside.
     * Anything else, "(int)x" included, goes to ObjectExecutor.
     */
    private Executor newOperand(String part) throws SyntaxErrorException
    {
        if (part.startsWith("(") && closing(part)==part.length()-1)
        {
            String inside=part.substring(1,part.length()-1);
            ArrayList ops=new ArrayList();
            split(inside,new ArrayList(),ops);
            if (ops.size()>0)
                return new BasicTypeExecutor(inside,table);
        }
        return new ObjectExecutor(part,table);
    }

    /**
     * Reduces the operands level by level, left to right inside a level. With withValues false
     * only Type is set.
     */
    private void evaluate(boolean withValues) throws SyntaxErrorException
    {
        ArrayList types=new ArrayList();
        ArrayList values=new ArrayList();
        ArrayList ops=new ArrayList(Arrays.asList(operators));
        for (int i=0;i<operands.length;i++)
        {
            Class t=operands[i].getType();
            Object v=operands[i].getValue();
            if (negative[i])
            {
                // -x is worked out as 0-x, which also gives the unary promotion
                t=resultType(int.class,"-",t);
                if (withValues)
                    v=compute(new Integer(0),"-",v,t);
            }
            types.add(t);
            values.add(v);
        }
        for (int nivel=0;nivel<NIVEIS.length;nivel++)
        {
            int i=0;
            while (i<ops.size())
            {
                String op=(String)ops.get(i);
                if (NIVEIS[nivel].indexOf(op)<0)
                {
                    i++;
                    continue;
                }
                Class t=resultType((Class)types.get(i),op,(Class)types.get(i+1));
                if (withValues)
                    values.set(i,compute(values.get(i),op,values.get(i+1),t));
                types.set(i,t);
                types.remove(i+1);
                values.remove(i+1);
                ops.remove(i);
            }
        }
        Type=(Class)types.get(0);
        if (withValues)
            Value=values.get(0);
    }

    private static Class resultType(Class a,String op,Class b) throws SyntaxErrorException
    {
        if (op.equals("+") && (String.class.equals(a) || String.class.equals(b)))
            return String.class;
        if (op.length()==2 && isBoolean(a) && isBoolean(b))
            return boolean.class;
        if (op.length()==1 && rank(a)>0 && rank(b)>0)
            return NUMERIC[Math.max(rank(a),rank(b))];
        throw new SyntaxErrorException("Wrong operand types for "+op+": "+a+", "+b);
    }

    /**
     * type is the result of resultType. int and long are computed in long, float and double in
     * double, then narrowed, which gives the same results as Java.
     */
    private static Object compute(Object a,String op,Object b,Class type) throws SyntaxErrorException
    {
        if (type.equals(String.class))
            return String.valueOf(a)+String.valueOf(b);
        if (type.equals(boolean.class))
        {
            boolean x=((Boolean)a).booleanValue();
            boolean y=((Boolean)b).booleanValue();
            return new Boolean(op.equals("&&") ? x && y : x || y);
        }
        if (type.equals(float.class) || type.equals(double.class))
        {
            double x=type.equals(float.class) ? number(a).floatValue() : number(a).doubleValue();
            double y=type.equals(float.class) ? number(b).floatValue() : number(b).doubleValue();
            double resultado;
            if (op.equals("+")) resultado=x+y;
            else if (op.equals("-")) resultado=x-y;
            else if (op.equals("*")) resultado=x*y;
            else if (op.equals("/")) resultado=x/y;
            else resultado=x%y;
            if (type.equals(float.class))
                return new Float((float)resultado);
            return new Double(resultado);
        }
        long x=number(a).longValue();
        long y=number(b).longValue();
        if ((op.equals("/") || op.equals("%")) && y==0)
            throw new SyntaxErrorException("Division by zero");
        long resultado;
        if (op.equals("+")) resultado=x+y;
        else if (op.equals("-")) resultado=x-y;
        else if (op.equals("*")) resultado=x*y;
        else if (op.equals("/")) resultado=x/y;
        else resultado=x%y;
        if (type.equals(long.class))
            return new Long(resultado);
        return new Integer((int)resultado);
    }

    private static Number number(Object value)
    {
        if (value instanceof Character)
            return new Integer(((Character)value).charValue());
        return (Number)value;
    }

    private static int rank(Class type)
    {
        for (int i=0;i<BASIC.length;i++)
            if (BASIC[i].equals(type) || BOXED[i].equals(type))
                return RANK[i];
        return 0;
    }

    private static boolean isBoolean(Class type)
    {
        return boolean.class.equals(type) || Boolean.class.equals(type);
    }

    /**
     * Splits text at the operators outside quotes and parentheses. A '-' with no operand text
     * before it is a unary minus and stays in the operand. parts gets one more entry than ops.
     */
    private static void split(String text,ArrayList parts,ArrayList ops)
    {
        int depth=0;
        int start=0;
        for (int i=0;i<text.length();i++)
        {
            char c=text.charAt(i);
            if (c=='"' || c=='\'')
                i=skipQuote(text,i);
            else if (c=='(')
                depth++;
            else if (c==')')
                depth--;
            else if (depth==0)
            {
                String op=null;
                if (text.startsWith("&&",i) || text.startsWith("||",i))
                    op=text.substring(i,i+2);
                else if ("+-*/%".indexOf(c)>=0)
                    op=String.valueOf(c);
                if (op!=null && !(c=='-' && text.substring(start,i).trim().length()==0))
                {
                    parts.add(text.substring(start,i).trim());
                    ops.add(op);
                    i+=op.length()-1;
                    start=i+1;
                }
            }
        }
        parts.add(text.substring(start).trim());
    }

    /**
     * Index of the ')' that closes the '(' at index 0, or -1.
     */
    private static int closing(String text)
    {
        int depth=0;
        for (int i=0;i<text.length();i++)
        {
            char c=text.charAt(i);
            if (c=='"' || c=='\'')
                i=skipQuote(text,i);
            else if (c=='(')
                depth++;
            else if (c==')' && --depth==0)
                return i;
        }
        return -1;
    }

    /**
     * Index of the quote that closes the one at i, or the end of text if there is none.
     */
    private static int skipQuote(String text,int i)
    {
        int j=text.indexOf(text.charAt(i),i+1);
        return j<0 ? text.length() : j;
    }
}
