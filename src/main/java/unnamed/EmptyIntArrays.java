/*
 * Holds three zero-length int array constants, each written in a different Java array-creation
 * syntax.
 */
package unnamed;

public class EmptyIntArrays {

	public static final int[] EMPTY_INTS_A = new int[0];
	public static final int[] EMPTY_INTS_B = new int[] { };
	public static final int[] EMPTY_INTS_C = {};

}
