package com.calvolix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: lockCanvas hands out a Canvas over a bitmap of the display's size, as a
 * phone's surface would, where Robolectric's own holder gives none.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	final Bitmap screen = Bitmap.createBitmap(DanXianActivity.actWidth, DanXianActivity.actHeight,
			Bitmap.Config.ARGB_8888);
	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			return new Canvas(screen);
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
