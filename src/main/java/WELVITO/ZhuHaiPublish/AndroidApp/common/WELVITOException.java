/*
 * Serves as the app's exception type, carrying an ErrorCode with its message. Through the
 * getInstance singleton it also serves as the process-wide uncaught-exception handler. Ini must be
 * called first to keep a context and register the handler. On any uncaught throwable it logs the
 * message, shows a toast from a new Looper thread, sleeps three seconds and then exits the
 * process.
 */
package welvito.zhuhaipublish.androidapp.common;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class WELVITOException extends Exception implements
		Thread.UncaughtExceptionHandler {
	public enum ErrorCode {
		/** 客户端错误 */
		ClientError,
		/** 服务端错误 */
		ServerError,
		OK
	}

	/** 错误代码 */
	private ErrorCode _errorCode;

	/** 错误信息 */
	public String getErrorMessage() {
		return this.getMessage();
	}

	/** 错误代码 */
	public ErrorCode getErrorCode() {
		return _errorCode;
	}

	/**
	 * Private, so the handler object comes only from getInstance; that object's _errorCode stays
	 * null.
	 */
	private WELVITOException() {
	}

	public WELVITOException(ErrorCode code, String errMsg) {
		super(errMsg);
		this._errorCode = code;
	}

	private static WELVITOException sysuException;

	public static WELVITOException getInstance() {
		if (sysuException == null) {
			sysuException = new WELVITOException();
		}
		return sysuException;
	}

	private Thread.UncaughtExceptionHandler defaultExceptionHandler;

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		Log.e("TAG", "GlobalException>>>>>>>"
				+ exception.getLocalizedMessage());
		// 出错的线程可能没有 Looper：在新线程上显示提示
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// Uses the context stored by Ini, so before Ini runs it is null.
				Toast.makeText(context, "抱歉！程序出现异常", Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();
		try {
			// If interrupted, the sleep ends early and the process exits right away, perhaps
			// before the toast appears.
			Thread.sleep(3000); // 提示显示后再退出
		} catch (InterruptedException e) {
		}
		System.exit(0);
	}

	private Context context;

	public void Ini(Context context) {
		this.context = context;
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
}
