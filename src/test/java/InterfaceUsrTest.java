/*
 * Feeds console lines to InterfaceUsr.solicitaEspecifFalhaText through a replaced System.in and
 * checks the return fault it builds. The lines are read in order: method, object, repetition
 * pattern, start. The real stream is restored in finally so later tests see the real console.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

/**
 * A return fault typed at the console.
 */
class InterfaceUsrTest {

    @Test
    void returnFaultFromTheConsoleLines() {
        InputStream in = System.in;
        try {
            // "Intermittent" becomes repetition 'I' and "3" becomes the start.
            System.setIn(new ByteArrayInputStream("public int Alvo.calcula()\nAlvo\nIntermittent\n3\n".getBytes()));
            FalhaRetMetodo falha = (FalhaRetMetodo) new InterfaceUsr(null).solicitaEspecifFalhaText();
            assertEquals("public int Alvo.calcula()", falha.getMetodo());
            assertEquals("Alvo", falha.getObjeto());
            assertEquals('I', falha.getRepeticao());
            assertEquals(3, falha.getInicio());
        } finally {
            System.setIn(in);
        }
    }

    @Test
    void anEmptyRepetitionOrANonNumericStartGivesNoFault() {
        InputStream in = System.in;
        try {
            // The third line is empty, so there is no repetition pattern and no fault comes back.
            System.setIn(new ByteArrayInputStream("public int Alvo.calcula()\nAlvo\n\n3\n".getBytes()));
            assertNull(new InterfaceUsr(null).solicitaEspecifFalhaText());
            // A start that is not a number also yields null rather than an exception.
            System.setIn(new ByteArrayInputStream("public int Alvo.calcula()\nAlvo\nPermanent\ntres\n".getBytes()));
            assertNull(new InterfaceUsr(null).solicitaEspecifFalhaText());
        } finally {
            System.setIn(in);
        }
    }
}
