import messages.Constants;

public abstract class Falha {
    /** ID unico para identificacao da falha. */
    private long faultID;
    /* Padroes de repeticao da falha */
    public static final char PERMANENT = 'P';
    public static final char INTERMITENT = 'I';
    public static final char TRANSIENT = 'T';
    /**
     * '\0' matches no pattern, so the text gets a null repetition until setRepeticao is called.
     */
    private char repeticao = '\0';
    private int ipercentage;
    private int inicio = 0;
    /** Modo de alteracao do valor. */
    private String ModoAlterar = new String();

    /**
     * Builds the text and discards it; subclasses print their own fields before calling this.
     */
    public void print() {
      BuildText();
    }
  
    /**
     * Subclasses put their own fields in front of this text.
     */
    public String getValorTextual(){
      return BuildText();
    }
    
    /**
     * Constroi o texto para ser enviado para o gerenciador de monitorizacao.
     * @return String Texto com valores da falha que a ser injetada
     */
    private String BuildText () {

      String text = "";
      String repetition = null;
      if(repeticao == PERMANENT ) repetition = "Permanent";
      else if(repeticao == INTERMITENT) repetition = "Intermittent (" + ipercentage + "%)";
      else if(repeticao == TRANSIENT) repetition = "Transient";
      // Each value goes through the log marker in the fixed order repetition, start, mode.
      text = text.concat (Constants.getDescLogMarker(repetition, 1));
      text = text.concat (Constants.getDescLogMarker((new Integer(inicio)).toString(),1));
      text = text.concat (Constants.getDescLogMarker(ModoAlterar,1));
      return text;
    }

    public char getRepeticao() {
        return repeticao;
    }

    public int getPorcentagem() {
        return ipercentage;
    }

    public int getInicio() {
        return inicio;
    }

    public void setRepeticao(char rep) {
        repeticao = rep;
    }

    public void setPorcentagem(int por) {
        ipercentage = por;
    }

    public void setInicio(int inic) {
        inicio = inic;
    }

    public void setModoAlterar(String modo) {
        ModoAlterar = modo;
    }

    public String getModoAlterar() {
        return ModoAlterar;
    }

    public void setFaultID(long faultID){
      this.faultID = faultID;
    }

    public long getFaultID(){
      return faultID;
    }

}
