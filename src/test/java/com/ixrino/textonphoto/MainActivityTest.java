/*
 * Drives MainActivity under Robolectric: its start state, the buttons that open the other screens,
 * the reward dialog in front of choose, and back. Started intents are read one at a time with
 * next, so each assertion takes the intent that the click before it produced.
 */
package com.ixrino.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
        // Idling lets work posted during setup finish before the visibility and permission checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.my_template).getVisibility());
        // Robolectric records the permission request made at start, and this reads its first
        // entry.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        main.findViewById(R.id.btnMy).performClick();
        assertEquals(MyPhotoActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ivTip).performClick();
        assertEquals(TipActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ivSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());

        main.findViewById(R.id.btnStart).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // No ad loads in the test, so the dialog shows the failure toast and still goes on to
        // choose.
        dialog.findViewById(R.id.watchAdButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fail to load!", ShadowToast.getTextOfLatestToast());
        assertEquals(choose.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void theRewardDialogLoadsOnceAndCloseDismissesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main); // the storage permission request
        main.findViewById(R.id.btnStart).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.watch_ad_title), ((TextView) dialog.findViewById(R.id.textView19)).getText().toString());
        Button watch = dialog.findViewById(R.id.watchAdButton);
        // The first click begins loading and relabels the button. The second, made while it still
        // reads loading, must not start a second screen, as the assertNull below checks.
        watch.performClick();
        assertEquals(main.getString(R.string.loading), watch.getText().toString());
        watch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(choose.class.getName(), next(main).getComponent().getClassName());
        assertNull(next(main));
        assertFalse(dialog.isShowing());

        main.findViewById(R.id.btnStart).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without opening anything.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(next(main));
    }

    @Test
    public void backAsksForAReviewThenFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the finish is checked, whatever review prompt comes before it.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
