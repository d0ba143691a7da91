package assess.brivetec.com.library.util;

/**
 * Tidies text joined by a separator.
 */
public class DelimitedTextUtil {

    /**
     * Trims the text and drops separators left at either end, e.g. "a,b," gives "a,b" and
     * " • 70" with "•" gives "70". Separators inside are kept.
     */
    public static String formatDelimited(String text, String separator) {
        String s = text.trim();
        while (s.startsWith(separator)) {
            s = s.substring(separator.length()).trim();
        }
        while (s.endsWith(separator)) {
            s = s.substring(0, s.length() - separator.length()).trim();
        }
        return s;
    }
}
