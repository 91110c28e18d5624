/**
 * Offers the same falhaBaixoNivel method as LowLevelFunctions, but it only prints a notice and
 * loads no native library.
 */
final public class LowLevelFunctionsSurrogate {

  public void falhaBaixoNivel() {	
		System.out.println("\n###-> Acessando falha de baixo nivel.");
		System.out.println("###-> Como este programa e' 100% puro Java,");
		System.out.println("###-> Falha de baixo nivel nao faz nada aqui.\n");
  }
}
