/*
 * Injects a fault into a method's return value, using the same counter and repetition gating as
 * the parameter injector. injetaFalha parses the fault's "operator,type literal" spec into an
 * operator character and a boxed mask. An Alterador built for the value then produces the
 * replacement.
 */
import java.util.StringTokenizer;


public class InjetorFalhaRetMetodo extends Injetor
    {
    FalhaRetMetodo falha;
    int contador;

    void recebeDados(Falha fal)
        {
        if(fal == null || !(fal instanceof FalhaRetMetodo))
            {dadosRecebidos=false;return;}
        falha=(FalhaRetMetodo)fal;
        contador = 0;
        dadosRecebidos=true;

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
    /**
     * Unlike the parameter injector, the whole spec is not trimmed before tokenizing, and there is
     * no "null" branch. Any unmatched type leaves Mascara null.
     */
    public Object injetaFalha(Object value)
    	{
    	Alterador alterador = geraAlterador(value);
	StringTokenizer st;
   	st = new StringTokenizer(falha.getModoAlterar(), ",");
	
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
	
	Object newValue = alterador.novoValor(value,Mascara, ope);
	
        return newValue;

    	}
    public String toString()
    	{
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

	// The text is the class and the method with its leading modifiers stripped, without the
	// argument suffix.
	return falha.getObjeto() + " " + temp;

    	}
    public boolean TestaInjecao()
    	{
    	// The first getInicio() calls are skipped. INTERMITENT skips a call when the scaled random
    	// value is at or below getPorcentagem. TRANSIENT fires once.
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
    	if (falha.getRepeticao()==Falha.TRANSIENT)
    		ativo=false;
    	return true;
    	}

    }
