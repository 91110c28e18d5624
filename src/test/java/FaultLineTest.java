/*
 * Round-trips fault sets through their text line. A FaultBean built the way FaultDialog builds one
 * goes to FaultManager, whose getModifications returns the lines. GerFalha.recebeEspecifFalha then
 * parses those lines back into Falha subclasses. The tests check that each kind's member,
 * repetition letter, start, percentage and alteration survive the trip. They also check that a
 * repetition of "All" expands into several executions, and that a line with an unknown type code
 * is skipped while the next one is kept.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import UserInterface.FaultManager;
import UserInterface.Handler.FaultBean;
import testsupport.TargetSystem;

/**
 * A fault set of each kind, as FaultDialog stores it, goes through FaultManager's fault line and
 * comes back from GerFalha.parse in the child.
 */
class FaultLineTest {

    /**
     * Only the first batch of modifications and the first parsed fault are examined. Each bean
     * here carries a single alteration string.
     */
    private static Falha roundTrip(FaultBean fb) {
        ArrayList lines = new FaultManager(TargetSystem.list(fb)).getModifications();
        GerFalha gerFalha = new GerFalha();
        gerFalha.recebeEspecifFalha(new Vector(lines));
        return gerFalha.get(0);
    }

    @Test
    void everyFaultKindSurvivesItsFaultLine() throws Exception {
        // The arguments after the member are parameter index, repetition, percentage and start. In
        // the Parameter case below, 1, "Intermittent", 30 and 4 come back through getParametro,
        // 'I', getPorcentagem and getInicio.
        FalhaAtributo atributo = (FalhaAtributo) roundTrip(new FaultBean("Attribute", Point.class,
                Point.class.getField("x"), -1, "Permanent", -1, 2, 0, 0, 3, TargetSystem.list("=, int 5")));
        // The member travels as its toString form, so the object comes back as the class name and
        // the attribute as "public int java.awt.Point.x".
        assertEquals("java.awt.Point", atributo.getObjeto());
        assertEquals("public int java.awt.Point.x", atributo.getAtributo());
        // Repetition is reduced to its first letter: Permanent gives 'P', Transient 'T' and
        // Intermittent 'I'.
        assertEquals('P', atributo.getRepeticao());
        assertEquals(2, atributo.getInicio());
        assertEquals("=, int 5", atributo.getModoAlterar());

        FalhaRetMetodo retorno = (FalhaRetMetodo) roundTrip(new FaultBean("Method Return", Point.class,
                Point.class.getMethod("getX"), -1, "Transient", -1, 0, 0, 0, 3, TargetSystem.list("*, double 2")));
        assertEquals("public double java.awt.Point.getX()", retorno.getMetodo());
        assertEquals('T', retorno.getRepeticao());

        FalhaParametro parametro = (FalhaParametro) roundTrip(new FaultBean("Parameter", Point.class,
                Point.class.getMethod("translate", int.class, int.class), 1, "Intermittent", 30, 4, 0, 0, 3,
                TargetSystem.list("+, int 10")));
        assertEquals("public void java.awt.Point.translate(int,int)", parametro.getMetodo());
        assertEquals(1, parametro.getParametro());
        assertEquals('I', parametro.getRepeticao());
        assertEquals(30, parametro.getPorcentagem());
        assertEquals(4, parametro.getInicio());
        assertEquals("+, int 10", parametro.getModoAlterar());
    }

    @Test
    void repetitionAllGivesOneLinePerPatternWithThePercentageOnTheIntermittentOne() throws Exception {
        FaultManager fm = new FaultManager(TargetSystem.list(new FaultBean("Method Return", Point.class,
                Point.class.getMethod("getX"), -1, "All", 40, 0, 0, 0, 3, TargetSystem.list("=, double 1"))));
        // "All" yields three executions, one per repetition pattern. Each call to getModifications
        // returns the next one.
        assertEquals(3, fm.getExecutionNumber());
        fm.getModifications(); // Permanent
        // The first call used up the Permanent line, so this second call returns the Intermittent
        // one.
        String intermitente = (String) fm.getModifications().get(0);
        // The percentage, 40, follows the pattern name on the Intermittent line, and the 0 after
        // it is the start.
        assertTrue(intermitente.contains(":Intermittent:40:0:"), intermitente);
        GerFalha gerFalha = new GerFalha();
        gerFalha.recebeEspecifFalha(new Vector(TargetSystem.list(intermitente)));
        assertEquals(40, gerFalha.get(0).getPorcentagem());
    }

    @Test
    void aLineOfAnotherTypeIsLeftOutAndTheNextOneKept() {
        GerFalha gerFalha = new GerFalha();
        // The first line starts with type code 3 and is dropped. The second, with code 1, parses
        // as a method-return fault and lands at index 0.
        gerFalha.recebeEspecifFalha(new Vector(TargetSystem.list("3:class Alvo:public int Alvo.calcula():Permanent:0:=, int 42",
                "1:class Alvo:public int Alvo.calcula():Permanent:0:=, int 42")));
        assertEquals("public int Alvo.calcula()", ((FalhaRetMetodo) gerFalha.get(0)).getMetodo());
    }
}
