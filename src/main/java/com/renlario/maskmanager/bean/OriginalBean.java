package com.renlario.maskmanager.bean;

/**
 * The raw reply of every API call: {"sign": "<encrypted JSON>"}. The sign is decrypted with
 * EncodeUtils before the reply itself is read.
 */
public class OriginalBean {
	/**
	 * The only field read. Other keys are ignored by Gson, and a reply with no "sign" leaves it
	 * null.
	 */
	private String sign;

	public String getSign() {
		return sign;
	}
}
