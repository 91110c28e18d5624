/*
 * Describes a method-return fault by the class and method it targets, and prints or serializes
 * them as log markers ahead of the fields inherited from the superclass.
 */
import messages.Constants;

public class FalhaRetMetodo extends Falha {
	
	String objeto;
	String metodo;
	
	public FalhaRetMetodo() {}
	
	public void print(){
		System.out.println("Method return fault:\n"
							+"Class:              "+ objeto+"\n"
							+"Method:             "+ metodo);
		super.print();
	}
	
	public String getValorTextual() {
		
		String texto="";
    	// Markers go in a fixed order: fault ID, the kind label, class, method, then a null
    	// marker, with the superclass text appended last.
    	texto=texto.concat(Constants.getDescLogMarker((new Long(super.getFaultID())).toString(),1));
    	texto=texto.concat(Constants.getDescLogMarker("Method Return",1));
		texto=texto.concat(Constants.getDescLogMarker(this.objeto,1));
		texto=texto.concat(Constants.getDescLogMarker(this.metodo,1));
		texto=texto.concat(Constants.getDescLogMarker(null,1));
		texto=texto.concat(super.getValorTextual());
		return texto;
	}
	String getObjeto() {
		return objeto;
	}
	String getMetodo() {
		return metodo;
	}
	void setMetodo(String met) {
		metodo = met;
	}
	void setObjeto(String obj) {
		objeto = obj;
	}

}
