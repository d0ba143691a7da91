package com.brivetec.family.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads the birth date of a valid 18- or 15-digit ID number (see IdcardValidator).
 */
public class IdcardInfoExtractor {
    private final Date birthday;

    public IdcardInfoExtractor(String idcard) {
        IdcardValidator validator = new IdcardValidator();
        boolean valid = validator.isValidate18Idcard(idcard) || validator.isValidate15Idcard(idcard);
        birthday = valid ? IdcardValidator.getBirthday(idcard) : null;
    }

    /** Full years lived as of today; 0 for an invalid number. */
    public int getAge() {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
