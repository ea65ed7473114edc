/* Stand-in for the Baidu Map SDK (not served here; renders with native libraries): keeps what the app gives it, draws nothing. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	private final Bitmap bitmap;
	private final int resourceId;

	/** A bitmap drawn from a view, or an image resource of the app. */
	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
