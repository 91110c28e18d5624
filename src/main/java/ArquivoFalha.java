/*
 * Contract for appending a fault record, sharing the FF file-name prefix.
 */
import java.io.IOException;

interface ArquivoFalha{
    static final String nomeArquivo="FF";
    void geraArquivoFalha(String arquivo) throws IOException;

}
