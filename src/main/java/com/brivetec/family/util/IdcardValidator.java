package com.brivetec.family.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Mainland resident ID numbers. 18 digits: region (province from the first 2), birth date
 * yyyyMMdd, sequence, check character. 15 digits (old form): region, birth date yyMMdd in the
 * 1900s, sequence.
 */
public class IdcardValidator {
    private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82");
    /** ISO 7064 MOD 11-2 weights (2^(17-i) mod 11) of the first 17 digits. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** The check character for each remainder of the weighted sum mod 11. */
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]") || getBirthday(idcard) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    public boolean isValidate15Idcard(String idcard) {
        return idcard != null && idcard.matches("\\d{15}") && getBirthday(idcard) != null;
    }

    /**
     * The birth date of an 18- or 15-digit number with a known province, or null when the region
     * is unknown or the date does not exist or lies in the future.
     */
    static Date getBirthday(String idcard) {
        if (!PROVINCES.contains(idcard.substring(0, 2))) {
            return null;
        }
        String text = idcard.length() == 18 ? idcard.substring(6, 14) : "19" + idcard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birthday = format.parse(text);
            return text.compareTo("1900") < 0 || birthday.after(new Date()) ? null : birthday;
        } catch (ParseException e) {
            return null;
        }
    }
}
