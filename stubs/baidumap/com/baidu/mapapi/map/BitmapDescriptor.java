/* Stand-in for the Baidu Map SDK (not served here; renders with native libraries): keeps what the app gives it, draws nothing. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	private final Bitmap bitmap;

	/** A bitmap drawn from a view; null for an image resource of the app. */
	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
