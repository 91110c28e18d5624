import java.util.StringTokenizer;

/***
 *
 *  Classe que simula uma falha de atributo, que se da quando o atributo tem um
 * valor alterado antes de chegar ao metodo. Basicamente, o que este injetor e'
 * capaz de fazer e' repassar (entre a classe e a primitiva) e manter o nome
 * qualificado da classe afetada, sempre testando se a falha deve ser injetada
 * no momento ou nao.
 *
 ***/
public class InjetorFalhaAtributo extends Injetor {

	FalhaAtributo falha; // Objeto que contem a falha
	int contador; // Contador para dados de injecao
	
	/***
	 *
	 *  Recebe a especificacao da falha, e verifica se ela e' falha de atributo.
	 * Caso seja, os dados sao separados para a injecao
	 *
	 ***/
	void recebeDados(Falha fal) {
		if(!(fal instanceof FalhaAtributo)){
			dadosRecebidos=false;
			return;
		} //Falha invalida
		falha=(FalhaAtributo)fal;
		contador=0;
		this.dadosRecebidos=true;
	}

	/***
	 *
	 *  Metodo que testa se os dados ja foram recebidos
	 *
	 ***/
	boolean dadosRecebidos() {

		return dadosRecebidos;
	}

	/***
	 *
	 * Metodo que diz ao metodo da primitiva que deve injetar a falha da forma
	 * correta.
	 *
	 ***/
	boolean injetaFalha() {

		return true;
	}
	
	/**
	 * Builds the key that GerInjet.getInjetor makes for type 2, and needs recebeDados first. For
	 * "private int Foo.count" on object Foo, x becomes 8 and the type word is dropped, giving "Foo
	 * Foo.count".
	 */
	public String toString() {
		String[] padroes={"public","private","protected","static","synchronized","final","abstract","native"};
		String temp;
		int x=0;
		// When several modifiers occur, the one listed last in padroes sets x.
		for (int j=0;j<padroes.length;j++) {
			int i=falha.getAtributo().indexOf(padroes[j]);
			if (i>=0) {
				x=i+padroes[j].length()+1;
			}
		}
		temp=falha.getAtributo().substring(x);
		x=temp.indexOf(" ")+1;
		temp=temp.substring(x);
		return new String(falha.getObjeto()+" "+temp);
	}

	/**
	 * The first getInicio() calls return false: with a start of 2, calls 1 and 2 skip and call 3
	 * fires. For 'I', a draw of 0–99 at or below the percentage skips, so 30 skips 31% of calls.
	 * 'T' fires once, then deactivates.
	 */
	public boolean TestaInjecao() {
		
		if(contador<falha.getInicio()) {
			contador++;
			return false;
		} else {
			if(!ativo) return false;
			else {
				if(falha.getRepeticao()==Falha.INTERMITENT && (int)(GerInjet.randomNum() * 100)<=falha.getPorcentagem()) return false;
				else if (falha.getRepeticao()==Falha.TRANSIENT) ativo=false;
				return true;
			}
		}
	}
	
	public Object injetaFalha(String name,String classe,int op,Object value,IPrimitivas injetorFis) {
	
		
		Object Mascara;
		Alterador alterador=geraAlterador(value);

		
			char ope;
			// ModoAlterar reads "op,type value", and the first character is the operation. "int 5"
			// becomes Integer 5. An unlisted type leaves Mascara null.
			StringTokenizer tok=new StringTokenizer(falha.getModoAlterar(),",");
			ope=tok.nextToken().charAt(0);
			String temp = tok.nextToken();
			temp=temp.trim();
			String[] vet=temp.split(" ");
			Mascara=null;
				if ( ( vet[0].compareTo("char") ) == 0 )
					Mascara = new Character (vet[1].charAt(0) );
				else
					if ( ( vet[0].compareTo("byte")  ) ==0 )
						Mascara = new Byte  ( vet[1] );
					else	
						if ( ( vet[0].compareTo("int")   ) ==0 )
							Mascara = new Integer ( vet[1] );
						else	
							if ( ( vet[0].compareTo("long")  ) ==0 )
								Mascara = new Long ( vet[1] );
							else	
								if ( ( vet[0].compareTo("float") ) ==0 )
									Mascara = new Float ( vet[1] );
								else	
									if ( ( vet[0].compareTo("double")) ==0 )
										Mascara = new Double( vet[1] );
									else
										if ( ( vet[0].compareTo("boolean")) ==0 )
											Mascara = new Boolean( vet[1] );
										else
											if ( ( vet[0].compareTo("String")) ==0 )
												Mascara = new String( vet[1] );
			   
			Object newValue=alterador.novoValor(value,Mascara,ope);
			return newValue;
	}

	@Override
	public Object injetaFalha(Object value) {
		return injetaFalha(null,null,0,value,null);
	}


	
}
