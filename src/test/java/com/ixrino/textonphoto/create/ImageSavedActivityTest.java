/*
 * Tests the screen that shows once an edited image is done, under Robolectric: on opening it saves
 * the static Create.finalBitmap snapshot as a PNG, asks for storage permission first on Android 9,
 * offers share choosers and leaves by back or home. Each test sets a fresh snapshot first, and
 * open() builds the activity through its whole startup, so saving happens inside open().
 */
package com.ixrino.textonphoto.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;

import com.ixrino.textonphoto.AppTest;
import com.ixrino.textonphoto.MainActivity;
import com.ixrino.textonphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ImageSavedActivityTest extends AppTest {
    final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/TextOnPhoto");

    @Before
    public void snapshot() {
        // A 10 by 8 snapshot lets later checks tell the saved or shared image by its width of 10
        // or height of 8.
        Create.finalBitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
    }

    ImageSavedActivity open(boolean permitted) {
        if (permitted) {
            // The grant has to come before the build, because setup() runs the startup that checks
            // the permission and saves.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(ImageSavedActivity.class).setup().get();
    }

    @Test
    public void savesThePngWhereTheDeviceKeepsIt() throws Exception {
        // From Android 10 MediaStore needs no permission.
        open(false);
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".png"));
        // The single saved file is decoded back, and its width of 10 shows that it holds the
        // snapshot.
        assertEquals(10, decode(Uri.fromFile(new File(folder, saved[0]))).getWidth());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beforeAndroid10ItAsksAndSavesOnceGranted() {
        // On API 28 the image goes to TextOnPhoto at the storage root instead of
        // Pictures/TextOnPhoto.
        androidVersion(Build.VERSION_CODES.P);
        File root = new File(Environment.getExternalStorageDirectory(), "TextOnPhoto");
        ImageSavedActivity screen = open(false);
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Nothing is written until the permission is granted.
        assertFalse(root.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The grant is delivered with request code 1, and that one callback performs the save.
        screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, root.list().length);
        // Files on this path never reach the Pictures folder.
        assertFalse(folder.exists());
    }

    @Test
    public void sharesTheImageWithTheNamedAppOrAny() throws Exception {
        ImageSavedActivity screen = open(true);
        int[] buttons = {R.id.imageButtonShareWhatsapp, R.id.imageButtonShareInsta, R.id.imageButtonShareFacebook, R.id.imageButtonShare};
        // Null pairs with the generic share button: its intent names no package, so any app may
        // take it.
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent chooser = next(screen);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], share.getPackage());
            Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The image is shared through the app's FileProvider authority, and a height of 8
            // confirms that it is the snapshot.
            assertEquals("com.ixrino.textonphoto.provider", image.getAuthority());
            assertEquals(8, decode(image).getHeight());
        }
    }

    @Test
    public void backLeavesAndHomeReturnsToMainDroppingTheSnapshot() {
        ImageSavedActivity first = open(true);
        first.findViewById(R.id.btnBackImage).performClick();
        assertTrue(first.isFinishing());

        ImageSavedActivity screen = open(true);
        // Opening the screen puts exactly one banner view into the ad container.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adMobViewSaved)).getChildCount());
        screen.findViewById(R.id.btnBackHome).performClick();
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Going home drops the static snapshot.
        assertNull(Create.finalBitmap);
        assertTrue(screen.isFinishing());
    }
}
