public class FalhaAtributo extends Falha {

  String objeto;
  String atributo;

  public void print () {
    System.out.println ("Falha Atributo:\n"+
                          "Classe:"+objeto+"\n"+
                          "Atributo:"+atributo+"\n");
    // Shared fields are printed after the attribute ones.
    super.print();
  }
  
  /**
   * Unlike the parameter fault, these are plain labelled lines rather than log markers, with the
   * fault ID first.
   */
  public String getValorTextual(){
      String retorno = new String();
      retorno = retorno.concat ("Fault ID:           "+getFaultID ()+"\n" +
                          "Fault Type:         Attribute" + "\n" +
                          "Classe:             " +objeto+"\n" +
                          "Attribute:          "+atributo);
      retorno = retorno.concat(super.getValorTextual());
      return retorno;
    
  }

  String getObjeto () {
    return objeto;
  }

  String getAtributo () {
    return atributo;
  }

  void setAtributo (String attr) {
    atributo = attr;
  }

  void setObjeto (String obj) {
    objeto = obj;
  }
}
