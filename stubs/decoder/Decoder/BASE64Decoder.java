package Decoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for the Decoder BASE64 library (a sun.misc BASE64Decoder copy): standard Base64, line breaks ignored.
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String buf) throws IOException {
		return Base64.getMimeDecoder().decode(buf);
	}
}
