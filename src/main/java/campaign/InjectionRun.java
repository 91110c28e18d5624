/*
 * Turns an injection code of the form "operator, type value" into a list of strings in that same
 * form. It builds the list either by stepping the value a fixed amount per entry or by collecting
 * typed values from an XML file in the working directory. The static helpers split the code the
 * same way: the operator character comes before the first comma, and a type word and a value come
 * after it.
 */
package campaign;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class InjectionRun {

	/**
	 * Builds iteratorNumber entries that keep the operator and type and step the value. The first
	 * entry uses the base value and each later one adds incrementNumber more, so code "=, int 5"
	 * with increment 2 and three iterations gives "=, int 5", "=, int 7" and "=, int 9".
	 */
	public ArrayList getAutomaticIncrement(String code, int incrementNumber, int iteratorNumber) {
		ArrayList list = new ArrayList();
		int offset = incrementNumber;
		for (int index = 0; index < iteratorNumber; index++) {
		StringTokenizer tok = new StringTokenizer(code, ",");
		char operator = tok.nextToken().charAt(0);
		String temp = tok.nextToken().trim();
		String[] parts = temp.split(" ");
		Object typedValue = null;
		double number = new Double(parts[1]).doubleValue() + offset ;
		if (index == 0)
			number = new Double(parts[1]).doubleValue();
			// An int or long cast drops any fraction, and a type outside the four leaves
			// typedValue null, so that entry ends in "null".
			if (parts[0].compareTo("int") == 0) {
				typedValue = new Integer((int) number);
			}else if (parts[0].compareTo("long") == 0) {
				typedValue = new Long((long) number);
			}else if (parts[0].compareTo("float") == 0) {
				typedValue = new Float(number);
			}else if (parts[0].compareTo("double") == 0) {
				typedValue = new Double(number);
			}
		list.add(operator + ", " + parts[0] + " " + typedValue);
		// Skipping the bump after the first entry is what makes the second entry the base plus
		// exactly one increment.
		if (index != 0)		
		offset = offset + incrementNumber;
		}
		return list;
	}

	/**
	 * Accepts exactly the four type words that getAutomaticIncrement converts to a number.
	 */
	public boolean isValidAutomaticIncrementType(String type) {
		if ( "int".equals(type) || "long".equals(type) || "float".equals(type) || "double".equals(type) ){
			return true;
		}else{
			return false;
		}	
	}

    /**
     * Keeps the value of each element whose type attribute equals the code's type, prefixed with
     * the code's operator. On a read or parse error the stack trace is printed and the entries
     * gathered so far are returned.
     */
    public ArrayList getAutomaticInjection(String code) {
        ArrayList list = new ArrayList();
        URL url = null;
        InputStream is = null;
        XMLStreamReader xmlr = null;
        try {
            String file = "JacaInjectionRun.xml";
            URI uri = new File(file).toURI();

            url = uri.toURL();

            is = url.openStream();
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // Parses the file without resolving external entities.
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xmlr = factory.createXMLStreamReader(is);
            char operator = getAutomaticOperator(code);
            Object type = null;
            Object pType = getAutomaticType(code);
            Object value = null;
            // each element carries its type as first attribute and its value as second
            while (xmlr.hasNext()) {
                if (xmlr.getEventType() == XMLStreamConstants.START_ELEMENT) {
                    type = xmlr.getAttributeValue(0);
                    value = xmlr.getAttributeValue(1);
                    if ((type != null) && (type.equals(pType))) {
                        list.add(operator + ", " + type + " " + value);
                    }
                }
                xmlr.next();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XMLStreamException ex) {
            ex.printStackTrace();
        } finally {
            // Closing the stream reader does not close its input source, so the stream is closed
            // separately.
            try {
                if (xmlr != null)
                    xmlr.close();
                if (is != null)
                    is.close();
            } catch (IOException | XMLStreamException ex) {
            }
        }
		return list;
	}
	
    public static final char getAutomaticOperator(String code) {
		StringTokenizer tok = new StringTokenizer(code.trim(), ",");
		return tok.nextToken().charAt(0);
	}


    /**
     * Returns the first word after the comma, for example "double" for "=, double 3.5". A code
     * without a comma throws NoSuchElementException.
     */
    public static final String getAutomaticType(String code) {
		StringTokenizer tok = new StringTokenizer(code.trim(), ",");
		tok.nextToken();
		String temp = tok.nextToken();
		temp = temp.trim();
		String[] parts = temp.split(" ");
		return parts[0];
	}

}
