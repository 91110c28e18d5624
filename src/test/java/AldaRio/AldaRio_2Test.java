/*
 * Tests for AldaRio_2 scripts run against a target object. Each test builds an AldaRio_2 from a
 * script and a target class, calls Execute with a target, and compares getValue with the expected
 * result. The scripts use !this, !new, '$' and statements separated by ';'. The last tests expect
 * SyntaxErrorException already at construction, before any target is given.
 */
package AldaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class AldaRio_2Test
{
    /**
     * saldo is private to Base, so Conta only inherits it; the '$' test reads it back through a
     * cast to Base.
     */
    static class Base { private int saldo=1; }
    static class Conta extends Base implements java.io.Serializable { }

    @Test
    void constantGoesIntoAFieldOfTheTarget() throws SyntaxErrorException
    {
        // Point(1,2) with x set to 5 gives Point(5,2), so y is left as it was.
        AldaRio_2 oa=new AldaRio_2("!new.x = 5",Point.class);
        assertTrue(oa.Execute(new Point(1,2)));
        assertEquals(new Point(5,2),oa.getValue());
    }

    @Test
    void fieldOfAVariableReassignedInExecuteGoesToItsNewObject() throws SyntaxErrorException
    {
        // p first holds a new Point(0,0), then the target; the expected Point(2,2) shows that x =
        // (int) getY() = 2 reached the target, not the first Point.
        AldaRio_2 oa=new AldaRio_2("p = new java.awt.Point(0,0); p = !this; p.x = (int) !this.getY()",Point.class);
        assertTrue(oa.Execute(new Point(1,2)));
        assertEquals(new Point(2,2),oa.getValue());
    }

    @Test
    void rightSideKeepsItsEqualsSignAndBlankStatementIsSkipped() throws SyntaxErrorException
    {
        // The " = " inside quotes must not split the assignment, and the trailing "; " leaves a
        // blank statement.
        AldaRio_2 oa=new AldaRio_2("!new = !this + \" = \" + 7; ",String.class);
        assertTrue(oa.Execute("Mariana"));
        assertEquals("Mariana = 7",oa.getValue());
    }

    @Test
    void notReadyVariableKeepsItsTypeWhenAnEarlierOneIsAssigned() throws SyntaxErrorException
    {
        // n is not ready when the script is parsed, yet keeps its int type while !new is assigned:
        // "Mariana" has 7 letters, so n * 2 is 14.
        AldaRio_2 oa=new AldaRio_2("n = !this.length(); !new = \"Total: \"; !new = !new + n * 2",String.class);
        assertTrue(oa.Execute("Mariana"));
        assertEquals("Total: 14",oa.getValue());
    }

    @Test
    void dollarReachesAnInheritedPrivateFieldAndRejectsAMissingOne() throws SyntaxErrorException
    {
        AldaRio_2 oa=new AldaRio_2("$!new.saldo = 5",Conta.class);
        Conta c=new Conta();
        assertTrue(oa.Execute(c));
        assertEquals(5,((Base)c).saldo);
        // nada exists in neither Conta nor Base, so construction already fails.
        assertThrows(SyntaxErrorException.class,() -> new AldaRio_2("$!new.nada = 5",Conta.class));
    }

    @Test
    void nullLiteralAsConstructorArgumentAndAsValue() throws SyntaxErrorException
    {
        // The expected text shows Exception(null) printing only its class name, and a null
        // variable concatenating as "null".
        AldaRio_2 oa=new AldaRio_2("e = new java.lang.Exception(null); x = null; !new = !this + \" \" + e + \" \" + x",String.class);
        assertTrue(oa.Execute("Mariana"));
        assertEquals("Mariana java.lang.Exception null",oa.getValue());
    }

    @Test
    void unknownVariableOrMalformedNumberIsASyntaxError()
    {
        assertThrows(SyntaxErrorException.class,() -> new AldaRio_2("!new = !this + nome",String.class));
        assertThrows(SyntaxErrorException.class,() -> new AldaRio_2("!new = nome.toString()",String.class));
        // "==" is not among the operators BasicTypeExecutor splits on, so this line is expected to
        // be rejected.
        assertThrows(SyntaxErrorException.class,() -> new AldaRio_2("b = 1 == 2",String.class));
    }
}
