/*
 * Tests BasicTypeExecutor on its own with a fresh VariableTable, and once through AldaRio_2. check
 * expects the executor to be ready at construction, with the given type and value. The second test
 * builds on a not-ready variable, reads only the type, then finishes the value with Execute.
 */
package AldaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BasicTypeExecutorTest
{
    @Test
    void aldaRioEvaluatesArithmeticLine() throws SyntaxErrorException
    {
        // 3 * 4 is reduced first, so x is 14, not 20.
        AldaRio_2 oa=new AldaRio_2("x = 2 + 3 * 4; !new = \"Sra. \" + !this + \" \" + x",String.class);
        oa.Execute("Mariana");
        assertEquals("Sra. Mariana 14",oa.getValue());
    }

    @Test
    void precedencePromotionAndConcatenation() throws SyntaxErrorException
    {
        // 7 / 2 is int 3, and 3 * 2.0 is 6.0; 10 % 4 is 2, so the sum is double 8.0.
        check(double.class,8.0,"7 / 2 * 2.0 + 10 % 4");
        // 'a' is char 97, promoted to int, so the result is 98.
        check(int.class,98,"'a' + 1");
        check(int.class,-9,"(1 + 2) * -3");
        check(boolean.class,true,"true || false && false");
        // Left associativity: "a" + 1 gives "a1", then "a12"; but 1 + 2 is 3 before it meets "a".
        check(String.class,"a12","\"a\" + 1 + 2");
        check(String.class,"3a","1 + 2 + \"a\"");
    }

    @Test
    void notReadyOperandIsFinishedInExecuteAndErrorsThrow() throws SyntaxErrorException
    {
        VariableTable table=new VariableTable();
        table.addNotReady("!this",String.class);
        // With !this not ready, length() is typed int, * 2 stays int and + 0.5 makes it double;
        // with "Mariana" the value is 7 * 2 + 0.5 = 14.5.
        BasicTypeExecutor e=new BasicTypeExecutor("!this.length() * 2 + 0.5",table);
        assertFalse(e.isReady());
        assertEquals(double.class,e.getType());
        table.removeNotUsed("!this");
        table.add("!this","Mariana",String.class);
        assertTrue(e.Execute());
        assertEquals(14.5,e.getValue());

        // boolean has no numeric rank for '*'; "1 +" leaves an empty operand; 1 % 0 fails in the
        // long branch while parsing, because both operands are ready.
        assertThrows(SyntaxErrorException.class,() -> new BasicTypeExecutor("true * 2",new VariableTable()));
        assertThrows(SyntaxErrorException.class,() -> new BasicTypeExecutor("1 +",new VariableTable()));
        assertThrows(SyntaxErrorException.class,() -> new BasicTypeExecutor("1 % 0",new VariableTable()));
    }

    private static void check(Class type,Object value,String line) throws SyntaxErrorException
    {
        BasicTypeExecutor e=new BasicTypeExecutor(line,new VariableTable());
        assertTrue(e.isReady(),line);
        assertEquals(type,e.getType(),line);
        assertEquals(value,e.getValue(),line);
    }
}
