/*
 * Parses colon-separated object-fault strings into FalhasObjetos and checks the parsed fields and
 * the argument array that Reconstroi builds. The first string uses injection mode 'T' and the
 * second mode 'P', which also carries a parameter number.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * An object fault is parsed and its arguments rebuilt, objects built from their constructors.
 */
class FalhasObjetosTest {

    @Test
    void methodModeRebuildsTheObjectFromItsConstructor() {
        FalhasObjetos falha = new FalhasObjetos(
                "0:T:5:java.lang.String:length:java.lang.String:0:java.lang.Integer:(int 5)");
        assertEquals('T', falha.ModoInjetar);
        assertEquals(5, falha.Inicio);
        assertEquals("length", falha.Metodo);
        assertArrayEquals(new Object[] {5}, falha.Reconstroi());
    }

    @Test
    void constructorModeRebuildsTheParameterFaultsArguments() {
        FalhasObjetos falha = new FalhasObjetos(
                "1:P:0:java.lang.StringBuffer:append:java.lang.StringBuffer:2:1:novo:(java.lang.Long(long 7))");
        assertEquals(2, falha.Parametro);
        assertArrayEquals(new Object[] {7L}, falha.Reconstroi());
    }
}
