/* Replacement for the sticker view library: text stickers drawn over the view's children. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setTextSize(36);
        resizeText();
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** The size in sp; resizeText then fits the bounds to it. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
    }

    /** Lays the text out again, so that the sticker's bounds fit it. */
    public void resizeText() {
        // The bounds here grow to fit the text, while the library's resizeText shrinks the text to
        // fit the sticker's fixed bounds.
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint)));
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }
}
