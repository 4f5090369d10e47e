/*
 * Exercises Create, the editor screen, on a 24 by 16 red photo made fresh for each test: text
 * stickers, the editor overlays, quotes, text styling, filters, background replacement, cropping,
 * saving and the back dialogs. Most steps click a view and then idle the main looper, so posted
 * work and fragment transactions finish before the check. Create's overlay container and the
 * editors' fields are static, so they are read through the classes rather than the instance.
 * Colours are read from pixel (1, 1) of the shown drawable and pixel (0, 0) of Create's bitmap.
 */
package com.ixrino.textonphoto.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixrino.textonphoto.AppTest;
import com.ixrino.textonphoto.MainActivity;
import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.editor.Editor1Fragment;
import com.ixrino.textonphoto.editor.EditorFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

public class CreateTest extends AppTest {
    /**
     * Opaque colours. XOR with 0x00FFFFFF flips the three colour channels and keeps alpha, so RED
     * becomes 0xFF33DFDF, the value the filter check expects.
     */
    static final int RED = 0xFFCC2020, BLUE = 0xFF2040C0;
    Create create;

    @Before
    public void openWithPhoto() throws Exception {
        // Every test starts from this photo, passed under the same "uri" extra that Crop sends to
        // Create.
        create = Robolectric.buildActivity(Create.class,
                new Intent().putExtra("uri", image(24, 16, RED).toString())).setup().get();
    }

    void idle() {
        // Runs the main-thread work queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        create.findViewById(id).performClick();
        // Idling after each click lets fragment transactions and posted updates settle before the
        // next step.
        idle();
    }

    TextSticker current() {
        // The selected sticker; after a tap or an add it is the one the style buttons act on.
        return (TextSticker) create.stickerView.getCurrentSticker();
    }

    int shown() {
        // The photo is one colour, so any pixel of the shown drawable reads the same.
        return ((BitmapDrawable) create.imageView.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** Two taps on the sticker at the view's centre, as a double tap. */
    void doubleTap() {
        View view = create.stickerView;
        // Both taps hit the same point, 100 ms apart, where the first sticker sits at the start.
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f, 1000);
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f, 1100);
        idle();
    }

    @Test
    public void opensWithThePhotoAndAFirstSticker() {
        // Create adds one sticker with this text at start.
        assertEquals("Double Tap to edit", current().getText());
        assertEquals(RED, shown());
        assertEquals(RED, create.bitmap.getPixel(0, 0));
    }

    @Test
    public void addTextAddsAStickerUnlessEmptyAndCloseCloses() {
        click(R.id.addText);
        assertEquals(View.VISIBLE, Create.frameLayout.getVisibility());
        // With an empty field, done shows a toast and leaves the current sticker as it was.
        create.findViewById(R.id.done).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertEquals("Double Tap to edit", current().getText());

        // EditorFragment.editText is static, so the test writes into the add-text editor's field
        // directly.
        EditorFragment.editText.setText("Hello");
        create.findViewById(R.id.done).performClick();
        assertEquals("Hello", current().getText());
        assertEquals(View.GONE, Create.frameLayout.getVisibility());

        // Close hides the overlay again.
        click(R.id.addText);
        click(R.id.close);
        assertEquals(View.GONE, Create.frameLayout.getVisibility());
    }

    @Test
    public void doubleTapEditsTheStickerAndCloseClosesTheEditor() {
        // A double tap opens Editor1Fragment filled with the sticker's text, not the add-text
        // editor.
        doubleTap();
        assertEquals(View.VISIBLE, Create.frameLayout.getVisibility());
        assertEquals("Double Tap to edit", Editor1Fragment.editText.getText().toString());
        // Clearing the field must not blank the sticker.
        Editor1Fragment.editText.setText("");
        click(R.id.done);
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertEquals("Double Tap to edit", current().getText());
        Editor1Fragment.editText.setText("Edited");
        click(R.id.done);
        assertEquals("Edited", current().getText());
        assertEquals(View.GONE, Create.frameLayout.getVisibility());

        doubleTap();
        click(R.id.close);
        assertEquals(View.GONE, Create.frameLayout.getVisibility());
    }

    @Test
    public void aQuoteLandsInTheOpenEditor() {
        String first = create.getResources().getStringArray(R.array.quotes)[0];
        click(R.id.addText);
        // The quotes list opens inside the editor's own frameLayout.
        click(R.id.quotes);
        assertEquals(View.VISIBLE, EditorFragment.frameLayout.getVisibility());
        pickFirstQuote();
        assertEquals(first, EditorFragment.editText.getText().toString());
        assertEquals(View.GONE, EditorFragment.frameLayout.getVisibility());

        // With the double-tap editor open, the quote lands in Editor1Fragment's field, the other
        // branch of QuotesFragment's listener.
        doubleTap();
        click(R.id.quotes);
        pickFirstQuote();
        assertEquals(first, Editor1Fragment.editText.getText().toString());
        assertEquals(View.GONE, Editor1Fragment.frameLayout.getVisibility());
    }

    void pickFirstQuote() {
        ListView list = create.findViewById(R.id.quotesList);
        // performItemClick calls the list's item listener for position 0, the first string of
        // R.array.quotes.
        list.performItemClick(list, 0, 0);
    }

    @Test
    public void aDraggedStickerStaysInsideAndTheTappedOneIsStyled() throws Exception {
        TextSticker first = current();
        // text adds a second sticker and makes it the current one.
        create.text("Second");
        TextSticker second = current();
        View view = create.stickerView;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The drag starts at the centre on the sticker on top, the second, and pulls it toward (0,
        // 0). The later tap at its own width and height less 2 finds it only if it ended at the
        // top-left, inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(view, second.getWidth() - 2, second.getHeight() - 2, 1000);
        assertSame(second, current());
        // Only the first sticker is left at the centre, so this tap selects it.
        tap(view, x, y, 2000);
        assertSame(first, current());

        click(R.id.tcolor);
        // The colour buttons are found through the red one's parent, so every sibling is tried.
        ViewGroup colours = (ViewGroup) create.findViewById(R.id.red).getParent();
        for (int i = 0; i < colours.getChildCount(); i++) {
            MaterialButton colour = (MaterialButton) colours.getChildAt(i);
            colour.performClick();
            // Each button's tint is the colour it applies to the selected sticker.
            assertEquals(colour.getBackgroundTintList().getDefaultColor(), paint(first).getColor());
        }
        // Styling touches only the selected sticker; the second keeps white.
        assertEquals(Color.WHITE, paint(second).getColor());

        click(R.id.tfont);
        ViewGroup fonts = (ViewGroup) create.findViewById(R.id.lobster).getParent();
        for (int i = 0; i < fonts.getChildCount(); i++) {
            Button font = (Button) fonts.getChildAt(i);
            font.performClick();
            // Each font button shows the typeface it applies, so the very same object is expected.
            assertSame(font.getTypeface(), paint(first).getTypeface());
        }

        click(R.id.talign);
        // alignment is private in TextSticker and read by reflection.
        Field alignment = TextSticker.class.getDeclaredField("alignment");
        alignment.setAccessible(true);
        int[] buttons = {R.id.tleft, R.id.tright, R.id.tcenter};
        // Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE, their left-to-right meanings.
        Layout.Alignment[] alignments = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE, Layout.Alignment.ALIGN_CENTER};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(alignments[i], alignment.get(first));
        }

        click(R.id.tsize);
        float size = paint(first).getTextSize();
        // Example: with equal steps, one plus and then two minus leave the size one step below
        // where it began.
        click(R.id.btnP);
        assertTrue(paint(first).getTextSize() > size);
        click(R.id.btnM);
        click(R.id.btnM);
        assertTrue(paint(first).getTextSize() < size);
        // Resizing does not change which sticker is selected.
        assertSame(first, current());
    }

    @Test
    public void stylesBuildOnTheLastFontChosen() throws Exception {
        click(R.id.tfont);
        // The lobster button's typeface is taken as the base the style buttons must build on.
        Typeface lobster = ((Button) create.findViewById(R.id.lobster)).getTypeface();
        click(R.id.lobster);
        click(R.id.tstyle);
        int[] buttons = {R.id.sBold, R.id.sItalic, R.id.sNormal};
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.NORMAL};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(styles[i], paint(current()).getTypeface().getStyle());
            // Each style must be applied to the lobster face, giving a typeface equal to
            // Typeface.create of lobster with that style rather than a default face.
            assertEquals(Typeface.create(lobster, styles[i]), paint(current()).getTypeface());
        }
    }

    @Test
    public void filtersStartFromTheSourceAndOriginalRestoresIt() throws Exception {
        create.findViewById(R.id.filter).performClick();
        // The previews arrive through work posted back to the main thread, so the test polls until
        // the panel's first preview exists.
        waitFor(() -> create.findViewById(R.id.a) != null);
        ViewGroup previews = (ViewGroup) create.findViewById(R.id.a).getParent();
        for (int i = 0; i < previews.getChildCount(); i++) {
            ImageView preview = (ImageView) previews.getChildAt(i);
            Drawable before = create.imageView.getDrawable();
            assertNotNull(preview.getDrawable());
            // Every preview must change the shown drawable.
            click(preview.getId());
            assertNotSame(before, create.imageView.getDrawable());
        }
        click(R.id.h);
        // After h, the shown pixel is RED with its colour channels flipped: 0xFFCC2020 becomes
        // 0xFF33DFDF.
        assertEquals(RED ^ 0x00FFFFFF, shown());
        click(R.id.a);
        int gray = shown();
        assertEquals(Color.red(gray), Color.blue(gray));
        // Getting RED back after d, with two changing filters before it, shows that each filter
        // starts from the source and not from the last result.
        click(R.id.d);
        assertEquals(RED, shown());
        click(R.id.h);
        // orig brings back the source after a changing filter.
        click(R.id.orig);
        assertEquals(RED, shown());
    }

    @Test
    public void replaceBackgroundFromTheGallery() throws Exception {
        click(R.id.chBackground);
        // btnPhone is chooseFragment's button, shown in Create's overlay after chBackground.
        click(R.id.btnPhone);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // A cancelled pick leaves the bitmap as it was.
        shadowOf(create).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(RED, create.bitmap.getPixel(0, 0));
        // The second click starts another picker, and its result is delivered for the same picker
        // intent.
        click(R.id.btnPhone);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(8, 8, BLUE)));
        // Idled so any work posted from the result finishes before the checks.
        idle();
        assertEquals(BLUE, create.bitmap.getPixel(0, 0));
        assertEquals(BLUE, shown());
        assertEquals(View.GONE, Create.frameLayout.getVisibility());
    }

    @Test
    public void replaceBackgroundFromTheOnlineSet() throws Exception {
        // Seeds the database file with one moreImage entry pointing at an 8 by 8 blue PNG.
        database("{\"moreImage\":{\"k1\":{\"i\":\"" + image(8, 8, BLUE) + "\"}}}");
        click(R.id.chBackground);
        click(R.id.btnOnline);
        RecyclerView grid = create.findViewById(R.id.moreImageRV);
        // Loading is asynchronous, so the test waits for the single cell.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // The tap saves the image and calls uriCh; the overlay closes once Create has the new
        // background.
        waitFor(() -> Create.frameLayout.getVisibility() == View.GONE);
        // imageAdapter saves the image as a JPEG, so the colour comes back nearly the same.
        assertTrue(Math.abs(Color.blue(create.bitmap.getPixel(0, 0)) - Color.blue(BLUE)) < 4);
        assertTrue(Math.abs(Color.blue(shown()) - Color.blue(BLUE)) < 4);
    }

    @Test
    public void theCroppedImageReplacesThePhoto() throws Exception {
        // cCrop starts the cropper for a result from Create itself.
        click(R.id.cCrop);
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // In the cropper's layout, the root's first child is pressed as the crop action and its
        // second is the crop view being dragged.
        ViewGroup area = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        View cropView = area.getChildAt(1);
        float w = cropView.getWidth(), h = cropView.getHeight();
        // Dragging from the right edge, three quarters of the way down, to the centre pulls the
        // crop window's side inward, so the result is narrower than 24.
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 1, h / 2 + h / 4, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
        area.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(create.bitmap.getWidth() < 24);
        // The cropped part keeps the photo's colour.
        assertEquals(RED, create.bitmap.getPixel(0, 0));
    }

    @Test
    public void beforeAndroid10SaveAsksForThePermissionFirst() {
        // Android 9 needs the storage permission, so save asks for it first; AppTest's teardown
        // restores the version.
        androidVersion(Build.VERSION_CODES.P);
        click(R.id.save);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);
        // The reward dialog does not open on this click.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void saveSnapshotsAndTheRewardDialogLeadsToTheSavedScreen() {
        // From Android 10 saving needs no permission.
        click(R.id.save);
        // finalBitmap is static and is set by the save click, before the dialog.
        assertNotNull(Create.finalBitmap);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(create.getString(R.string.save_free), ((TextView) dialog.findViewById(R.id.textView19)).getText().toString());
        // As on MainActivity, the watch button leads on to the next screen in the test.
        dialog.findViewById(R.id.watchAdButton).performClick();
        idle();
        assertEquals(ImageSavedActivity.class.getName(), next(create).getComponent().getClassName());
    }

    @Test
    public void backClosesAnOverlayBeforeTheExitDialog() {
        click(R.id.chBackground);
        // With an overlay open, back only hides it and shows no dialog.
        create.onBackPressed();
        assertEquals(View.GONE, Create.frameLayout.getVisibility());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        create.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button dismisses the exit dialog and keeps the editor open.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(!dialog.isShowing());
        assertTrue(!create.isFinishing());

        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The Pictures folder is made first; the save below writes into its TextOnPhoto subfolder.
        pictures.mkdirs();
        // The positive exit button saves exactly one JPEG into Pictures/TextOnPhoto.
        create.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String[] saved = new File(pictures, "TextOnPhoto").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg"));

        // The negative exit button returns to MainActivity and finishes Create.
        create.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent main = next(create);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(create.isFinishing());
    }
}
