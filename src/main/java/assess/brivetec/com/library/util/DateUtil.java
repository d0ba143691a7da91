package assess.brivetec.com.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * Reads the date at the start of "yyyy-M-d[ H:mm:ss]" and gives it as "yyyy-MM-dd"; text that
     * does not start with such a date is returned unchanged.
     */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
