/**
 * Classe que implementa a interface Alterador para classes "heavy byte" e
 * byte. (virtualmente primitivos)
 */
public class AlteraByte implements Alterador {
  /**
   * Only Integer or Byte masks are applied, narrowed by byteValue, so an Integer mask of 300 acts
   * as 44; other masks return value unchanged.
   */
  public Object novoValor(Object value, Object mask, char operacao) {
    if (mask instanceof Integer || mask instanceof Byte) {
      Number auxMask = (Number) mask;
      byte mascara = auxMask.byteValue();
      // The value's text must parse as a byte, or this throws.
      Byte auxValor = new Byte(value.toString());
      byte valor = auxValor.byteValue();
      Object newValue;
      switch (operacao) {
      case ('+'):
        // Results are computed as int and then truncated to a byte, so 100 + 100 wraps to -56.
        newValue = new Byte(new Integer(valor + mascara).byteValue());
        break;
      case ('-'):
        newValue = new Byte(new Integer(valor - mascara).byteValue());
        break;
      case ('*'):
        newValue = new Byte(new Integer(valor * mascara).byteValue());
        break;
      case ('/'):
        newValue = new Byte(new Integer(valor / mascara).byteValue());
        break;
      case ('='):
        newValue = new Byte(mascara);
        break;
      default:
        newValue = value;
      } // switch
      return newValue;
    } else {
      return value;
    }
  } // novoValor
} // AlteraByte
