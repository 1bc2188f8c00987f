/*
 * Callback reporting whether a check succeeded, as a boolean.
 */
package com.renlario.maskmanager.utils;

/** 检测是否搭包是否成功 */
public interface InterfaceCheckOk {
	public void checkOk(boolean checkOk);
}
