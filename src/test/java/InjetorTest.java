/*
 * Checks the values injectors return when handed a value to alter, and checks GerInjet with no
 * fault. Each injector is set up from a Falha through recebeDados. Its alteration string is an
 * operator, a type and an operand, which injetaFalha applies to the value passed in. The result
 * keeps the type named in the string.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

/**
 * The alterations the injectors make when InjetorFis hands them a value.
 */
class InjetorTest {

    @Test
    void attributeReadIsAltered() {
        FalhaAtributo falha = new FalhaAtributo();
        falha.setObjeto("Alvo");
        falha.setAtributo("public int Alvo.campo");
        falha.setModoAlterar("=, int 5");
        Injetor injetor = new InjetorFalhaAtributo();
        injetor.recebeDados(falha);
        // toString gives the object name followed by the attribute name, without its modifiers and
        // type.
        assertEquals("Alvo Alvo.campo", injetor.toString());
        // "=, int 5" replaces the read value 7 with 5.
        assertEquals(5, injetor.injetaFalha(7));
    }

    private static Object retorno(String modo, Object value) {
        FalhaRetMetodo falha = new FalhaRetMetodo();
        falha.setObjeto("Alvo");
        falha.setMetodo("public boolean Alvo.ativo()");
        falha.setModoAlterar(modo);
        Injetor injetor = new InjetorFalhaRetMetodo();
        injetor.recebeDados(falha);
        return injetor.injetaFalha(value);
    }

    @Test
    void booleanIsAltered() {
        // Worked cases: "*" with false turns true into false, and "+" with true turns false into
        // true.
        assertEquals(false, retorno("*, boolean false", true));
        assertEquals(true, retorno("+, boolean true", false));
    }

    @Test
    void floatAndByteAreAlteredByMasksOfTheirOwnType() {
        assertEquals(7.0f, retorno("=, float 7.0", 2.5f));
        // "+, float 2" on 2.5f gives 4.5f. The result must be a Float to equal the float literal.
        assertEquals(4.5f, retorno("+, float 2", 2.5f));
        // -128 is the lowest byte value, and the result must be a Byte to equal (byte) -128.
        assertEquals((byte) -128, retorno("=, byte -128", (byte) 3));
    }

    @Test
    void aFaultOfUnknownTypeLeavesAnEmptyBuffer() throws Exception {
        // GerInjet's no-argument constructor is not public, so it is opened through reflection.
        Constructor<GerInjet> novo = GerInjet.class.getDeclaredConstructor();
        novo.setAccessible(true);
        GerInjet gerInjet = novo.newInstance();
        // With a null fault the test expects iniciaInjecao to report false and no injector to be
        // created.
        gerInjet.recebeFalha(null);
        assertFalse(gerInjet.iniciaInjecao());
        assertEquals(0, gerInjet.Ninjetores());
    }
}
