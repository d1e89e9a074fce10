/*
 * Checks Chinese mobile numbers and resident ID numbers by pattern; 18-character IDs also have
 * their check character verified.
 */
package com.veldatia.niceplus.client.util;

import java.util.regex.Pattern;

public class RegularUtils {

    /** CN mobile: 11 digits, 1 then 3-9. */
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * One weight per position of the first 17 digits.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the sum mod 11, so remainder 0 expects '1' and remainder 2 expects 'X'.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean checkCellPhone(String phone) {
        return phone != null && CELL_PHONE.matcher(phone).matches();
    }

    /**
     * 15 digits (old cards), or 17 digits plus a check character (digit or X/x) that matches the
     * GB 11643 weighted sum mod 11.
     */
    public static boolean isIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // ID_18 has already ensured these are digits, so subtracting '0' gives each digit's
            // value.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Upper-casing lets a lowercase x pass.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
