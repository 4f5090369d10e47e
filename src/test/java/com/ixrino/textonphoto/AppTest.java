package com.ixrino.textonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mediastore.MediaProvider;

/** What the app's tests share: the providers a device starts, and inputs the tests make. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.DecodingMedia.class, AppTest.DecodingImageView.class})
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** MediaStore's getBitmap decodes the uri's stream, as on a device. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            return decode(uri);
        }
    }

    /** ImageView.setImageURI decodes the image, as on a device. */
    @Implements(ImageView.class)
    public static class DecodingImageView extends ShadowView {
        @RealObject
        ImageView view;

        @Implementation
        protected Drawable getDrawableFromUri(Uri uri) throws IOException {
            return new BitmapDrawable(view.getResources(), decode(uri));
        }
    }

    @Before
    public void startProviders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ProviderInfo files = new ProviderInfo();
        files.authority = "com.ixrino.textonphoto.provider";
        files.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(files);
    }

    @After
    public void dropDatabase() {
        System.clearProperty("firebase.database.file");
        androidVersion(Build.VERSION_CODES.VANILLA_ICE_CREAM);
    }

    /** Makes the app see this Android version, as on an older device. */
    protected static void androidVersion(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** A PNG of the given size, filled with one colour. */
    protected Uri image(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Points the database replacement at a file holding this JSON. */
    protected void database(String json) throws IOException {
        File file = temp.newFile("db.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /**
     * Runs the main looper until the condition holds, for work that other threads post back. It
     * collects garbage meanwhile, so that what is only weakly held is lost, as on a device.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            System.gc();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** A tap at (x, y) on the view, at the given time in milliseconds. */
    protected static void tap(View view, float x, float y, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The paint a text sticker draws with: its colour, typeface and size. */
    protected static TextPaint paint(Object sticker) throws ReflectiveOperationException {
        Field paint = sticker.getClass().getDeclaredField("paint");
        paint.setAccessible(true);
        return (TextPaint) paint.get(sticker);
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Bitmap decode(Uri uri) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
