/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.renlario.maskmanager.bean;

public class CeShiJieGuoBean {

}
