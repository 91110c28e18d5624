package AldaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class AldaRio_2Test
{
    @Test
    void constantGoesIntoAFieldOfTheTarget() throws SyntaxErrorException
    {
        AldaRio_2 oa=new AldaRio_2("!new.x = 5",Point.class);
        assertTrue(oa.Execute(new Point(1,2)));
        assertEquals(new Point(5,2),oa.getValue());
    }

    @Test
    void fieldOfAVariableReassignedInExecuteGoesToItsNewObject() throws SyntaxErrorException
    {
        AldaRio_2 oa=new AldaRio_2("p = new java.awt.Point(0,0); p = !this; p.x = (int) !this.getY()",Point.class);
        assertTrue(oa.Execute(new Point(1,2)));
        assertEquals(new Point(2,2),oa.getValue());
    }

    @Test
    void rightSideKeepsItsEqualsSignAndBlankStatementIsSkipped() throws SyntaxErrorException
    {
        AldaRio_2 oa=new AldaRio_2("!new = !this + \" = \" + 7; ",String.class);
        assertTrue(oa.Execute("Mariana"));
        assertEquals("Mariana = 7",oa.getValue());
    }

    @Test
    void notReadyVariableKeepsItsTypeWhenAnEarlierOneIsAssigned() throws SyntaxErrorException
    {
        AldaRio_2 oa=new AldaRio_2("n = !this.length(); !new = \"Total: \"; !new = !new + n * 2",String.class);
        assertTrue(oa.Execute("Mariana"));
        assertEquals("Total: 14",oa.getValue());
    }
}
