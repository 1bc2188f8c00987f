/*
 * Writes a byte array to picName under the img folder of external storage, creating the folders
 * first, and returns true once every byte is written; unmounted storage or an open or write
 * failure returns false.
 */
package com.renlario.maskmanager.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片写在本地文件里面，图片站资源
 *
 *
 */
public class SDcardtoFile {
	public static boolean WriteToFile(String picName, byte[] image) {
		boolean isok = false;
		FileOutputStream fos = null;
		String state = Environment.getExternalStorageState();
		String myImagePath = Environment.getExternalStorageDirectory().getPath() + "/cuk/img/";
		String filename = myImagePath + picName;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(myImagePath);
			file.mkdirs();
			// image must not be null; its length is read here before any try block.
			Log.i("zz", image.length + "长度");
			try {
				// An existing file of that name is truncated and overwritten.
				fos = new FileOutputStream(filename);
				try {
					fos.write(image, 0, image.length);
					isok = true;
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}

		}

		return isok;

	}
}
