/**
 * Classe que implementa a interface Alterador para classes "heavy int" e int.
 * (virtualmente primitivos)
 */
public class AlteraInt implements Alterador {
  public Object novoValor(Object value, Object mask, char operacao) {
    // Only Integer masks are applied; a Long or Short mask returns value unchanged.
    if (mask instanceof Integer) {
      Integer auxMask = (Integer) mask;
      int mascara = auxMask.intValue();
      // The value is reparsed from its toString, so a Double value such as 2.5 throws
      // NumberFormatException.
      Integer auxValor = new Integer(value.toString());
      int valor = auxValor.intValue();
      Object newValue;
      switch (operacao) {
      // int arithmetic overflows silently; for example, 2147483647 + 1 gives -2147483648. A zero
      // mask under '/' throws ArithmeticException.
      case ('+'):
        newValue = new Integer(valor + mascara);
        break;
      case ('-'):
        newValue = new Integer(valor - mascara);
        break;
      case ('*'):
        newValue = new Integer(valor * mascara);
        break;
      case ('/'):
        newValue = new Integer(valor / mascara);
        break;
      case ('='):
        newValue = new Integer(mascara);
        break;
      default:
        newValue = value;
      } // switch
      return newValue;
    } else {
      return value;
    }
  } // novoValor
} // AlteraInt
