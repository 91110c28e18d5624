/*
 * Checks InjectionRun's two ways of turning one fault code into a list of codes.
 * getAutomaticInjection is expected to keep the operator and type and take its values from a file
 * for that type, ignoring the code's own value. getAutomaticIncrement is expected to start at the
 * code's value and step it a given number of times.
 */
package campaign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class InjectionRunTest {

    @Test
    void runOneTakesTheValuesOfTheShippedFileForTheCodesType() {
        // the file beside the jar, in the working directory
        assertEquals(List.of("=, int 0", "=, int 1", "=, int -1", "=, int 2147483647", "=, int -2147483648"),
                     new InjectionRun().getAutomaticInjection("=, int 7"));
        assertEquals(List.of("*, boolean true", "*, boolean false"),
                     new InjectionRun().getAutomaticInjection("*, boolean true"));
    }

    @Test
    void runTwoIncrementsTheCodesValue() {
        // With start 5, step 2 and count 3, the expected list is 5, 7 and 9: the start value comes
        // first, then each later value adds the step once more.
        assertEquals(List.of("+, int 5", "+, int 7", "+, int 9"),
                     new InjectionRun().getAutomaticIncrement("+, int 5", 2, 3));
        // A float written as "1" comes back as "1.0"; with step 3 and count 2 the expected values
        // are 1.0 and 4.0.
        assertEquals(List.of("=, float 1.0", "=, float 4.0"),
                     new InjectionRun().getAutomaticIncrement("=, float 1", 3, 2));
        assertEquals(List.of("=, double 0.5", "=, double 2.5"),
                     new InjectionRun().getAutomaticIncrement("=, double 0.5", 2, 2));
    }
}
