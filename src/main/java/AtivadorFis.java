/*
 * Starts the target program inside the javassist reflective loader. Class names for injection and
 * monitoring are collected without duplicates, and the command line supplies the main class and
 * its arguments. ativaSistema then makes the collected classes reflective with their metaobjects
 * and runs main on a new Rodador thread, optionally watched by a ThreadKiller timeout.
 */
import campaign.ThreadKiller;

import java.util.Vector;

import javassist.CannotCompileException;
import javassist.reflect.Loader;

/**
 * Implementacao fisica do ativador.
 * Torna reflexivas as classes de injecao e de monitorizacao e entao ativa
 * o sistema alvo.
 */
public class AtivadorFis implements IPrimAtiv {
  private String mainClass = new String ();
  private String[] params = null;
  private int paramNum = 0;
  private Vector MonitoringClassList = new Vector (10);
  private Vector InjectionClassList = new Vector (10);
  private String[] pathSistema = null;
  
  AtivadorFis() {
  }

  public void addMonitoringClassList ( Vector lista ) {
    // Names already present are skipped, so repeated calls never register a class twice.
    for (int i = 0; i < (lista.size ()); i ++) {
      if (!(MonitoringClassList.contains (lista.elementAt (i))))
        MonitoringClassList.add (lista.elementAt (i));
    }
  }

  public void addInjectionClassList ( Vector lista ) {
    for (int i = 0; i < (lista.size ()); i ++) {
      if (!(InjectionClassList.contains (lista.elementAt (i))))
        InjectionClassList.add (lista.elementAt (i));
    }
  }

  public void setPathSistema (String[] path) {
    pathSistema = path;
  }

  public void recebeLinhaComando ( String[] linha ) {
    String[] parametros;
    String command = linha[0];
    // Only the first entry is used, split on single spaces: "App a b" gives mainClass App and
    // params [a, b], while consecutive spaces produce empty arguments.
    parametros = command.split (" ");
    mainClass = parametros[0];
    params = new String[ parametros.length - 1];
    for (int i = 1; i < parametros.length; i++) {
      params[i-1] = parametros[i];
    }
  }

  public boolean ativaSistema (long timeout) {
    try {
      // The cast requires Controlador to have been loaded by the javassist reflect Loader;
      // otherwise the catch-all below prints the error and returns false.
      final Loader loader = (Loader) Controlador.class.getClassLoader ();
      // Classes must be made reflective before Rodador loads them, because the loader applies
      // metaobjects only to classes it loads afterwards.
      for (int i = 0; i < InjectionClassList.size (); i++) 
        loader.makeReflective ((String) InjectionClassList.elementAt (i), "InjetorFis", 
                                "javassist.reflect.ClassMetaobject", true);
      for (int i = 0; i < MonitoringClassList.size (); i++) 
        loader.makeReflective ((String) MonitoringClassList.get (i), "solrenex.SensorFis",
                                "javassist.reflect.ClassMetaobject", true);
      Thread exec = new Rodador ( loader, mainClass, params);

      ThreadKiller kill = new ThreadKiller (exec, timeout);
      exec.start ();
      // A timeout of 0 starts no ThreadKiller, so the target runs without a time limit.
      if (timeout != 0)
        kill.start ();
      return true;
    } catch (CannotCompileException ccex) {
      return false;
    } catch(Throwable t){
      System.out.println("\n"+t.getMessage()+"\n");
      t.printStackTrace();
      return false;
    }

  } // ativaSistema
} // AtivadorFis
