/*
 * Offers null-safe emptiness checks, e-mail and phone format checks, lenient float parsing, and
 * validation of TextInputLayout fields that shows an error on empty input.
 */
package com.veldatia.niceplus.client.util;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataUtils {

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * True as soon as any argument is null or empty; with no arguments the loop never runs and the
     * result is false.
     */
    public static boolean isEmpty(String... texts) {
        boolean flag = false;
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 验证是否为email
     */
    public static boolean isEmail(String strEmail) {
        if (TextUtils.isEmpty(strEmail)) {
            return false;
        } else {
            String strPattern = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        }
    }

    /**
     * 验证是否为手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        return TextUtils.isEmpty(phone) ? false : RegularUtils.checkCellPhone(phone);
    }

    /**
     * Null or unparsable text yields 0, the same as "0".
     */
    public static float parseFloat(String text) {
        float value = 0f;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return value;
    }

    public static boolean isInputLayoutValid(TextInputLayout inputLayout) {
        if (inputLayout != null) {
            // Whitespace-only text counts as empty because of trim; the field's hint becomes the
            // error text.
            if (TextUtils.isEmpty(inputLayout.getEditText().getText().toString().trim())) {
                inputLayout.setError(inputLayout.getEditText().getHint());
            } else {
                inputLayout.setErrorEnabled(false);
                return true;
            }
        }
        return false;
    }

    public static boolean isInputLayoutsValid(TextInputLayout... inputLayouts) {
        // Stops at the first invalid layout, so later layouts are not checked and keep their
        // earlier error state; no arguments gives true.
        for (TextInputLayout inputLayout : inputLayouts) {
            if (!isInputLayoutValid(inputLayout)) {
                return false;
            }
        }
        return true;
    }
}
