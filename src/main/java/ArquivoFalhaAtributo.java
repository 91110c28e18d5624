/*
 * Records an attribute fault as one colon-separated line appended to the file named FF + arquivo +
 * .flf. The full constructor stores the fields and abbreviates the repetition pattern;
 * geraArquivoFalha then writes the line. An object built with the no-argument constructor writes
 * "null" in every field.
 */
import java.io.FileWriter;
import java.io.IOException;

/**
 * Implementa a geração do Atributo como sendo interessante para esta falha.
 * Respeitando o padrao da fault list
 */
public class ArquivoFalhaAtributo implements ArquivoFalha {
    private String atributo;
    private String classe;
    private String mascara;
    private String operacao;
    private String padraoRepeticao;
    private String inicio;
    public ArquivoFalhaAtributo(){

    }
    public ArquivoFalhaAtributo(String atributo, String classe, String mascara,
            String operacao, String padraoRepeticao, String inicio) {
        this.atributo = atributo;
        this.classe = classe;
        this.mascara = mascara;
        this.operacao = operacao;
        // Permanente maps to p, Intermitente to i, and any other text, including a misspelling, to
        // t; a null pattern throws NullPointerException.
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
        // Opening in append mode keeps earlier records, so several faults accumulate in one file.
        FileWriter file = new FileWriter(nomeArquivo+arquivo+".flf",true);
        String line = "FalhaAtributo"+":"+
                atributo+":"+
                classe+":"+
                mascara+":"+
                operacao+":"+
                padraoRepeticao+":"+
                inicio+":";

        System.out.println("Line separator=="+System.getProperty("line.separator"));
        line= line+System.getProperty("line.separator");
        System.out.println("Vai ser escrito =="+line);
        file.write(line);
        file.close();
    }

}
