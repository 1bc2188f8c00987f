package Decoder;

import java.util.Base64;

/**
 * Stand-in for the Decoder BASE64 library (a sun.misc BASE64Encoder copy): standard Base64 in lines of
 * 76 characters joined by "\n", no newline at the end.
 */
public class BASE64Encoder {

	public String encode(byte[] buf) {
		return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(buf);
	}
}
