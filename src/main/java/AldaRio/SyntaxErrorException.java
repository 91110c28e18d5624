/*
 * Checked exception carrying a message, thrown for parse and reflective evaluation failures.
 */
package AldaRio;

public class SyntaxErrorException extends Exception 
{
    SyntaxErrorException(String cause)
    {
        super(cause);
    }

}
