/*
 * Runs a fixed launch sequence of external processes: a cleanup command, then a database server on
 * a fixed class path, a ten-second pause, a create command, and then the application under a
 * reflective loader. When the application ends, the server is destroyed and the JVM exits. The
 * error and output streams of each child process go to their own pair of StreamGobbler threads, so
 * a child does not stall on a full pipe.
 */
package ozone;

import UserInterface.StreamGobbler;

import java.io.IOException;

public class OzoneLoader {
	public static void main(String[] args){
		Runtime rt  = Runtime.getRuntime();
		Process servidorPronto = null;
		Process limpador;
		StreamGobbler output;
		// Consome a saída de erro dos comandos executados
		StreamGobbler error;
		
		try {
			limpador = rt.exec("cmd.exe /C limpa");
			error = new StreamGobbler(limpador.getErrorStream(), null);
			output = new StreamGobbler(limpador.getInputStream(), null);
			error.start();
			output.start();
			try {
				// Waiting here makes sure cleanup has finished before the server starts.
				limpador.waitFor();
			} catch (InterruptedException ex1) {
				ex1.printStackTrace();
			}
			limpador.destroy();
			// INICIALIZA O SERVIDOR
			servidorPronto = rt.exec("java -cp C:\\ozone-1.1\\lib\\ant.jar;" +
											"C:\\ozone-1.1\\lib\\castor.jar;" +
											"C:\\ozone-1.1\\lib\\infozone-lexus.jar;" +
											"C:\\ozone-1.1\\lib\\infozone-tools.jar;" +
											"C:\\ozone-1.1\\lib\\jakarta-regexp.jar;" +
											"C:\\ozone-1.1\\lib\\javaclass.jar;" +
											"C:\\ozone-1.1\\lib\\jndi.jar;" +
											"C:\\ozone-1.1\\lib\\jta-spec1_0_1.jar;" +
											"C:\\ozone-1.1\\lib\\junit.jar;" +
											"C:\\ozone-1.1\\lib\\log4j-1.2.jar;" +
											"C:\\ozone-1.1\\lib\\omquery.jar;" +
											"C:\\ozone-1.1\\lib\\ozoneODMG-0.1.jar;" +
											"C:\\ozone-1.1\\lib\\ozoneXML-0.1.jar;" +
											"C:\\ozone-1.1\\lib\\xercesImpl.jar;" +
											"C:\\ozone-1.1\\lib\\xmlParserAPIs.jar;" +
											"C:\\ozone-1.1\\lib\\xtdash.jar;" +
											"C:\\ozone-1.1\\lib\\oo7.jar;" +
											"C:\\ozone-1.1\\lib\\ozone-1.1my.jar org.ozoneDB.core.Server -dc:\\Testes\\Teste");
			// obs.: -dc:\\Testes\\Teste indica ao servidor onde fica o cfg
			// Duas threads consomem as saídas de erro e padrão do servidor.
			error = new StreamGobbler(servidorPronto.getErrorStream(), null);
			output = new StreamGobbler(servidorPronto.getInputStream(), null);
			error.start();
			output.start();
			// Atrasa a primeira comunicação com o servidor, dando tempo
			// para ele subir.
			long tempo = 10000;
			try {
				// This is only a fixed delay. If the server takes longer than ten seconds to
				// start, create runs against a server that is not yet up.
				Thread.sleep(tempo);
			} catch (InterruptedException e) {
			}
			Process create = rt.exec("cmd.exe /C create");
			error = new StreamGobbler(create.getErrorStream(), null);
			output = new StreamGobbler(create.getInputStream(), null);
			error.start();
			output.start();
			try {
				// The create command must finish before the application is launched.
				create.waitFor();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Executar a aplicação
			Process teste = rt.exec("java -cp jaca.jar javassist.reflect.Loader " +
			"Controlador localhost");
			// Only the application's streams get labels; the earlier processes pass null.
			error = new StreamGobbler(teste.getErrorStream(), "err");
			output = new StreamGobbler(teste.getInputStream(), "out");
			error.start();
			output.start();
			try {
				teste.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The server stays up for as long as the application runs.
			servidorPronto.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// The exit status is 0 even when an IOException was caught. Exiting also ends any gobbler
		// threads that are still running.
		rt.exit(0);
	}
}
