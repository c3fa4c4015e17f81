/*
 * Appends the decimal form of an int to text, for example concat("L", 12) gives "L12".
 */
package app.work;

public final class TextUtil {
	public static String concat(String text, int number) {
		return text + number;
	}
}
