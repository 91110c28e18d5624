/*
 * Console implementation of IInterface. It prints the experiment's start, separator, error and end
 * messages to standard output. It takes the command line, fault list and monitored class names
 * from the UserInterface.JacaParametros given at construction. One method reads a single
 * return-value fault interactively from standard input instead.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import solrenex.DadoMonit;



public class InterfaceUsr
	implements IInterface

{
/**
 * Every request for the command line, faults or monitored classes reads this object anew.
 */
UserInterface.JacaParametros jp_local;



   InterfaceUsr ( UserInterface.JacaParametros p_jp )
   {
	  jp_local =  p_jp;
   }
   

   public void mostraMensInicioExperim ( )
   {
      System.out.println(
         "\n===> Ferramenta JACA (prototipo) <===\n\n" ) ;
      System.out.println(
         "Iniciando experimento de injecao de falhas...\n" ) ;

   }
   

   public void mostraSeparador ( )
   {
      System.out.println(
        "\n\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" ) ;

   }


   public String[] solicitaLinhaComando ( )
   {
   	// The start sequence array is passed on as returned by the parameters object.
   	return  jp_local.getStartSequence() ;
   }
   

   /**
    * Interactive path that builds only return-value faults. An empty repetition line or a
    * non-numeric start value prints the error and gives null. On IOException the partly filled
    * fault is returned, not null.
    */
   public Falha solicitaEspecifFalhaText ( )
   {
      FalhaRetMetodo falha = null;
      BufferedReader console;
      console = new BufferedReader(new InputStreamReader(System.in));
     try
     {
         falha = new FalhaRetMetodo();
          	System.out.println(
               "----------------------------------------" ) ;
            System.out.print( "Method name: " ) ;
            falha.setMetodo  ( console.readLine( ) ) ;
            System.out.print("Class name: ");
              falha.setObjeto(console.readLine());   	
            System.out.print( "Repetition pattern: " ) ;
            // Only the first character of the typed line is kept as the repetition code.
            falha.setRepeticao ( console.readLine( ).charAt(0) ) ;
            System.out.print( "Initiating at: " ) ;
            // Input such as "3" becomes start count 3. Non-numeric text throws
            // NumberFormatException, handled below.
            Integer inicio = new Integer(console.readLine());
            falha.setInicio (inicio.intValue( )  ) ;
        System.out.println(
               "----------------------------------------" ) ;
        	
     }
     catch (IOException e)
     {
       System.out.println(
           "\n***** Erro na leitura de parametros *****\n" ) ;
     }
     catch (StringIndexOutOfBoundsException | NumberFormatException e)
     {
       System.out.println(
           "\n***** Erro na leitura de parametros *****\n" ) ;
       return null;
     }
   
        return falha;
        }
	
	/**
	 * Copies the fault list into a new Vector in the same order, so later changes to either list
	 * do not affect the other.
	 */
	public Vector solicitaEspecifFalha ( )
	{
	
  	Vector ret = new Vector();
  	ArrayList faults = jp_local.getFaults();
  	for (int i = 0; i < faults.size(); i++)
        	ret.add (faults.get(i));
	return ret;	
   }
    
	/**
	 * Each monitored class name becomes one Vector entry, keeping the array's order.
	 */
	public Vector solicitaEspecifMonit ( )
	{
	
	String[] vstring = jp_local.getMonitoredClasses( );
        Vector vector = new Vector();
        for (int i = 0; i < vstring.length; i++)
        {
            vector.add(vstring[i]);
        }
	return vector;	
      
   }
   
   public void recebeDadoMonit ( DadoMonit dado )
	{
      	// Each monitoring datum is printed in its textual form as soon as it arrives.
      	System.out.println("Dado recebido da monitoracao do sistema sob teste:");
      	 System.out.println( dado.getValorTextual( ));

	}
   

   public void mostraMensErro ( int erro )
   {
      System.out.println(
         "\nERRO: erro na execucao do experimento de injecao de falhas." ) ;
      // Every error code, 0 included, currently prints the same text.
      switch ( erro )
      {
         case 0 :
            System.out.println( "Erro nao documentado." ) ;
            break ;
         default :
            System.out.println( "Erro nao documentado." ) ;
      }

   }
   

   public void mostraMensFimExperim ( )
   {
      System.out.println(
          "\nExperimento de injecao de falhas encerrado.\n" ) ;

   }

   }
