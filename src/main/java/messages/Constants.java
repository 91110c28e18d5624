package messages;

/**
 * Constantes partilhadas pelos relatorios de campanha e de monitores.
 */
public class Constants {

	/**
	 * Separa os campos de uma linha dos relatorios. Os valores nunca o contem: os codigos levam
	 * ',', as datas ':' e ' ', as assinaturas '(' e ','.
	 */
	public static final String LOG_SEPARATOR = "\t";

	/**
	 * Devolve o valor como campo de uma linha de relatorio, seguido de fields separadores: o
	 * campo fica vazio quando o valor e' null.
	 * @param value texto do campo
	 * @param fields numero de separadores que fecham o campo
	 */
	public static String getDescLogMarker(String value, int fields) {
		StringBuffer marker = new StringBuffer();
		if (value != null)
			marker.append(value);
		for (int i = 0; i < fields; i++)
			marker.append(LOG_SEPARATOR);
		return marker.toString();
	}
}
