/*
 * Wraps the physical activator, forwarding configuration to it and starting the target system at
 * most once until inicializa clears the started flag. Each activation call is counted, including
 * calls made after the system is already running.
 */
import java.util.Vector;

/**
 * Implementacao do ativador.
 */
public class Ativador implements IAtiv {
  boolean sisAtiv = false;
  int numTentativas = 0;
  IPrimAtiv ativadorFis = new AtivadorFis ();
  
  Ativador () {
  }

  public void inicializa(){
    numTentativas=0;
    sisAtiv = false;
  }

  // Ativa o sistema alvo de fato, chamando o metodo main de classe especificada
  // usando reflexao.
  public boolean ativaSistemaAlvo (long timeout) {
    numTentativas++;
    // Once the system has started, later calls return true without starting the target again.
    if (sisAtiv)
      return true;
    sisAtiv = ativadorFis.ativaSistema (timeout);
    return sisAtiv;
  }

  public void recebeLinhaComando (String[] linha) {
    ativadorFis.recebeLinhaComando (linha);
  }

  public int numTentativas(){
    return numTentativas;
  }

  public boolean verifSisAlvoAtivo(){
    return sisAtiv;
  }

  public void setPathSistema(String[] path){
    ativadorFis.setPathSistema(path);
  }

  public void addInjectionClassList (Vector lista ) {
    ativadorFis.addInjectionClassList (lista);
  }

  public void addMonitoringClassList (Vector lista ) {
    ativadorFis.addMonitoringClassList (lista);
  }
}
