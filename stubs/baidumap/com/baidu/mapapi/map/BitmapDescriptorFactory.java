/* Stand-in for the Baidu Map SDK (not served here; renders with native libraries): keeps what the app gives it, draws nothing. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapDescriptorFactory {
	/** Draws the view, measured at its own size, into a bitmap; null when it has no size. */
	public static BitmapDescriptor fromView(View view) {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		if (width <= 0 || height <= 0)
			return null;
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null);
	}
}
