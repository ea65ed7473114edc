/*
 * Checks the server for a newer APK, asks the user, downloads the file on a background thread
 * while a dialog shows its progress, then hands it to the system installer. isUpdate must run
 * first, off the main thread, because it stores the download URL that the download thread reads.
 * The UI and the download thread share the cancel and pause flags. Pausing and resuming go through
 * this object's monitor, so a paused download blocks until it is resumed or cancelled. All UI work
 * from the download thread is posted to a main-looper handler.
 */
package welvito.zhuhaipublish.androidapp.common;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader.UpdateDataLoader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import welvito.zhuhaipublish.androidapp.R;

/**
 * 软件更新：检查新版本，下载 APK（界面暂停时暂停下载），然后调用安装
 */
public class UpdateManager {
	/**
	 * Used for the package manager, the dialogs, the files directory and starting the installer;
	 * AlertDialog needs an Activity context to show.
	 */
	private Context mContext;
	/** 新版本 APK 的下载地址 */
	private String apkUrl;
	/**
	 * Set by the download thread once the stream opens, and read by installApk on the main thread;
	 * it is null until then.
	 */
	private File apkFile;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private Thread downloadThread;
	/**
	 * Checked by the download loop before each read and by waitWhilePaused, so a cancel ends the
	 * download after at most one more chunk and also ends a pause.
	 */
	private boolean cancelUpdate = false;
	/**
	 * Guarded by this object's monitor, together with wait and notifyAll in the pause methods.
	 */
	private boolean pauseDownload = false;
	/**
	 * Bound to the main looper, so progress, toasts, dismissal and the install can be posted from
	 * the download thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/** 是否有新版本（在后台线程调用） */
	public boolean isUpdate() {
		// The loader gets the installed version name, and its answer is kept for the download. A
		// null or an empty answer both mean there is no update: for example, an empty string when
		// no newer file exists, or null when the request fails.
		apkUrl = new UpdateDataLoader().LoadNewAndroidAPKFile(getVersionName());
		return apkUrl != null && apkUrl.length() > 0;
	}

	private String getVersionName() {
		try {
			return mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package can't be found, the loader is given an empty version name.
			return "";
		}
	}

	/** 提示更新 */
	public void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle("软件更新")
				.setMessage("检测到新版本，立即更新吗？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/** 下载进度框 */
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在更新")
				.setView(v)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Wakes the download thread if it is paused, so it sees the cancel and
						// leaves waitWhilePaused instead of waiting forever.
						cancelUpdate = true;
						ResumeDownLoad();
					}
				}).create();
		mDownloadDialog.show();
		// Cleared before the thread starts; otherwise a cancel from an earlier download would end
		// this one at its first check.
		cancelUpdate = false;
		downloadThread = new Thread(downloadApk);
		downloadThread.start();
	}

	/** 暂停下载（界面 onPause） */
	public synchronized void PauseDownLoad() {
		// The flag is set only while a download runs. A flag left set with no download running
		// would make the next download block on its first chunk until a resume.
		if (downloadThread != null && downloadThread.isAlive()) {
			pauseDownload = true;
		}
	}

	/** 继续下载（界面 onResume） */
	public synchronized void ResumeDownLoad() {
		pauseDownload = false;
		// Wakes every thread waiting in waitWhilePaused; notifyAll needs the monitor that this
		// synchronized method holds.
		notifyAll();
	}

	private synchronized void waitWhilePaused() throws InterruptedException {
		// The loop rechecks both flags after each wake-up, so a spurious wake-up does not resume a
		// paused download.
		while (pauseDownload && !cancelUpdate) {
			wait();
		}
	}

	private Runnable downloadApk = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				// This is -1 when the server sends no length, and progress then stays at 0.
				int length = conn.getContentLength();
				is = conn.getInputStream();
				// Named after the URL's last path segment, so .../apk/1.2.apk becomes 1.2.apk in
				// the files directory, which is the same file openFileOutput writes below.
				apkFile = new File(mContext.getFilesDir(), Uri.parse(apkUrl).getLastPathSegment());
				// 安装程序须能读取此文件
				fos = mContext.openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
				int count = 0;
				byte buf[] = new byte[1024];
				int numread;
				// Stops at end of stream or on cancel; a paused thread blocks after reading a
				// chunk and before writing it.
				while (!cancelUpdate && (numread = is.read(buf)) > 0) {
					waitWhilePaused();
					count += numread;
					fos.write(buf, 0, numread);
					// The 100L keeps the product in long: at 30000000 bytes, count * 100 would
					// overflow int. For example, 150000 of 300000 bytes gives 50.
					final int progress = length > 0 ? (int) (count * 100L / length) : 0;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mProgress.setProgress(progress);
						}
					});
				}
				// Closed before the install is posted so every byte is on disk; the finally block
				// closes it again.
				fos.close();
				if (!cancelUpdate) {
					mHandler.post(installApk);
				}
			} catch (Exception e) {
				Log.d("UpdateManager", "download " + e);
				// 下载失败：删除不完整的文件并提示
				if (apkFile != null)
					apkFile.delete();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
				}
				if (conn != null)
					conn.disconnect();
			}
			// Runs after success, after a cancel, or after a caught failure, so in each of these
			// cases the progress dialog goes away.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadDialog.dismiss();
				}
			});
		}
	};

	/** 安装下载的 APK */
	private Runnable installApk = new Runnable() {
		@Override
		public void run() {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Needed to start an activity from a context that may not be an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// apkFile was set by the download thread before this runnable was posted.
			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	};
}
