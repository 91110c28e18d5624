package AldaRio;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Runs a ';'-separated script of assignments on one object. Lines that can be computed at
 * construction run immediately. The rest are queued and replayed by Execute.
 */
public class AldaRio_2 {
    private String Code;
    private Class Type;
    private Object Value;
    private VariableTable Table;
    private Vector Executors;
    private boolean preprocessed;
    // Keywords
    //     new       <---- Represents the next state of the object creation or change
    //     this      <---- A keyword to get de reference of the current object 
    AldaRio_2(String Code, Class Type) throws SyntaxErrorException {
        this.Code = Code;
        this.Type = Type;
        Table = new VariableTable();
        // "!this" and "!new" get the target type now, but no value until Execute supplies the
        // object.
        Table.addNotReady("!this", Type);
        Table.addNotReady("!new", Type);
        preProcess();
    }
    // Preprocessing
    //    * Compound a Vector where the elements are pairs 
    //    * each pair is: Executor_i_e, Lvalue_i_e+1
    private void preProcess() throws SyntaxErrorException {
        
        String line;
        StringTokenizer token_code = new StringTokenizer(Code, ";", false);
        Executor oe = null;
        Executors = new Vector();
        Lvalue lval;
        while(token_code.hasMoreElements()) {
            int line_counter = 0;
            line = token_code.nextToken().trim();
            if(line.length() == 0) // a blank statement, as after the last ";"
                continue;
            
            lval = null;
            
            // I got an expression: lvalue = rvalue
            // separate the lvalue and the rvalue
            StringTokenizer line_token = new StringTokenizer(line, "=", true);
            int token_number = line_token.countTokens();
            if(token_number > 1) {
                String lvalue = line_token.nextToken().trim();
                String temp = line_token.nextToken().trim();
                if(!temp.equals("="))
                    throw new SyntaxErrorException("Bad line: "+ line);
                lval = new Lvalue(lvalue, Table); // Object creation (with all processing: class exists and field exists...)
            }
            // if no "=" is not a assignament. Instead, this can be a method invocation or a 
            // expression. (For example ...length() ... is not an assignament)
            // The rvalue is the rest of the line, any further "=" included.
            String rvalue = line_token.nextToken("").trim();
            
            // attempt to identify if this is an operation or pure
            // assignament
            int i;
            // An operator counts only at index > 0, so a leading '-' as in "-5" is not treated as
            // an operation.
            if((i=rvalue.indexOf('+')) > 0 || (i=rvalue.indexOf('-')) > 0 ||
               (i=rvalue.indexOf('*')) > 0 || (i=rvalue.indexOf('/')) > 0 ||
               (i=rvalue.indexOf('%')) > 0 || (i=rvalue.indexOf("&&")) > 0 ||
               (i=rvalue.indexOf("||")) > 0) {
                // Quotes before the operator are counted. An even count routes the line to
                // BasicTypeExecutor; otherwise ObjectExecutor handles it.
                int counter = 0;
                int j = -1;
                while(true) {
                    j = rvalue.indexOf('\"', j+1);
                    if(j>=0 && j<i) counter++;
                    else break;
                }
                if(counter%2 == 0)
                    oe = new BasicTypeExecutor(rvalue, Table); // Object creation (with all processing: variable exists/find and preprocessing for each entry)
            }
            if(oe == null)
                oe = new ObjectExecutor(rvalue, Table);
            
            if(oe != null) {
                
                // A ready executor's value is assigned during preprocessing and the line is not
                // queued, unless the lvalue has no object yet (a field of "!new"). Otherwise only
                // the type is propagated now.
                if(oe.isReady()) {
                    if(lval != null && !lval.assign(oe.getValue(), oe.getType())) {
                        Executors.add(oe);
                        Executors.add(lval);
                    }
                }
                else {
                    if(lval != null)
                        lval.assignType(oe.getType());
                    // Executor and Lvalue are always queued as a pair, possibly with a null
                    // Lvalue. Execute removes them two at a time.
                    Executors.add(oe);
                    Executors.add(lval);
                }
            }
            oe = null;
            line_counter++;
        }
        preprocessed = true;
    }
    // Execute
    //    This method: it is for executing with a really object
    public boolean Execute(Object newValue) throws SyntaxErrorException {
        // Prepare to execute
        Table.removeNotUsed("!this");
        // The placeholders are replaced by the real object, and both names start as the same
        // reference.
        Table.removeNotUsed("!new");
        Table.add("!this", newValue, Type);
        Table.add("!new", newValue, Type);
        // Method cycle Executors Table
        while(Executors.size() > 0) {
            // The queue is consumed, so a second call replays nothing. A false return leaves the
            // pair that could not run and the rest queued.
            Executor e = (Executor)Executors.get(0);
            Lvalue lval = (Lvalue)Executors.get(1);
            if(!e.Execute())
                return false;
            if(lval != null) {
                if(!lval.Execute())
                    return false;
                lval.assign(e.getValue(), e.getType());
            }
            Executors.remove(0);
            Executors.remove(0);
        }
        // The result is whatever "!new" holds after the last line. It may differ in type or
        // identity from the object passed in.
        Type = Table.getType("!new");
        Value = Table.getObjet("!new");
        return true;
    }
    public Object getValue() {
        return Value;
    }
}
