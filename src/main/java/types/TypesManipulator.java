/*
 * Prints max and min values of four numeric types to standard output, one labelled pair each.
 */
package types;

public class TypesManipulator {
	public static void main(String[] args) {
		//			максимальное и минимальное значения числовых типов
		System.out.println("Float:");
		System.out.println("max ["+Float.MAX_VALUE + "] ");
		// For float this is the smallest positive value, not the most negative.
		System.out.println("min ["+Float.MIN_VALUE + "] ");

		System.out.println("Long:");
		System.out.println("max ["+Long.MAX_VALUE + "] ");
		System.out.println("min ["+Long.MIN_VALUE + "] ");

		System.out.println("Integer:");
		System.out.println("max ["+Integer.MAX_VALUE + "] ");
		System.out.println("min ["+Integer.MIN_VALUE + "] ");

		System.out.println("Double:");
		System.out.println("max ["+Double.MAX_VALUE + "] ");
		// Likewise the smallest positive double, unlike the negative Integer and Long minimums
		// above.
		System.out.println("min ["+Double.MIN_VALUE + "] ");
	}
}
