/**
 * Combines a value, parsed from its toString as a Boolean (only "true", in any case, gives true),
 * with a Boolean mask: '+' ORs, '*' ANDs; other operations or non-Boolean masks return value
 * unchanged.
 */
public class AlteraBool implements Alterador {
  public Object novoValor (Object value, Object mask, char operacao) {
    if (mask instanceof Boolean) {    
      Boolean auxMask = (Boolean) mask;
      boolean mascara = auxMask.booleanValue ();
        Boolean auxValor = new Boolean (value.toString ());
        boolean valor = auxValor.booleanValue ();
      Object newValue;
      switch (operacao) {
        case '+': 
          newValue = new Boolean (valor || mascara);
          break;
        case '*': 
          newValue = new Boolean (valor && mascara);
          break;
        default: 
          newValue = value;
      } // switch
      return newValue;
    } else
      return value;
  } // novoValor
} // AlteraBool
