/* Stand-in for the Baidu Map SDK (not served here; renders with native libraries): keeps what the app gives it, draws nothing. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
	private String text;
	private LatLng position;

	public TextOptions text(String value) {
		text = value;
		return this;
	}

	public TextOptions position(LatLng point) {
		position = point;
		return this;
	}

	@Override
	Overlay CreateOverlay() {
		return new Overlay();
	}
}
