package com.sh.satel.utils;

/**
 * Phone number checks.
 */
public class MobileUtil {

    /**
     * True for an 11-digit mainland China mobile number.
     */
    public static boolean checkPhone(String phone) {
        return ToolUtils.isMobileNO(phone);
    }
}
