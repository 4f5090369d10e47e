/* Replacement for the sticker view library: text stickers drawn over the view's children. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its children (the photo), then its stickers. A tap selects the sticker under it, a drag
 * moves it, a second tap soon after on the same sticker is a double tap.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint();
    private final int touchSlop;
    private Sticker current;
    private OnStickerOperationListener listener;
    private boolean locked, constrained, drawFrame = true, moved;
    private float downX, downY, lastX, lastY;
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /** Adds the sticker at the centre and selects it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        // The sticker is placed at the view's centre at its own size; the library's addSticker
        // also scales it to fit the view.
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker in the selected one's place, at its position, and redraws. */
    public boolean replace(Sticker sticker) {
        if (current == null) return false;
        if (sticker != current) {
            sticker.center = current.center;
            stickers.set(stickers.indexOf(current), sticker);
            current = sticker;
        }
        invalidate();
        return true;
    }

    /** The view with its stickers, without the selection frame. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The selection stays and only its frame is left out, where the library's createBitmap
        // clears the selected sticker.
        drawFrame = false;
        draw(new Canvas(bitmap));
        drawFrame = true;
        return bitmap;
    }

    public void save(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            createBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            RectF bounds = bounds(sticker);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            sticker.draw(canvas);
            canvas.restore();
            if (drawFrame && sticker == current) canvas.drawRect(bounds, framePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While unlocked, every touch is taken from the children; the library intercepts only a
        // down on a sticker or an icon.
        return !locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = stickerAt(x, y);
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (current != null && current == lastTapped && listener != null
                        && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapped = null;
                    listener.onStickerDoubleTapped(current);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null || !moved && Math.hypot(x - downX, y - downY) < touchSlop) return true;
                moved = true;
                PointF center = center(current);
                move(current, center.x + x - lastX, center.y + y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null && listener != null) {
                    if (moved) listener.onStickerDragFinished(current);
                    else listener.onStickerClicked(current);
                }
                lastTapped = moved ? null : current;
                lastTapTime = event.getEventTime();
                return true;
        }
        return true;
    }

    private void move(Sticker sticker, float x, float y) {
        // This keeps the whole sticker inside the view, where the library's constraint keeps only
        // the sticker's centre inside.
        if (constrained) {
            x = Math.max(sticker.getWidth() / 2f, Math.min(getWidth() - sticker.getWidth() / 2f, x));
            y = Math.max(sticker.getHeight() / 2f, Math.min(getHeight() - sticker.getHeight() / 2f, y));
        }
        sticker.center = new PointF(x, y);
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (bounds(stickers.get(i)).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private PointF center(Sticker sticker) {
        return sticker.center != null ? sticker.center : new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    private RectF bounds(Sticker sticker) {
        PointF c = center(sticker);
        float w = sticker.getWidth() / 2f, h = sticker.getHeight() / 2f;
        return new RectF(c.x - w, c.y - h, c.x + w, c.y + h);
    }

    /**
     * Only add, click, drag finished and double tap are reported here: there are no delete, flip
     * or zoom icons, pinch or rotation, so the other callbacks never fire.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
