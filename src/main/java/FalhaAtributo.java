import messages.Constants;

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
   * One row of the campaign report, in the columns of the other fault kinds: ID, type, class,
   * attribute, an empty parameter number, then the shared fields.
   */
  public String getValorTextual(){
      String retorno = new String();
      retorno = retorno.concat (Constants.getDescLogMarker((new Long(getFaultID ())).toString(),1) +
                          Constants.getDescLogMarker("Attribute",1) +
                          Constants.getDescLogMarker(objeto,1) +
                          Constants.getDescLogMarker(atributo,1) +
                          Constants.getDescLogMarker(null,1));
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
