/*
 * On API 17 and up, installs a static round-rect helper identical to the base class one, so each
 * rounded rectangle the shadow drawable asks for is drawn as a path from COUIRoundRectUtil.
 */
package com.garberex.appcompat.cardview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.RequiresApi;

import com.garberex.appcompat.roundRect.COUIRoundRectUtil;

@RequiresApi(17)
class CardViewApi17Impl extends CardViewBaseImpl {

    @Override
    public void initStatic() {
        RoundRectDrawableWithShadow.setRoundRectHelper(new RoundRectDrawableWithShadow.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                COUIRoundRectUtil roundRectUtil = COUIRoundRectUtil.getInstance();
                // The path is built from the given bounds and corner radius on each call.
                Path path = roundRectUtil.getPath(bounds, cornerRadius);
                canvas.drawPath(path, paint);
            }
        });
    }
}
