/**
 * Appends a String mask to the value's text for '+', or replaces the text with the mask for '=';
 * non-String masks and other operations return value unchanged.
 */
public class AlteraString implements Alterador {
  public Object novoValor (Object value, Object mask, char operacao) {
	String valor = value.toString ();
    if (mask instanceof String) {
      String mascara = (String) mask;
      Object newValue;
      switch (operacao) {
        case '+':
          newValue = new String (valor + mascara);
          break;
        case '=':
          newValue = new String (mascara);
          break;
        default:
          return value;
      }
      return newValue;
    } else
      return value;
  } // novoValor
} // AlteraString
