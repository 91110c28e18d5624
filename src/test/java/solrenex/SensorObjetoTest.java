package solrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Field events reach the monitors report with what SensorFis hands over: no types, no values.
 */
class SensorObjetoTest {

    @Test
    void fieldReadAndItsExceptionAreRecorded() throws Exception {
        GerMonit gerMonit = new GerMonit();
        gerMonit.inicializa();
        Monitor monitor = Monitor.getInstancia();
        monitor.setGerMonit(gerMonit);
        Sensor sensor = monitor.getSensor();
        sensor.regEvento(7, "Alvo", "campo", null, null, -1, null, null, null, null, 0);
        sensor.regEvento(5, "Alvo", "campo", null, null, -1, null, new IllegalStateException("lido"), null, null, 1);
        assertEquals(2, gerMonit.numDadosMonit());

        String excecao = gerMonit.recuperaDadoMonit().getValorTextual();
        assertTrue(excecao.contains("\t1\tField read exception\tAlvo\tcampo\t"), excecao);
        String leitura = gerMonit.recuperaDadoMonit().getValorTextual();
        assertTrue(leitura.endsWith("\t0\tField Read without injection\tAlvo\tcampo\t\t\t\t\t\t\t"), leitura);
    }
}
