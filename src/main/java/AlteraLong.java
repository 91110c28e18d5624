/**
 * Applies +, -, *, / or = with a mask to a value, both parsed as long from their toString, so any
 * mask type that reads as an integer works; other operations return value unchanged.
 */
public class AlteraLong implements Alterador {
  public Object novoValor(Object value, Object mask, char operacao) {
    Long auxValor = new Long(mask.toString());
    long mascara = auxValor.longValue();
    auxValor = new Long(value.toString());
    long valor = auxValor.longValue();
    Object newValue;
    switch (operacao) {
    case ('+'):
      newValue = new Long(valor + mascara);
      break;
    case ('-'):
      newValue = new Long(valor - mascara);
      break;
    case ('*'):
      newValue = new Long(valor * mascara);
      break;
    case ('/'):
      newValue = new Long(valor / mascara);
      break;
    case ('='):
      newValue = new Long(mascara);
      break;
    default:
      newValue = value;
    } // switch
    return newValue;
  } // novoValor
} // AlteraLong
