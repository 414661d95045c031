// Small replacement for the gestures library's SandboxView: it draws the bitmap, fitted to the
// view at first; one finger drags it, two fingers pinch-zoom it.
package com.bornander.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class SandboxView extends View {

	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastSpan;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fingers' centre and their mean distance from it, leaving out a finger being lifted.
		int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		int n = 0;
		float x = 0, y = 0, span = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != up) {
				x += event.getX(i);
				y += event.getY(i);
				n++;
			}
		}
		x /= n;
		y /= n;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != up) {
				span += Math.hypot(event.getX(i) - x, event.getY(i) - y) / n;
			}
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			matrix.postTranslate(x - lastX, y - lastY);
			if (n > 1 && lastSpan > 0) {
				matrix.postScale(span / lastSpan, span / lastSpan, x, y);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastSpan = span;
		return true;
	}
}
