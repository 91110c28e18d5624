/**
 * Classe que implementa a interface Alterador para classes "heavy float" e
 * float. (virtualmente primitivos)
 */
public class AlteraFloat implements Alterador {
  public Object novoValor(Object value, Object mask, char operacao) {
    // The mask must be an Integer or a Float; any other mask returns value unchanged.
    if (mask instanceof Integer || mask instanceof Float) {
      Number auxMask = (Number) mask;
      float mascara = auxMask.floatValue();
      Float auxValor = new Float(value.toString());
      float valor = auxValor.floatValue();
      Object newValue;
      switch (operacao) {
      case ('+'):
        newValue = new Float(valor + mascara);
        break;
      case ('-'):
        newValue = new Float(valor - mascara);
        break;
      case ('*'):
        newValue = new Float(valor * mascara);
        break;
      case ('/'):
        // A zero mask gives Infinity or NaN rather than throwing.
        newValue = new Float(valor / mascara);
        break;
      case ('='):
        newValue = new Float(mascara);
        break;
      default:
        newValue = value;
      } // switch
      return newValue;
    } else {
      return value;
    }
  } // novoValor
} // AlteraFloat
