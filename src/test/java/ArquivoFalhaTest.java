/*
 * Checks the line that each fault-list writer appends to FFlista.flf, which is deleted after each
 * test. The expected lines fix each writer's field order. They also show the kind reduced to its
 * first letter in lower case (Permanente to p) and the operator "Or" written as "+".
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The fault-list writers append their lines to FF<name>.flf in the working directory.
 */
class ArquivoFalhaTest {
    /**
     * "FF" + "lista" + ".flf", resolved against the working directory.
     */
    private final File arquivo = new File("FFlista.flf");

    @AfterEach
    void apaga() {
        arquivo.delete();
    }

    @Test
    void eachWriterAppendsItsLine() throws Exception {
        new ArquivoFalhaAtributo("campo", "Alvo", "5", "=", "Permanente", "0").geraArquivoFalha("lista");
        new ArquivoFalhaMetodo("calcula", "Alvo", "42", "Or", "Intermitente", "2").geraArquivoFalha("lista");
        new ArquivoFalhaParametro("dobra", "Alvo", "0", "10", "+", "Transiente", "1").geraArquivoFalha("lista");
        List<String> linhas = Files.readAllLines(arquivo.toPath());
        assertEquals(List.of("FalhaAtributo:campo:Alvo:5:=:p:0:",
                             "FalhaRetMetodo:calcula:Alvo:42:+:i:2:",
                             "FalhaParametro:dobra:0:Alvo:10:+:t:1:"), linhas);
    }
}
