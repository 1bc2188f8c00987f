/*
 * Callback with no arguments, fired when a scan completes.
 */
package com.renlario.maskmanager.utils;

/** 扫描完成的回调事件 */
public interface InterfaceOpen {
	public void open();
}
