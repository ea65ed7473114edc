/*
 * Reads a stream to its end in 4096-byte chunks and closes it even when reading fails. It decodes
 * only the gathered bytes as UTF-8, so a character split across two chunks stays whole.
 */
package HopeGi.AndroidApp.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 输入流工具 */
public class InputStreamUtil {
	/** 读出全部内容为 UTF-8 文本 */
	public static String InputStream2String(InputStream stream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		try {
			while ((count = stream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			stream.close();
		}
		return out.toString("UTF-8");
	}
}
