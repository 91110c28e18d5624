/*
 * Records monitor events through the Sensor of the singleton Monitor, and through a SensorFis,
 * then reads them back as tab-separated rows. Each test gives Monitor.getInstancia() a freshly
 * initialised GerMonit, so the row counts cover only that test's events. The tests check the field
 * columns and their order, check that a method's signature and arguments survive Java
 * serialization, and check that a failed field read and a failed field write each leave a row.
 */
package solrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import javassist.tools.reflect.ClassMetaobject;
import javassist.tools.reflect.Metalevel;
import javassist.tools.reflect.Metaobject;

/**
 * Monitor events as the monitors report shows them.
 */
class SensorObjetoTest {

    @Test
    void fieldReadAndItsExceptionAreRecorded() throws Exception {
        GerMonit gerMonit = new GerMonit();
        gerMonit.inicializa();
        Monitor monitor = Monitor.getInstancia();
        monitor.setGerMonit(gerMonit);
        Sensor sensor = monitor.getSensor();
        // The last argument is expected to show as the row's number column (0 here, 1 in the next
        // row).
        sensor.regEvento(DadoMonit.FIELD_READ_NO_INJECTION, "Alvo", "campo", null, null, -1, null, null, null, null, 0);
        sensor.regEvento(DadoMonit.FIELD_READ_EXCEPTION, "Alvo", "campo", null, null, -1, null, new IllegalStateException("lido"), null, null, 1);
        assertEquals(2, gerMonit.numDadosMonit());

        // Rows are expected to come back newest first: the exception, registered second, is read
        // before the plain read.
        String excecao = gerMonit.recuperaDadoMonit().getValorTextual();
        assertTrue(excecao.contains("\t1\tField read exception\tAlvo\tcampo\t"), excecao);
        String leitura = gerMonit.recuperaDadoMonit().getValorTextual();
        // The trailing tabs pin how many empty columns follow the field name, so adding or
        // dropping a column breaks this check.
        assertTrue(leitura.endsWith("\t0\tField Read without injection\tAlvo\tcampo\t\t\t\t\t\t\t"), leitura);
    }

    @Test
    void methodExceptionKeepsItsSignatureOnceSerializedToTheGui() throws Exception {
        GerMonit gerMonit = new GerMonit();
        gerMonit.inicializa();
        Monitor.getInstancia().setGerMonit(gerMonit);
        Monitor.getInstancia().getSensor().regEvento(DadoMonit.METHOD_CALL_EXCEPTION, "Alvo", "divide", new Class[] {int.class, String.class},
                new Object[] {0, "quociente"}, -1, int.class, new ArithmeticException("/ by zero"), null, null, 2);
        // as RMI hands it to the GUI's GerMonit
        DadoMonit excecao = gerMonit.recuperaDadoMonit();
        // The event goes through ObjectOutputStream and ObjectInputStream, so the text is built
        // from the deserialized copy, not from the object that the Sensor created.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(excecao);
        excecao = (DadoMonit) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        String linha = excecao.getValorTextual();
        // Parameter types are expected in parentheses, separated by ", ", and arguments as "[i]:
        // value " pairs, so {0, "quociente"} gives "[0]: 0 [1]: quociente ".
        assertTrue(linha.contains("\tAlvo\tdivide(int, java.lang.String)\t[0]: 0 [1]: quociente \t"), linha);
    }

    /** A monitored class that is not public: the metaobject cannot reach its public field. */
    static class Conta implements Metalevel {
        public String dono = "Ana";
        public ClassMetaobject _getClass() { return new ClassMetaobject(new String[] {Conta.class.getName()}); }
        public Metaobject _getMetaobject() { return null; }
        public void _setMetaobject(Metaobject m) { }
    }

    @Test
    void failedFieldReadAndWriteAreRecordedAndReachTheTarget() throws Exception {
        GerMonit gerMonit = new GerMonit();
        gerMonit.inicializa();
        Monitor.getInstancia().setGerMonit(gerMonit);
        // Both traps on "dono" are expected to throw RuntimeException and still record one row
        // each, which gives the count of 2.
        SensorFis sensor = new SensorFis(new Conta(), null);
        assertThrows(RuntimeException.class, () -> sensor.trapFieldRead("dono"));
        assertThrows(RuntimeException.class, () -> sensor.trapFieldWrite("dono", "Bia"));
        assertEquals(2, gerMonit.numDadosMonit());
    }
}
