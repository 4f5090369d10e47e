/* Replacement for the image cropper: a screen where the user drags the crop area, returning the
 * cropped image's uri, or the error code with the error. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shows the image with the crop area over it; Crop writes that part to the cache folder. */
public class CropImageActivity extends Activity {
    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole image is decoded at full size with no EXIF rotation, where the library samples
        // large images down and turns them to their EXIF orientation.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Cannot read " + getIntent().getData());
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
            return;
        }
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        cropView = new CropView(this, bitmap);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(crop);
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void crop() {
        Rect area = cropView.area;
        int[] pixels = new int[area.width() * area.height()];
        bitmap.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        Bitmap part = Bitmap.createBitmap(pixels, area.width(), area.height(), Bitmap.Config.ARGB_8888);
        // The output is a PNG at quality 100, where the library's default output is a JPEG at
        // quality 90.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            part.compress(Bitmap.CompressFormat.PNG, 100, out);
            finishWith(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /** The image fitted to the view; dragging moves the corner of the area nearest the finger. */
    static class CropView extends View {
        final Rect area;
        private final Bitmap bitmap;
        private final Paint paint = new Paint();
        private int corner;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            area = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        private float scale() {
            return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        }

        private float left() {
            return (getWidth() - bitmap.getWidth() * scale()) / 2;
        }

        private float top() {
            return (getHeight() - bitmap.getHeight() * scale()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale(), l = left(), t = top();
            canvas.drawBitmap(bitmap, null, new RectF(l, t, l + bitmap.getWidth() * s, t + bitmap.getHeight() * s), null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
            canvas.drawRect(l + area.left * s, t + area.top * s, l + area.right * s, t + area.bottom * s, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the corners move here; the library also drags edges and the whole window and
            // can keep a fixed aspect ratio.
            int x = Math.round((event.getX() - left()) / scale()), y = Math.round((event.getY() - top()) / scale());
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                boolean right = Math.abs(x - area.right) < Math.abs(x - area.left);
                boolean bottom = Math.abs(y - area.bottom) < Math.abs(y - area.top);
                corner = (right ? 1 : 0) + (bottom ? 2 : 0);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if ((corner & 1) == 0) area.left = Math.max(0, Math.min(x, area.right - 1));
                else area.right = Math.min(bitmap.getWidth(), Math.max(x, area.left + 1));
                if ((corner & 2) == 0) area.top = Math.max(0, Math.min(y, area.bottom - 1));
                else area.bottom = Math.min(bitmap.getHeight(), Math.max(y, area.top + 1));
                invalidate();
            }
            return true;
        }
    }
}
