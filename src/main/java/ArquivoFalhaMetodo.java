/*
 * Records a method-return fault as one colon-separated line, tagged FalhaRetMetodo, appended to FF
 * + arquivo + .flf. Unlike the attribute and parameter writers, this constructor translates the
 * operation name into an alterator symbol as well as abbreviating the repetition pattern.
 */
import java.io.FileWriter;
import java.io.IOException;

/**
 * Implementa a classe utilizada para gerar o interesting quando a falha é de
 * retorno de método
 */
public class ArquivoFalhaMetodo implements ArquivoFalha{
     private String metodo;
    private String classe;
    private String mascara;
    private String operacao;
     private String padraoRepeticao;
    private String inicio;

    public ArquivoFalhaMetodo() {

    }
     public ArquivoFalhaMetodo(String metodo, String classe, String mascara,
            String operacao, String padraoRepeticao, String inicio) {
        this.metodo= metodo;
        this.classe= classe;
        this.mascara= mascara;
        // And becomes *, Or becomes +, and any other name becomes =, matching the operation
        // characters that AlteraBool and the numeric alterators switch on.
        if (operacao.equals("And")) {
            this.operacao = "*";
        }else if (operacao.equals("Or")) {
            this.operacao ="+";
        }else {
            this.operacao="=";
        }
        if (padraoRepeticao.equals("Permanente")) {
            this.padraoRepeticao="p";      
        }else if (padraoRepeticao.equals("Intermitente")) {
            this.padraoRepeticao="i";
        }else{
            this.padraoRepeticao="t";
        }
        this.inicio= inicio;
    }
    public void geraArquivoFalha(String arquivo) throws IOException {
        FileWriter file = new FileWriter(nomeArquivo+arquivo+".flf",true);
        // Example line: FalhaRetMetodo:m:C:true:*:p:0: followed by the platform line separator.
        String line = "FalhaRetMetodo"+":"+
                    metodo+":"+
                    classe+":"+
                    mascara+":"+
                    operacao+":"+
                    padraoRepeticao+":"+
                    inicio+":";
            line=line+System.getProperty("line.separator");
            file.write(line);
        file.close();
    }

}
