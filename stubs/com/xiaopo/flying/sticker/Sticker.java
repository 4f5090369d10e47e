/* Replacement for the sticker view library: text stickers drawn over the view's children. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.PointF;

public abstract class Sticker {
    /** Where the sticker's centre is in its view; null keeps it at the view's centre. */
    PointF center;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top left corner at the canvas origin. */
    public abstract void draw(Canvas canvas);
}
