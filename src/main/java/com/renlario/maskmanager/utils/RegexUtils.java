package com.renlario.maskmanager.utils;

/**
 * 正则校验
 */
public class RegexUtils {
	/** 手机号：1 开头，第二位 3、5、8，共 11 位 */
	public static boolean checkMobile(String mobile) {
		// matches() tests the whole string, so 12 digits or a leading +86 fail.
		return mobile.matches("[1][358]\\d{9}");
	}

	/** 只含数字 */
	public static boolean checkDigit(String digit) {
		return digit.matches("\\d+");
	}
}
