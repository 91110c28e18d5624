/*
 * Drives one fault-injection experiment. A constructor reads the serialized parameters from
 * .jptemp and wires up the activator, fault manager, injector singleton, user interface and a
 * monitoring manager, which is either local or looked up over RMI by server name.
 * iniciaExperimento registers the fault classes and monitored classes with the activator, logs
 * each fault's header and hands the faults to the injector. It then starts injection and only
 * afterwards starts the target. main picks the remote constructor when a host argument is given.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.Naming;
import java.rmi.RemoteException;

import solrenex.DadoMonit;
import solrenex.DadoMonitFalha;
import solrenex.GerMonitLocal;
import solrenex.IGerMonit;
import solrenex.Monitor;

public class Controlador implements IControl {
  IAtiv ativador;
  IGerFalha gerFalha;
  IInjet injetor;
  IInterface interfaceUsr;
  IGerMonit gerMonit;
  Monitor monitor;
  UserInterface.JacaParametros jp;

  Controlador () {
    // conseguir os parametros que foram especificados previamente
    try {
      // If .jptemp is missing or unreadable, the error is printed and the program ends.
      FileInputStream istream = new FileInputStream(".jptemp");
      ObjectInputStream ois_jp = new ObjectInputStream(istream);

      jp = (UserInterface.JacaParametros)ois_jp.readObject();

      istream.close();
    } catch(IOException ioe){
    ioe.printStackTrace();
    System.exit(1);

    } catch (ClassNotFoundException cnfe){
      cnfe.printStackTrace();
      System.exit(1);
    }
    ativador = new Ativador ();
    gerFalha = new GerFalha ();
    injetor = GerInjet.getInstancia();

    // passar os parametros jp para a InterfaceUsr
    interfaceUsr = new InterfaceUsr(jp);
    // The local constructor uses an in-process GerMonitLocal; a failure to set its log file ends
    // the program.
    gerMonit = new GerMonitLocal();
    try {
      gerMonit.setLogFile(jp.getLogFile());
      gerMonit.setLogFileHeader(jp.getLogFileHeader());
    } catch(RemoteException ex){
      ex.printStackTrace();
      System.exit(1);
    }

    monitor = Monitor.getInstancia();
    monitor.setGerMonit(gerMonit);
  }

  /**
   * Reads .jptemp the same way, then looks up the monitoring manager over RMI; any lookup or setup
   * failure prints its message and exits with status 1.
   */
  Controlador (String servidor) {
    // conseguir os parametros que foram especificados previamente
    try {
      FileInputStream istream = new FileInputStream(".jptemp");
      ObjectInputStream ois_jp = new ObjectInputStream(istream);

      jp = (UserInterface.JacaParametros)ois_jp.readObject();

      istream.close();
    } catch(IOException ioe){
      ioe.printStackTrace();
      System.exit(1);

    } catch (ClassNotFoundException cnfe){
      cnfe.printStackTrace();
      System.exit(1);
    }
    ativador = new Ativador ();
    gerFalha = new GerFalha ();
    injetor = GerInjet.getInstancia();

    // passar os parametros jp para a InterfaceUsr
    interfaceUsr = new InterfaceUsr(jp);
    monitor = Monitor.getInstancia();

    try {
      gerMonit = (IGerMonit)Naming.lookup(servidor);
      // inicializa is called on the remote manager before the log-file settings, and the monitor
      // receives the manager only after all of these succeed.
      gerMonit.inicializa();
      gerMonit.setLogFile(jp.getLogFile());
      gerMonit.setLogFileHeader(jp.getLogFileHeader());
      monitor.setGerMonit(gerMonit);
    } catch(Exception ex){
      System.out.println("\n***** Erro na inicializaco do Gerenciador de Monitorizacao remoto *****\n");
      System.out.println(ex.getMessage());
      System.exit(1);
    }
  }

  public void iniciaExperimento () {
    gerFalha.recebeEspecifFalha (interfaceUsr.solicitaEspecifFalha());
    ativador.addInjectionClassList (gerFalha.getClassList ());
    ativador.addMonitoringClassList (interfaceUsr.solicitaEspecifMonit ());
    ativador.recebeLinhaComando (interfaceUsr.solicitaLinhaComando ());

    // passar como parametro o PATH do sistema com o que foi recebido pela interface de usuario.
    ativador.setPathSistema(jp.getClassPath());

    Falha falha = null;
    try{
      int i = 0;
      // Faults are fetched by increasing index until gerFalha.get returns null.
      while((falha = (gerFalha.get (i++)))!=null){
        // Each fault's ID is the current time in milliseconds, written to jacaID.txt; the file is
        // overwritten on each pass, so it ends up holding the last fault's ID.
        falha.setFaultID(System.currentTimeMillis());
        FileWriter fw = new FileWriter(new File("jacaID.txt"));
        fw.write(new Long(falha.getFaultID()).toString());
        fw.close();
        gerMonit.recebeDadoMonitHeader(new DadoMonitFalha(falha.getValorTextual()));
        injetor.recebeFalha (falha);
      }
  } catch(Exception ex){
      System.out.println("\n***** Erro na comunicacao com Gerenciador de Dados Monitorados remoto *****\n");
      ex.printStackTrace();
      return;
  }
    // Injection must be ready before the target starts; a failure at either step returns without
    // flushing the header.
    if (!(injetor.iniciaInjecao ())) {
      System.out.println ("\n***** Problemas com a injecao. *****\n");
      return;
    }

    if (!(ativador.ativaSistemaAlvo (jp.getTimeout()))) {
      System.out.println ("\n***** Problemas com a ativacao. *****\n");
      return;
    }

    // Clears the activator's started flag and attempt count after the target has been launched.
    ativador.inicializa ();
    try{
      gerMonit.descarregaHeader();
    }catch(Exception ex){
      System.out.println("\n***** Erro na comunicacao com Gerenciador de Dados Monitorados remoto *****\n");
      ex.printStackTrace();
    }

  }

  public void recebeAviso (int avisoAtual) {
    // Warning 0 exits the program with status 0; any other code only prints a message.
    switch (avisoAtual) {
    case 0:
      System.exit (0);
      break;
    default:
      System.out.println ("\n***** Aviso de interface nao definido *****\n");
    }
  }

  public void recebeDadoMonit (DadoMonit dado){
    // On a remote failure the data item is dropped after a message is printed; it is not retried.
    try {
      gerMonit.recebeDadoMonit(dado);
    } catch(RemoteException ex){
      System.out.println("\n***** Erro na comunicacao com Gerenciador de Dados Monitorados remoto *****\n");
    }

    
  }

  public static void main(String[] args) {
    IControl controlador;
    if (args.length > 0) {
      // A host argument such as localhost becomes //localhost/GerMonit, the RMI name of the remote
      // manager.
      String servidor = new String("//" + args[0] + "/GerMonit");
      controlador = new Controlador(servidor);
    } else {
      controlador = new Controlador();
    }
    controlador.iniciaExperimento();
  }
}
