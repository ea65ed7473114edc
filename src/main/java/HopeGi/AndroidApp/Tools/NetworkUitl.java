/*
 * Opens an HTTP GET connection to a URL and returns the response body stream. The caller owns that
 * stream and must close it.
 */
package HopeGi.AndroidApp.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 网络工具 */
public class NetworkUitl {
	/** HTTP GET，返回响应流 */
	public static InputStream GetStreamByHttpConnection(String url) throws IOException {
		return GetStreamByHttpConnection(url, 0);
	}

	/** HTTP GET，timeout 为连接与读取的超时毫秒数（0 为不限） */
	public static InputStream GetStreamByHttpConnection(String url, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod("GET");
		// getInputStream sends the request and throws IOException for error status codes such as
		// 404.
		return connection.getInputStream();
	}
}
