package com.ixrino.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.ixrino.textonphoto.main.SettingsActivity;
import com.ixrino.textonphoto.main.TipActivity;
import com.ixrino.textonphoto.myphoto.MyPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    @Test
    public void startsAndItsButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.my_template).getVisibility());

        main.findViewById(R.id.btnMy).performClick();
        assertEquals(MyPhotoActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ivTip).performClick();
        assertEquals(TipActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ivSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());

        main.findViewById(R.id.btnStart).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.watchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fail to load!", ShadowToast.getTextOfLatestToast());
        assertEquals(choose.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void backAsksForAReviewThenFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
