/*
 * Injects a fault into one argument of an intercepted method call. recebeDados binds a
 * FalhaParametro and resets the call counter. TestaInjecao then decides on each call whether to
 * fire, using the start count, the active flag and the repetition pattern. injetaFalha reads the
 * target argument from an ArgPackager and parses the alteration spec into an operator and a typed
 * mask. It then hands both to an Alterador, which computes the replacement value.
 */
import java.util.StringTokenizer;

public class InjetorFalhaParametro extends Injetor
    {
    FalhaParametro falha;
    int contador;

    /**
     * Any other fault type, or null, leaves dadosRecebidos false and keeps the previous falha.
     */
    void recebeDados(Falha fal)
        {
        if(fal == null || !(fal instanceof FalhaParametro))
            { dadosRecebidos = false; return; }
        falha = (FalhaParametro)fal;
        contador = 0;
        dadosRecebidos = true;
        return;
        }
    boolean dadosRecebidos()
        {
        return dadosRecebidos;
        }

    boolean injetaFalha()
        {
        return true;
        }

    public String toString()
    	{
    	// x ends just past the last keyword found, in array order. For "public static void m()",
    	// public gives 7, static gives 14, so the result is "void m()".
    	String[] padroes={"public","private","protected","static","synchronized","final","abstract","native"};
    	int x=0;
    	int i;
    	for (int j=0;j<padroes.length;j++)
    		{
    		i = falha.getMetodo().indexOf(padroes[j]);
    		if (i>=0)
    			{
    			x=i+padroes[j].length()+1;
    			}
    		}
    	String temp=falha.getMetodo().substring(x);
	return falha.getObjeto() + " " + temp + " " + "arg" + falha.getParametro();
    	}
    
    public boolean TestaInjecao()
    	{
    	// With getInicio() == 2, the first two calls only count and return false; the third may
    	// inject.
    	if (contador < falha.getInicio())
    		{
    		contador++;
    		return false;
    		}
    	if (ativo==false)
    		return false;
    	if (falha.getRepeticao()==Falha.INTERMITENT)
    		{
    		if (((int)(GerInjet.randomNum()*100))<=falha.getPorcentagem())
    			return false;
    		}
    	// A transient fault fires once, then clears ativo so later calls return false.
    	if (falha.getRepeticao()==Falha.TRANSIENT)
    		ativo=false;
    	return true;
    	}

    public Object injetaFalha (Object parametros)
        {
	Object[] param = ((ArgPackager) parametros).getArgs();
	
    	Object value = param[falha.getParametro()];
	    
    	Alterador alterador = geraAlterador(value);
    	StringTokenizer st;
   	// The spec is "operator,type literal". For "+,int 5", ope is '+' and Mascara is Integer 5. An
   	// unknown type name leaves Mascara null, the same as "null".
   	st = new StringTokenizer(falha.getModoAlterar().trim(), ",");
	char ope = st.nextToken().charAt(0);
	String temp = st.nextToken();
    	temp = temp.trim();
	String[] vet;
	vet = temp.split(" ");
	
	Object Mascara = null;
	if (vet[0].compareTo("char")==0)  {Mascara=new Character(vet[1].charAt(0));}
	else if (vet[0].compareTo("byte")==0)	 {Mascara=new Byte(vet[1]);}    			
	else if (vet[0].compareTo("int")==0)	 {Mascara=new Integer(vet[1]);}
	else if (vet[0].compareTo("long")==0)	 {Mascara=new Long(vet[1]);}
	else if (vet[0].compareTo("float")==0)	 {Mascara=new Float(vet[1]);}
	else if (vet[0].compareTo("double")==0)	 {Mascara=new Double(vet[1]);}
	else if (vet[0].compareTo("boolean")==0) {Mascara=new Boolean(vet[1]);}
	else if (vet[0].compareTo("String")==0)  {Mascara=new String(vet[1]);}
	else if (vet[0].compareTo("null")==0)	 {Mascara=null;}
	
	Object newValue = alterador.novoValor(value,Mascara, ope);
        
        return newValue;
        }
	    
    public int getParameterNumber()
    	{
	return falha.getParametro();
	}
    }
