/*
 * Runs AldaRio.Tester in a child JVM inside a temporary directory that holds Teste/codigo.txt.
 * That file has two blocks, each starting with a class name and closed by a line with '~'. The
 * test checks the child's combined output. The first block must fail with the operand-type error
 * and not be reported ok. The second must run and print its text.
 */
package AldaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TesterTest
{
    @TempDir
    Path dir;

    @Test
    void testerReportsBadBlockAndRunsTheNextOne() throws Exception
    {
        Files.createDirectory(dir.resolve("Teste"));
        // In the expected output the target is "Mariana": n = 7 * 2 = 14, and n / 2 prints 7.
        Files.writeString(dir.resolve("Teste").resolve("codigo.txt"),
                "java.lang.String\n"
              + "x = true * 2;\n"
              + "~\n"
              + "java.lang.String\n"
              + "n = !this.length() * 2;\n"
              + "!new = !this.toString() + \" tem \" + n / 2 + \" letras\";\n"
              + "~\n");
        // Tester prints "ç"; both properties make the child print UTF-8 (JDK 17 and later ones)
        Process p=new ProcessBuilder(Paths.get(System.getProperty("java.home"),"bin","java").toString(),
                "-Dfile.encoding=UTF-8","-Dstdout.encoding=UTF-8",
                "-cp",System.getProperty("java.class.path"),"AldaRio.Tester")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        String out=new String(p.getInputStream().readAllBytes(),StandardCharsets.UTF_8);
        // The exit status must be 0 even though block 1 fails; the output is the failure message.
        assertEquals(0,p.waitFor(),out);
        assertTrue(out.contains("Erro de syntaxe na execuçao : 1"),out);
        assertTrue(out.contains("Wrong operand types for *"),out);
        // A failed block must not also be counted as ok.
        assertFalse(out.contains("Execuçao ok: 1"),out);
        assertTrue(out.contains("Mariana tem 7 letras"),out);
        assertTrue(out.contains("Execuçao ok: 2"),out);
    }
}
