/*
 * Holds the settings of one fault injection experiment. These are the tested system's path, the
 * log file, the command line, three lists of fault specification strings kept by fault kind, and
 * the monitored class names. The lists are selected by the kind strings "FalhaAtributo",
 * "FalhaRetMetodo" and "FalhaParametro"; any other kind is ignored by the setters and gives null
 * from the getter. gravarArquivo writes everything as a text file with @-prefixed section headers
 * in a fixed order. carregarArquivo reads that order back and appends to the lists already held.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;


public class JacaParametros
    implements Serializable
{
    private String linhacomando;
    /**
     * All five fields start as empty strings or empty Vectors, so the getters never return null
     * for them.
     */
    private Vector classesmonitoradas;
    private Vector especificacaofalhasatributo;
    private Vector especificacaofalhasretorno;
    private Vector especificacaofalhasparametro;
    private String logfile;
    private String pathsistematestado;

    JacaParametros()
    {
        linhacomando = new String();
        classesmonitoradas = new Vector();
        especificacaofalhasatributo = new Vector();
        especificacaofalhasretorno = new Vector();
        especificacaofalhasparametro = new Vector();
        logfile = new String();
        pathsistematestado = new String();
    }




    public void setLinhaComando( String p_linhacomando )
    {
        linhacomando = p_linhacomando;
    }


    /**
     * This adds a class name rather than replacing the list, and duplicates are kept.
     */
    public void setClassesMonitoradas( String p_classesmonitoradas )
    {
        classesmonitoradas.add( p_classesmonitoradas );
    }

    public boolean removeClassesMonitoradas ( String p_classesmonitoradas )
    {
        boolean retorno = false;

        for(int contmonit = 0; contmonit < classesmonitoradas.size(); contmonit++)
        {
            if(((String)classesmonitoradas.get(contmonit)).equals( p_classesmonitoradas ))
            {
                // The index steps back after each removal, so the element shifted into this slot
                // is checked too. For [A, B, B], removing B deletes both.
                classesmonitoradas.remove(contmonit--);
                retorno = true;
            }
        }

        return retorno;
    }



    public void setEspecificacaoFalhas( String p_especificacaofalhas, String p_tipofalha )
    {
        if (p_tipofalha.equals("FalhaAtributo"))
	{
        	especificacaofalhasatributo.add( p_especificacaofalhas );
	}
	else if (p_tipofalha.equals("FalhaRetMetodo"))
	{
        	especificacaofalhasretorno.add( p_especificacaofalhas );
	}
	else if (p_tipofalha.equals("FalhaParametro"))
	{
        	especificacaofalhasparametro.add( p_especificacaofalhas );
	}
     }

    /**
     * An index within the list replaces that entry. Any larger index appends at the end, so index
     * 10 on a two-element list adds at index 2. A negative index makes Vector.set throw.
     */
    public void setEspecificacaoFalhas( String p_especificacaofalhas, String p_tipofalha, int indice )

    {
        if (p_tipofalha.equals("FalhaAtributo"))
	{
	    if( indice < especificacaofalhasatributo.size())
	    {
        	especificacaofalhasatributo.set( indice, p_especificacaofalhas );
	    }
	    else
	    {
		especificacaofalhasatributo.add( p_especificacaofalhas );
	    }
	}
	else if (p_tipofalha.equals("FalhaRetMetodo"))
	{
	    if( indice < especificacaofalhasretorno.size())
	    {
        	especificacaofalhasretorno.set( indice, p_especificacaofalhas );
	    }
	    else
	    {
		especificacaofalhasretorno.add( p_especificacaofalhas );
	    }
	}
	else if (p_tipofalha.equals("FalhaParametro"))
	{
	    if( indice < especificacaofalhasparametro.size())
	    {
        	especificacaofalhasparametro.set( indice, p_especificacaofalhas );
	    }
	    else
	    {
		especificacaofalhasparametro.add( p_especificacaofalhas );
	    }
	}
    }



    /**
     * The caller's Vector itself is stored, so the caller's later changes to it show up here.
     */
    public void setEspecificacaoFalhas( Vector p_especificacaofalhas, String p_tipofalha )
    {
        if (p_tipofalha.equals("FalhaAtributo"))
	{
        	especificacaofalhasatributo = p_especificacaofalhas ;
	}
	else if (p_tipofalha.equals("FalhaRetMetodo"))
	{
        	especificacaofalhasretorno = p_especificacaofalhas ;
	}
	else if (p_tipofalha.equals("FalhaParametro"))
	{
        	especificacaofalhasparametro = p_especificacaofalhas ;
	}
     }


    public void setLogFile( String p_logfile )
    {
        logfile = p_logfile;
    }

    public void setPathSistemaTestado( String p_pathsistematestado )
    {
        pathsistematestado = p_pathsistematestado;
    }



    public String getLinhaComando()
    {
        return linhacomando;
    }


    public Vector getClassesMonitoradas()
    {
	// This returns the internal Vector, so changes made through it alter these parameters.
	return classesmonitoradas;
    }


    public Vector getEspecificacaoFalhas(String p_tipofalha)
    {
        Vector retorno = null;
	if (p_tipofalha.equals("FalhaAtributo"))
	{
        	retorno = especificacaofalhasatributo;
	}        
	else if (p_tipofalha.equals("FalhaRetMetodo"))
	{
        	retorno = especificacaofalhasretorno;
	}
	else if (p_tipofalha.equals("FalhaParametro"))
	{
        	retorno = especificacaofalhasparametro;
	}
	return retorno ;
     }

    /**
     * Builds a new Vector with the attribute, return and parameter specs, in that order.
     */
    public Vector getEspecificacaoFalhas()
    {
	Vector retorno = new Vector();
	int contfalhas;
        for(contfalhas = 0; contfalhas < especificacaofalhasatributo.size(); contfalhas++)
        {
	        retorno.add(especificacaofalhasatributo.get(contfalhas));
        }
        for(contfalhas = 0; contfalhas < especificacaofalhasretorno.size(); contfalhas++)
        {
	        retorno.add(especificacaofalhasretorno.get(contfalhas));
	}
        for(contfalhas = 0; contfalhas < especificacaofalhasparametro.size(); contfalhas++)
        {
	        retorno.add(especificacaofalhasparametro.get(contfalhas));
	}
	return retorno;
    }

    public String getLogFile()
    {
        return logfile;
    }

    public String getPathSistemaTestado()
    {
        return pathsistematestado;
    }


   public boolean gravarArquivo ( File p_gravararquivo )
    {
	try (FileWriter gravararquivo = new FileWriter(p_gravararquivo))
        {
         	int contfalhas;
         	gravararquivo.write("@Sistema\n");
         	gravararquivo.write(pathsistematestado + "\n");
         	gravararquivo.write("@Log\n");
         	gravararquivo.write(logfile + "\n");
         	gravararquivo.write("@LinhaComando\n");
		gravararquivo.write( linhacomando + "\n");
		gravararquivo.write("@EspecificacaoFalhas\n");
        	for(contfalhas = 0; contfalhas < especificacaofalhasatributo.size(); contfalhas++)
        	{
	        	gravararquivo.write(especificacaofalhasatributo.get(contfalhas).toString() + "\n");
        	}
	        for(contfalhas = 0; contfalhas < especificacaofalhasretorno.size(); contfalhas++)
        	{
	        	gravararquivo.write(especificacaofalhasretorno.get(contfalhas).toString() + "\n");
		}
	        for(contfalhas = 0; contfalhas < especificacaofalhasparametro.size(); contfalhas++)
        	{
	        	gravararquivo.write(especificacaofalhasparametro.get(contfalhas).toString() + "\n");
		}
        	int contmonit;
	        gravararquivo.write("@ClassesMonitoradas\n");
        	for(contmonit = 0; contmonit < classesmonitoradas.size(); contmonit++)
        	{
	        	gravararquivo.write(classesmonitoradas.get(contmonit).toString() + "\n");
	        }

        	gravararquivo.write("@Fim\n");
	        gravararquivo.close();
 	        return true;
        }
       	catch(IOException ioe)
       	{
		ioe.printStackTrace();
        }
        return false;
    }

   public boolean carregarArquivo ( File p_carregararquivo )
    {
	boolean retorno = false;
	try (FileReader carregararquivo = new FileReader(p_carregararquivo))
        {
         	BufferedReader readfile = new BufferedReader(carregararquivo);
         	String verificaarroba = readfile.readLine();
         	if(verificaarroba.equals("@Sistema"))
                {
                    setPathSistemaTestado(readfile.readLine());

         	}
                verificaarroba = readfile.readLine();
         	if(verificaarroba.equals("@Log"))
                {
                    setLogFile(readfile.readLine());
         	}
                verificaarroba = readfile.readLine();
         	if(verificaarroba.equals("@LinhaComando"))
               	{
                    setLinhaComando( readfile.readLine() );
               	}
       	        verificaarroba = readfile.readLine();
			StringTokenizer stk=null;
			String straux=null;
        		// The first pass tokenizes the header line itself, whose text matches no kind, so
        		// it is skipped. Each later line goes to the list named by its text before the
        		// first ':', and the whole line is stored. Lines with another prefix are dropped.
        		// An empty line makes nextToken throw, which ends the load with false.
        		if(verificaarroba.equals("@EspecificacaoFalhas"))
                	{
                    	while(!verificaarroba.equals("@ClassesMonitoradas"))
                    	{
				stk = new StringTokenizer(verificaarroba,":");
				straux = stk.nextToken();
		   		if (straux.equals("FalhaAtributo"))
		   		{
                    			setEspecificacaoFalhas(verificaarroba, "FalhaAtributo");
				}
		   		else if (straux.equals("FalhaRetMetodo"))
		   		{
	        	    		setEspecificacaoFalhas(verificaarroba, "FalhaRetMetodo");
				}
		   		else if (straux.equals("FalhaParametro"))
		   		{
	        	    		setEspecificacaoFalhas(verificaarroba, "FalhaParametro");
				}
                        	verificaarroba = readfile.readLine();
			}
	        }
                // After the spec loop this reads the first class name. If the @EspecificacaoFalhas
                // header was missing, it reads one line further instead.
                verificaarroba = readfile.readLine();

        	// If the file ends before @Fim, readLine returns null and equals throws a
        	// NullPointerException, caught below like a read error.
        	while(!verificaarroba.equals("@Fim"))
	        {
        	        setClassesMonitoradas(verificaarroba);
	                verificaarroba = readfile.readLine();
	        }
	        carregararquivo.close();
 	        retorno = true;
        }
       	catch(IOException | RuntimeException ioe)
        {
		ioe.printStackTrace();
        }
        return retorno;
    }

    public void printJacaParametros()
    {
	int contfalhas;
	System.out.println("Sistema ==" + pathsistematestado);
	System.out.println("Arquivo de log==" + logfile );
        System.out.println("Linha de Comando==" + linhacomando);
        for(contfalhas = 0; contfalhas < especificacaofalhasatributo.size(); contfalhas++)
        {
    		System.out.println("EspecificacaoAtributo de falha de no.==" + contfalhas + " == "+ especificacaofalhasatributo.get(contfalhas));
        }
        for(contfalhas = 0; contfalhas < especificacaofalhasretorno.size(); contfalhas++)
        {
    		System.out.println("EspecificacaoRetorno de falha de no.==" + contfalhas + " == "+ especificacaofalhasretorno.get(contfalhas));
        }
        for(contfalhas = 0; contfalhas < especificacaofalhasparametro.size(); contfalhas++)
        {
    		System.out.println("EspecificacaoParametro de falha de no.==" + contfalhas + " == "+ especificacaofalhasparametro.get(contfalhas));
        }
	int contmonit;
		for(contmonit = 0; contmonit < classesmonitoradas.size(); contmonit++)
		{
			System.out.println("Classe monitorada de no. " + contmonit + " == " +classesmonitoradas.get(contmonit));
		}
    }

     /**
      * An index out of range makes Vector.remove throw, and an unknown kind removes nothing.
      */
     public void excluiEspecificacaoFalhas(String tipofalha, int indice)
     {
     	if (tipofalha.equals("FalhaAtributo"))
        {
		especificacaofalhasatributo.remove(indice);
	}
	else if (tipofalha.equals("FalhaRetMetodo"))
	{
		especificacaofalhasretorno.remove(indice);
	}
	else if (tipofalha.equals("FalhaParametro"))
	{
		especificacaofalhasparametro.remove(indice);
	}
     }
}
