/*
 * Opens the secondary screens from MainActivity's buttons and checks what they show, then creates
 * InterstitialAds and NavFragment directly. The intents the clicks produce are passed to
 * buildActivity, so each screen starts with the intent the real button sends.
 */
package com.ixrino.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrino.textonphoto.Ads.InterstitialAds;
import com.ixrino.textonphoto.create.NavFragment;
import com.ixrino.textonphoto.main.SettingsActivity;
import com.ixrino.textonphoto.main.TipActivity;
import com.ixrino.textonphoto.myphoto.MyPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class ScreensTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own MainActivity.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void myPhotosShowsTheSavedPicturesOrAnEmptyState() throws Exception {
        main.findViewById(R.id.btnMy).performClick();
        Intent intent = next(main);
        Activity photos = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        // No pictures exist yet, so the empty view shows.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.empty).getVisibility());

        // The Android 10 and later layout: Pictures/TextOnPhoto under the storage root.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/TextOnPhoto");
        folder.mkdirs();
        // A .png and a .jpg are copied; the activity keeps any plain file whatever its extension,
        // so the count is 2.
        Files.copy(new File(image(4, 4, 0xFF00FF00).getPath()).toPath(), new File(folder, "1.png").toPath());
        Files.copy(new File(image(4, 4, 0xFF0000FF).getPath()).toPath(), new File(folder, "2.jpg").toPath());
        // A new activity is built because the folder is read only in onCreate.
        photos = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        assertEquals(View.GONE, photos.findViewById(R.id.empty).getVisibility());
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.photos)).getAdapter().getItemCount());
    }

    @Test
    public void tipsAndSettingsShowTheirTexts() {
        main.findViewById(R.id.ivTip).performClick();
        Activity tips = Robolectric.buildActivity(TipActivity.class, next(main)).setup().get();
        ArrayList<View> found = new ArrayList<>();
        tips.getWindow().getDecorView().findViewsWithText(found, tips.getString(R.string.tip_edit), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        main.findViewById(R.id.ivSetting).performClick();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, next(main)).setup().get();
        // The text is R.string.version formatted with the build's VERSION_NAME.
        assertEquals("Version 2.6", ((TextView) settings.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void theUnusedPartsWorkWhenCalled() {
        InterstitialAds ads = new InterstitialAds(main);
        shadowOf(Looper.getMainLooper()).idle();
        // No ad loads in the test, so the field stays null after the looper idles.
        assertNull(ads.interstitialAd);

        NavFragment nav = new NavFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the check.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, nav).commitNow();
        assertEquals(main.getString(R.string.app_name), ((TextView) nav.getView()).getText().toString());
    }
}
