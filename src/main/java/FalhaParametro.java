/*
 * A fault on a method parameter, holding the class, method and parameter index. getValorTextual
 * builds the log row as ID, type Parameter, class, method and parameter, then appends the shared
 * repetition, start and mode fields from Falha.
 */
import messages.Constants;

public class FalhaParametro extends Falha {

  String objeto;
  String metodo;
  int parametro;

  public void print () {
    System.out.println ("Parameter fault:\n" +
                          "Class:" + objeto + "\n" +
                          "Method:" + metodo + "\n" +
                          "Parameter:" + parametro );
    super.print();
  }
  
  public String getValorTextual (){
    String texto = "";
    texto = texto.concat (Constants.getDescLogMarker((new Long(this.getFaultID())).toString(),1));
    texto = texto.concat (Constants.getDescLogMarker("Parameter",1));
    texto = texto.concat (Constants.getDescLogMarker(objeto,1));
    texto = texto.concat (Constants.getDescLogMarker(metodo,1));
    // The parameter is written as its index number, so an unset field appears as 0.
    texto = texto.concat (Constants.getDescLogMarker((new Integer(parametro)).toString(),1));
    texto = texto.concat (super.getValorTextual());
    return texto;
  }

  String getObjeto () {
    return objeto;
  }

  int getParametro () {
    return parametro;
  }

  String getMetodo () {
    return metodo;
  }

  void setObjeto (String obj) {
    objeto = obj;
  }

  void setParametro (int param) {
    parametro = param;
  }

  void setMetodo (String met) {
    metodo = met;
  }
}
