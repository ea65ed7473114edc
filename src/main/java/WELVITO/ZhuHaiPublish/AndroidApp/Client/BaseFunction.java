/*
 * Runs one HTTP fetch off the UI thread. It downloads the delegate's first URL, parses the body as
 * a JSON array of the delegate's class, and stores the array with setResult. It then calls
 * FinishCallBack on the UI thread. Any exception is only logged, so the callback still runs with
 * the result left as it was before.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client;

import HopeGi.AndroidApp.Tools.InputStreamUtil;
import HopeGi.AndroidApp.Tools.JSONHelper;
import HopeGi.AndroidApp.Tools.NetworkUitl;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/*
 * 基础网络操作
 */
public class BaseFunction
		extends
		AsyncTask<NetworkDelegate<?>, Void, NetworkDelegate<?>> {

	@Override
	protected NetworkDelegate<?> doInBackground(NetworkDelegate<?>... args) {
		// Only the first delegate passed to execute is used, and only its first URL.
		NetworkDelegate<?> delegate = args[0];
		try {
			Log.d("Test", "Start");
			InputStream stream = NetworkUitl.GetStreamByHttpConnection(delegate
					.getURLs().get(0).toString());
			String json = InputStreamUtil.InputStream2String(stream);
			Object[] result = JSONHelper.parseArray(json,
					delegate.getClassType());

			delegate.setResult(result);
		} catch (IOException e) {			
			Log.d("Test", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}catch(Exception e){
			Log.d("Test", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}

		return delegate;
	}

	@Override
	protected void onPostExecute(NetworkDelegate args) {
		// onPostExecute runs on the main thread after doInBackground returns, so the callback may
		// touch views.
		args.FinishCallBack();
	}
}
