/*
 * Reads ./Teste/codigo.txt as a series of blocks: a class name on one line, then code lines up to
 * a line holding "~". The code lines are joined and handed with the loaded class to AldaRio_2. Its
 * Execute is called with a fixed string, and getValue is printed with the block number. A syntax
 * error is reported and the loop goes on to the next block, while any other exception ends the
 * run.
 */
package AldaRio;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Tester
{
    public static void main(String [] args)
    {
        String code=null;
        int i=1;
        try (BufferedReader br=new BufferedReader(new FileReader("./Teste/codigo.txt")))
        {
            StringBuffer sb=new StringBuffer(100);
            String classe=null;
            String temp=null;
            while ((classe=br.readLine())!=null)
            {
                Class cls=Builder.getInstance().forName(classe);
                // Lines are joined with no separator, so line breaks in the file do not reach the
                // code text.
                while (!(temp=br.readLine()).equals("~"))
                     sb.append(temp);
                code=new String(sb);
                try
                {
                    AldaRio_2 oa=new AldaRio_2(code,cls);
                    oa.Execute(new String("Mariana"));
                    Object new_value=oa.getValue();
                    System.out.println(new_value);
                    System.out.println("Execuçao ok: "+i+"\n\n");
                }
                catch (SyntaxErrorException e)
                {
                    System.out.println("Erro de syntaxe na execuçao : "+i);
                    System.out.println(e.getMessage()+"\n\n");
                }
                // Clearing the buffer keeps each block's code separate.
                sb.delete(0,sb.length());
                i++;
            }
        }
        catch (IOException e)
        {
            System.out.println("Erro com o arquivo codigo.txt");
        }
        catch (Exception e)
        {
            // i names the block that was running when the loop stopped.
            System.out.println("Erro cabeludo na execuçao "+i);
            e.printStackTrace();
        }
    }
}
