/*
 * Callback that passes an id, a position and an index string.
 */
package com.renlario.maskmanager.utils;

public interface InterFaceIntent {
    public void sendData(int id,int position,String index);
}
