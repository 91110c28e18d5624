/*
 * Runs TypesManipulator.main with System.out replaced by an in-memory stream. It then checks that
 * the output holds the maximum and minimum of int and long and the maximum of float and double.
 */
package types;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TypesManipulatorTest {

    @Test
    void printsTheLimitsOfTheNumericTypes() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed));
            TypesManipulator.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // The expected text uses "\n" line ends and a space after each closing bracket; the
        // numbers are Integer.MAX_VALUE and Integer.MIN_VALUE as Java prints them.
        assertTrue(text.contains("Integer:\nmax [2147483647] \nmin [-2147483648] "), text);
        assertTrue(text.contains("Long:\nmax [9223372036854775807] \nmin [-9223372036854775808] "), text);
        assertTrue(text.contains("Float:\nmax [3.4028235E38] "), text);
        assertTrue(text.contains("Double:\nmax [1.7976931348623157E308] "), text);
    }
}
