import javassist.reflect.Loader;

/**
 * Thread que roda o main do sistema alvo atraves do loader reflexivo, vigiada por
 * campaign.ThreadKiller.
 */
public class Rodador extends Thread {
  private Loader loader;
  private String mainClass;
  private String[] params;

  Rodador (Loader loader, String mainClass, String[] params) {
    this.loader = loader;
    this.mainClass = mainClass;
    this.params = params;
  }

  public void run () {
    try {
      loader.run (mainClass, params);
    } catch (Throwable t) {
      // o que o sistema alvo lanca vai para a saida de erro do processo
      t.printStackTrace ();
    }
  }
}
