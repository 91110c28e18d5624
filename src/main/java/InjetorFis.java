/*
 * A javassist reflection metaobject traps field reads and method calls on reflective objects. It
 * asks the GerInjet singleton for a matching injector, applies the fault, and reports each event
 * to the Monitor's sensor. A method call goes through a parameter lookup first, then the real
 * invocation with possibly altered arguments, then a return-value lookup on the result. Field
 * writes and the setter hooks pass through or do nothing.
 */
import java.util.Vector;

import javassist.reflect.Metaobject;

import solrenex.DadoMonit;
import solrenex.Monitor;
import solrenex.Sensor;


public class InjetorFis extends Metaobject implements IPrimitivas
    {
    int identificador;
    
    LowLevelFunctionsSurrogate lowLevelFunctions;
        
    /**
     * Both singletons are fetched when the metaobject is created and shared by every trap.
     */
    GerInjet gerInjet = GerInjet.getInstancia();
    Monitor monitor = Monitor.getInstancia();

    public InjetorFis(Object self, Object args[])
        {
        super(self, args);
	// With the surrogate, injetaBaixoNivel only prints a notice and needs no native library.
	lowLevelFunctions = new LowLevelFunctionsSurrogate();
        identificador = 0;
        }
        
    public void setInjetor(Injetor injetor)
	{}
	
    public void setSensor(Sensor sensor, int n)
    	{}

    public void injetaBaixoNivel()
        {
        lowLevelFunctions.falhaBaixoNivel();
        }

    public Object trapFieldRead(java.lang.String name)
        {
        Object newValue = null;
	Injetor injetor = null;
	// With no injectors registered, the read returns the real field value untouched.
	if (gerInjet==null || gerInjet.Ninjetores()==0)
		return super.trapFieldRead(name);
	newValue = super.trapFieldRead(name);
	// The value's runtime class is passed, or null when the field holds null.
	if ((injetor = gerInjet.getInjetor(2,this.getObject().getClass(),
					newValue==null ? null : newValue.getClass(),name,null,null,0))!=null)
	    	{
		    // The original value is kept so the event records both before and after.
		    Object oldValue=newValue;
		    newValue=injetor.injetaFalha(newValue);
		    // 8: leitura de atributo com injecao, com o valor antigo e o novo
		    monitor.getSensor().regEvento(DadoMonit.FIELD_READ_INJECTION,
			this.getObject().getClass().getName(),
			name, null, null, -1, oldValue==null ? null : oldValue.getClass(), null,
			oldValue, newValue, monitor.getIdentifier());
	    	}
	
	return newValue;
        }
    public void trapFieldWrite(java.lang.String name, java.lang.Object value)
        {
        super.trapFieldWrite(name, value);
        }
        
        
    public Object trapMethodcall(int identifier, Object[] args)
    	throws Throwable
    {
    	Object retorno = null;
    	Object newReturn = null;
    	Injetor injetor = null;
    	int i = 0;
    	Vector paramTypes = new Vector();
    	Sensor sensor = null;
    	boolean recorded=false;
    	
       	// The packager is what the parameter injector reads the argument array from.
       	ArgPackager packager = new ArgPackager(args);
    	
	try
	{	    
		if (gerInjet==null || gerInjet.Ninjetores()==0)
			return super.trapMethodcall(identifier,args);
		sensor = monitor.getSensor();
		Class argumentos[]= getParameterTypes(identifier);
		// looks for a parameter fault injector, one parameter at a time
		for (i=0;i++<argumentos.length && injetor==null;)
	    		injetor=gerInjet.getInjetor(4,this.getObject().getClass(),
		    		this.getReturnType(identifier),getMethodName(identifier),getExceptionList(identifier),argumentos,i-1);
		Object[] oldArgs = packager.getArgs();
		Object[] newArgs=null;
		if(injetor!=null)   			
			{
	 		Object newParameter = injetor.injetaFalha(packager);
	 		// newArgs is a fresh array, so oldArgs[altered] still holds the original value for the
	 		// event.
	 		newArgs = new Object[oldArgs.length];
			for (i=0;i<newArgs.length;i++)
				newArgs[i]=oldArgs[i];
			// This relies on the code 4 lookup yielding an InjetorFalhaParametro. Any other type
			// throws ClassCastException, which reaches the catch below.
			int altered = 
				((InjetorFalhaParametro)injetor).getParameterNumber();
			newArgs[altered]=newParameter;
			sensor = monitor.getSensor();
			sensor.regEvento(DadoMonit.METHOD_CALL_PARAMETER_INJECTION,
			this.getObject().getClass().getName(),
			getMethodName(identifier),
			getParameterTypes(identifier),
			packager.getArgs(),
			altered,
			getReturnType(identifier),
			null,
			oldArgs[altered],
			newArgs[altered],
			monitor.getIdentifier()
			);
			recorded=true;
			}
		else
			newArgs=oldArgs;	    	
		// The real method runs here with the possibly altered arguments. Its exceptions also go to
		// the catch.
		retorno = super.trapMethodcall(identifier,newArgs);
		injetor = gerInjet.getInjetor(3,this.getObject().getClass(),
				getReturnType(identifier),this.getMethodName(identifier),this.getExceptionList(identifier),
				argumentos,0);
		if(injetor!=null)
			{
		    	newReturn=injetor.injetaFalha(retorno);
			sensor.regEvento(DadoMonit.METHOD_CALL_RETURN_INJECTION,
			this.getObject().getClass().getName(),
			getMethodName(identifier),
			getParameterTypes(identifier),
			packager.getArgs(),
			-1,
			getReturnType(identifier),
			null,
			retorno,
			newReturn,
			monitor.getIdentifier()
			);
			recorded=true;
			}
		else
			newReturn=retorno;
		// The no-injection event is recorded only when neither a parameter nor a return injection
		// was recorded.
		if (!recorded)
			sensor.regEvento(DadoMonit.METHOD_CALL_NO_INJECTION,
			this.getObject().getClass().getName(),
			getMethodName(identifier),
			getParameterTypes(identifier),
			packager.getArgs(),
			-1,
			getReturnType(identifier),
			null,
			null,
			null,
			monitor.getIdentifier()
			);
		return newReturn;
	}
	catch (Throwable ex)
		{
		// sensor is still null only when the pass-through call at the top throws, and then no
		// event is recorded. Every exception is rethrown unchanged.
		if (sensor != null)
			sensor.regEvento(DadoMonit.METHOD_CALL_EXCEPTION,
			this.getObject().getClass().getName(),
			getMethodName(identifier),
			getParameterTypes(identifier),
			packager.getArgs(),
			-1,
			getReturnType(identifier),
			ex,
			null,
			null,
			monitor.getIdentifier()
			);	
		throw ex;
		}
    }
    }
