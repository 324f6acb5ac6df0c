/*
 * Draws its text rotated 90 degrees clockwise about 40% of its measured width and height; integer
 * math gives (100, 40) for a 250×100 view.
 */
package com.jalrovik.ocr.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(90, (getMeasuredWidth() * 10) / 25, (getMeasuredHeight() * 10) / 25);
		super.onDraw(canvas);
	}
}
