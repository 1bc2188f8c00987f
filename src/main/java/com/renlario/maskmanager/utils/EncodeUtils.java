/*
 * Scrambles text reversibly: encrypt Base64-encodes the source, XORs each character with the key
 * repeated cyclically, and Base64-encodes that result. decrypt runs the same steps backwards, and
 * because XOR undoes itself, the same key restores the text. Blank input gives an empty string,
 * and a blank key falls back to DEFAULT_KEY.
 */
package com.renlario.maskmanager.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

/**
 * 数据处理类
 *
 *
 *
 */
public class EncodeUtils {

	private static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";

	/**
	 * 加密 将字串转成base64编码很好理解，就是将一个字符串编码成一段字母加符号
	 * 的形式，最终看起来就是一些乱七八糟的东西，没有可理解性，如果将一个合法的字符串编码， 也会有可能编码为不可见字符，但是变成base64编码之后，就很容易浏览
	 *
	 * @param sSrc
	 *            原始代码
	 * @param sKey
	 *            加密密钥
	 * @return
	 */
	public static String encrypt(String sSrc, String sKey) {
		if(sSrc == null || "".equals(sSrc.trim())) {
			return "";
		}

		// 判断Key是否为空
		if (sKey == null || "".equals(sKey.trim())) {
			// Besides supplying a key, this keeps ctrLen above zero so i % ctrLen cannot divide by
			// zero.
			sKey = DEFAULT_KEY;
		}

		sSrc = getBASE64(sSrc);

		// 逐个字符与密钥循环异或
		int ctrLen = sKey.length();
		int srcLen = sSrc.length();
		StringBuffer sXSrc = new StringBuffer();
		char ctrChar;
		char srcChar;
		char cXChar;
		for (int i = 0; i < srcLen; i++) {
			// The key repeats: with a four-character key, index 5 uses key character 1.
			ctrChar = sKey.charAt(i % ctrLen);
			srcChar = sSrc.charAt(i);
			cXChar = (char) (srcChar ^ ctrChar);
			sXSrc.append(cXChar);
		}

		return getBASE64(sXSrc.toString());
	}

	/**
	 * 解密 将base64编码的字串转成字串
	 *
	 * @param sSrc
	 *            原始代码
	 * @param sKey
	 *            解密密钥
	 * @return
	 */
	public static String decrypt(String sSrc, String sKey) {
		if(sSrc == null || "".equals(sSrc.trim())) {
			return "";
		}

		// 判断Key是否为空
		if (sKey == null || "".equals(sKey.trim())) {
			sKey = DEFAULT_KEY;
		}

		sSrc = getFromBASE64(sSrc);
		// 不是base64: 同空串一样返回
		if (sSrc == null) {
			return "";
		}

		// 逐个字符与密钥循环异或
		int ctrLen = sKey.length();
		int srcLen = sSrc.length();
		StringBuffer sXSrc = new StringBuffer();
		char ctrChar;
		char srcChar;
		char cXChar;
		for (int i = 0; i < srcLen; i++) {
			ctrChar = sKey.charAt(i % ctrLen);
			srcChar = sSrc.charAt(i);
			cXChar = (char) (srcChar ^ ctrChar);
			sXSrc.append(cXChar);
		}

		return getFromBASE64(sXSrc.toString());
	}

	/**
	 * * 获取区间[min, max]的随机正整数
	 *
	 * @param max
	 * @param min
	 * @return
	 */
	public static int getRandom(int max, int min) {
		// Arguments come as max then min; Math.random() in [0, 1) is scaled by max - min + 1,
		// shifted by min and truncated, so max 5 and min 1 give values in [1, 6) and results 1 to
		// 5.
		return (int) (Math.random() * (max - min + 1) + min);
	}

	/**
	 * base64编码
	 *
	 * @param s
	 * @return
	 */
	public static String getBASE64(String s) {
		if (s == null)
			return null;
		// getBytes here and new String in getFromBASE64 both use the platform default charset, so
		// encoding and decoding must run with the same one.
		return (new BASE64Encoder()).encode(s.getBytes());
	}

	/**
	 * 解密
	 *
	 * @param s
	 * @return
	 */
	public static String getFromBASE64(String s) {
		if (s == null)
			return null;
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			byte[] b = decoder.decodeBuffer(s);
			return new String(b);
		} catch (Exception e) {
			return null;
		}
	}
}
