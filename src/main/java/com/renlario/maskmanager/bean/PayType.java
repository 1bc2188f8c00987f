/*
 * Pairs a payment type's identifier with its display name, both Strings. Implementing Serializable
 * lets instances go through Java object serialization.
 */
package com.renlario.maskmanager.bean;

import java.io.Serializable;

public class PayType implements Serializable {
	private String PayName;

	private String PayTypeID;

	public String getPayName() {
		return PayName;
	}

	public void setPayName(String payName) {
		PayName = payName;
	}

	public String getPayTypeID() {
		return PayTypeID;
	}

	public void setPayTypeID(String payTypeID) {
		PayTypeID = payTypeID;
	}

}
