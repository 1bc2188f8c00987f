// Stand-in for the BLE library (cn.fly2think.blelib): hex text of the bytes a device sends.
package cn.fly2think.blelib;

public class TransUtils {

	/**
	 * 前length个字节转成大写十六进制, 如 "A55A01"
	 */
	public static String Bytes2Hex(byte[] bytes, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 每两个字符之间加空格, 如 "A5 5A 01"
	 */
	public static String appendSpace(String hex) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 2) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(hex, i, Math.min(i + 2, hex.length()));
		}
		return sb.toString();
	}
}
