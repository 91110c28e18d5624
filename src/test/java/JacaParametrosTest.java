/*
 * Round-trips the settings through gravarArquivo and carregarArquivo, then checks that a file cut
 * short is refused. Each setter fills one section, and the file marks each section with an @
 * heading, as the short sample shows. A fresh object loaded from the file must return the same
 * values.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings file of the default-package JacaParametros loads back what it saved.
 */
class JacaParametrosTest {
    @TempDir
    File dir;

    @Test
    void settingsFileRoundTrip() {
        JacaParametros jp = new JacaParametros();
        jp.setPathSistemaTestado("/alvo/classes");
        jp.setLogFile("log.txt");
        jp.setLinhaComando("Alvo a b");
        // Each specification is added with its type name. After loading they come back as
        // attribute, return, parameter, not in the order added, so the file groups them by type.
        jp.setEspecificacaoFalhas("FalhaParametro:dobra:0:Alvo:10:+:t:1:", "FalhaParametro");
        jp.setEspecificacaoFalhas("FalhaAtributo:campo:Alvo:5:=:p:0:", "FalhaAtributo");
        jp.setEspecificacaoFalhas("FalhaRetMetodo:calcula:Alvo:42:+:i:2:", "FalhaRetMetodo");
        // Each call adds one class, and both come back in call order.
        jp.setClassesMonitoradas("Alvo");
        jp.setClassesMonitoradas("Conta");
        File arquivo = new File(dir, "jaca.cfg");
        assertTrue(jp.gravarArquivo(arquivo));

        JacaParametros lido = new JacaParametros();
        assertTrue(lido.carregarArquivo(arquivo));
        assertEquals("/alvo/classes", lido.getPathSistemaTestado());
        assertEquals("log.txt", lido.getLogFile());
        assertEquals("Alvo a b", lido.getLinhaComando());
        assertEquals(List.of("FalhaAtributo:campo:Alvo:5:=:p:0:", "FalhaRetMetodo:calcula:Alvo:42:+:i:2:",
                             "FalhaParametro:dobra:0:Alvo:10:+:t:1:"), lido.getEspecificacaoFalhas());
        assertEquals(List.of("Alvo", "Conta"), lido.getClassesMonitoradas());
    }

    @Test
    void aFileCutShortIsNotLoaded() throws Exception {
        File arquivo = new File(dir, "jaca.cfg");
        // The file ends right after the @Log heading with no value under it, so loading reports
        // false.
        Files.writeString(arquivo.toPath(), "@Sistema\n/alvo/classes\n@Log\n");
        assertFalse(new JacaParametros().carregarArquivo(arquivo));
    }
}
