/*
 * Text and keyboard helpers plus an age calculation. getAgeFromIdCard relies on VerifyUtil to
 * check the number before it cuts out the birth date.
 */
package assess.brivetec.com.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

public class StringUtils {

    /** null、空串或只有空白时为 true */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 隐藏当前窗口的软键盘 */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Whole years from the birth date in a valid 15- or 18-digit ID card number to today, 0 for
     * any other input.
     */
    public static int getAgeFromIdCard(String idCard) {
        if (!VerifyUtil.isIdCardNumber(idCard)) {
            return 0;
        }
        // An 18-digit number holds yyyyMMdd from index 6. A 15-digit one holds yyMMdd there, which
        // is read as 19yy.
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4));
        int age = now.get(Calendar.YEAR) - year;
        // Today and the birthday are compared as month*100+day. Example: born 0815 and checked on
        // 0301 gives 301 < 815, so that year is not yet complete and one is taken off.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return Math.max(age, 0);
    }
}
