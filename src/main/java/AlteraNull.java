/**
 * Discards every input and always answers null, whatever the operation.
 */
public class AlteraNull implements Alterador {
  public Object novoValor (Object value, Object mask, char operacao) {
    return null;
  } // novoValor
} // AlteraNull
