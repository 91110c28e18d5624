/**
 * Suppresses output: print does nothing and getValorTextual answers null.
 */
public class FalhaBaixoNivel extends FalhaRetMetodo {
  public void print() {
  }
  public String getValorTextual(){
      return null;
  }
}
