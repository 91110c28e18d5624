/*
 * Records a method-parameter fault as one colon-separated line appended to FF + arquivo + .flf.
 * The constructor keeps the operation text as given and abbreviates the repetition pattern to p, i
 * or t; geraArquivoFalha then writes the record and closes the file.
 */
import java.io.FileWriter;
import java.io.IOException;

/**
 * Impleemnenta a escrita do interesting para o caso de falhas de Parametro de
 * Método
 */
public class ArquivoFalhaParametro implements ArquivoFalha {

    private String metodo;
    private String classe;
    private String mascara;
    private String operacao;
    private String padraoRepeticao;
    private String inicio;
    private String parametro;
    public ArquivoFalhaParametro(){
        
    }
    public ArquivoFalhaParametro(String metodo, String classe, String parametro,
            String mascara, String operacao, String padraoRepeticao,
            String inicio) {
        this.metodo = metodo;
        this.classe = classe;
        this.mascara = mascara;
        this.parametro = parametro;
        this.operacao = operacao;
        // A null pattern throws NullPointerException before inicio is stored.
        if (padraoRepeticao.equals("Permanente")) {
            this.padraoRepeticao = "p";
        } else if (padraoRepeticao.equals("Intermitente")) {
            this.padraoRepeticao = "i";
        } else {
            this.padraoRepeticao = "t";
        }
        this.inicio = inicio;
    }
    public void geraArquivoFalha(String arquivo) throws IOException {
        FileWriter file = new FileWriter(nomeArquivo+arquivo+".flf",true);
        // The parameter comes before the class in the record even though the constructor takes the
        // class first, for example FalhaParametro:m:2:C:5:+:t:0:.
        String line = "FalhaParametro" + ":" +
                metodo + ":" +
                parametro + ":" +
                classe + ":" +
                mascara + ":" +
                operacao + ":" +
                padraoRepeticao + ":" +
                inicio + ":";
        line=line+System.getProperty("line.separator");
            file.write(line);
        file.close();
    }
}
