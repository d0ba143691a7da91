package assess.brivetec.com.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Format checks for mobile, landline and ID card numbers.
 */
public class VerifyUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 11 位手机号，1 开头、第二位 3-9 */
    public static boolean isMobileNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** 固定电话：可带 3-4 位区号（0 开头，可用 - 分隔），号码 7-8 位 */
    public static boolean isTelephoneNumber(String s) {
        return s != null && s.matches("(0\\d{2,3}-?)?[1-9]\\d{6,7}");
    }

    /**
     * 15 digits, or 17 digits plus a check character (digit or X); the birth date must be a real
     * date not in the future, and for 18 digits the check character must match the weighted sum.
     */
    public static boolean isIdCardNumber(String s) {
        if (s == null || !s.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return false;
        }
        String birth = s.length() == 18 ? s.substring(6, 14) : "19" + s.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || birth.compareTo("1900") < 0) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        if (s.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }
}
