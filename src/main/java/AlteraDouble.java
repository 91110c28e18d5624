/**
 * Classe que implementa a interface Alterador para classes "heavy double" e
 * double. (virtualmente primitivos)
 */
public class AlteraDouble implements Alterador {
  public Object novoValor(Object value, Object mask, char operacao) {
    // Both mask and value are parsed from their toString, so any mask type is accepted as long as
    // it reads as a double; otherwise NumberFormatException is thrown.
    Double auxValor = new Double(mask.toString());
    double mascara = auxValor.doubleValue();
    auxValor = new Double(value.toString());
    double valor = auxValor.doubleValue();
    Object newValue;
    switch (operacao) {
    case ('+'):
      newValue = new Double(valor + mascara);
      break;
    case ('-'):
      newValue = new Double(valor - mascara);
      break;
    case ('*'):
      newValue = new Double(valor * mascara);
      break;
    case ('/'):
      // Dividing a double by a zero mask gives Infinity or NaN rather than throwing; for example,
      // 1.0 / 0 is Infinity.
      newValue = new Double(valor / mascara);
      break;
    case ('='):
      newValue = new Double(mascara);
      break;
    default:
      newValue = value;
    } // switch
    return newValue;
  } // novoValor
} // AlteraDouble
