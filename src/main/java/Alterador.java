/**
 * Computes a replacement for value from a mask and an operation character.
 */
public interface Alterador {
  public Object novoValor (Object value, Object mask, char operacao);
} // interface Alterador
