public class AlteraBool implements Alterador {
  public Object novoValor (Object value, Object mask, char operacao) {
    if (mask instanceof Boolean) {    
      Boolean auxMask = (Boolean) mask;
      boolean mascara = auxMask.booleanValue ();
        // The value is parsed from its text, so any string other than "true", ignoring case, reads
        // as false.
        Boolean auxValor = new Boolean (value.toString ());
        boolean valor = auxValor.booleanValue ();
      Object newValue;
      // Only '+' (or) and '*' (and) change the value.
      switch (operacao) {
        case '+': 
          boolean z = (valor || mascara);
          newValue = new Boolean (z);
          break;
        case '*': 
          z = (valor && mascara);
          newValue = new Boolean (z);
          break;
        default: 
          newValue = value;
      } // switch
      return newValue;
    } else
      return value;
  } // novoValor
} // AlteraBool
