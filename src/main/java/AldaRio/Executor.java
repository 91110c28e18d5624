/*
 * Base for evaluators of a statement's right-hand side: each keeps its trimmed text and the shared
 * variable table, and subclasses set Type, Value and isReady, which callers read after preprocess
 * or Execute.
 */
package AldaRio;

// This is the base class for executing a line with <object> lvalue <= rvalue
abstract class Executor {
    protected String line;
    protected VariableTable table;
    protected boolean preprocessed;
    protected boolean isReady;
    protected Class Type;
    protected Object Value;
    Executor(String line, VariableTable table) {
        line = line.trim();
        this.line = line;
        this.table = table;
    }
    void setLine(String line) {
        this.line = line;
    }
    void setTable(VariableTable table) {
        this.table = table;
    }
    Class getType() {
        return Type;
    }
    Object getValue() {
        return Value;
    }
    boolean isReady() {
        return isReady;
    }
    abstract boolean Execute() throws SyntaxErrorException;
    abstract void preprocess() throws SyntaxErrorException;
}
