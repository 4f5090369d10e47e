/*
 * Follows a photo from choose through Crop to Create, using real image files from AppTest.image
 * and the cropper library's own activity. Started activities are read with next or
 * getNextStartedActivityForResult, and results are fed back with receiveResult, so each screen is
 * tested on its own without running the next one.
 */
package com.ixrino.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.ixrino.textonphoto.create.Create;
import com.ixrino.textonphoto.imagesO.ImageOnline;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

public class PickTest extends AppTest {
    @Test
    public void chooseSendsAPickedImageToCropOrOpensTheOnlineSet() throws Exception {
        choose screen = Robolectric.buildActivity(choose.class).setup().get();
        screen.findViewById(R.id.btnGallery).performClick();
        // The picker is started for a result; the next call drains the same start from the plain
        // started list, so later next calls see only what follows.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        next(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A cancelled result with null data must start nothing.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(next(screen));

        // A 4 by 4 red PNG file is returned as the pick; its file uri must reach Crop unchanged.
        Uri photo = image(4, 4, Color.RED);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = next(screen);
        assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("imageUri"));

        screen.findViewById(R.id.btnOnline).performClick();
        assertEquals(ImageOnline.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void cropSkipsOrCropsIntoCreateAndStaysWhenTheCropFails() throws Exception {
        Uri photo = image(20, 10, Color.RED);
        Crop crop = Robolectric.buildActivity(Crop.class, new Intent().putExtra("imageUri", photo.toString())).setup().get();
        // Skip hands the original uri to Create under "uri" without cropping.
        crop.findViewById(R.id.btnSkip).performClick();
        Intent create = next(crop);
        assertEquals(Create.class.getName(), create.getComponent().getClassName());
        assertEquals(photo.toString(), create.getStringExtra("uri"));

        crop.findViewById(R.id.btnCrop).performClick();
        Intent cropper = next(crop);
        assertEquals(photo, cropper.getData());
        // The cropper activity is built from the intent Crop sent, so it runs with the options
        // Crop gave it.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, cropper).setup().get();
        Intent result = cropWholeImage(cropScreen);
        shadowOf(crop).receiveResult(cropper, Activity.RESULT_OK, result);
        create = next(crop);
        assertEquals(result.getData().toString(), create.getStringExtra("uri"));
        // Example: the source is 20 by 10 and the whole image is cropped, so the result is still
        // 20 pixels wide.
        assertEquals(20, decode(result.getData()).getWidth());

        shadowOf(crop).receiveResult(cropper, Activity.RESULT_CANCELED, null);
        assertNull(next(crop));
        // A uri to a file that does not exist makes the cropper finish at once with its error code
        // and an error in the result.
        Intent unreadable = new Intent(cropper).setData(Uri.fromFile(new File(temp.getRoot(), "missing.png")));
        cropScreen = Robolectric.buildActivity(CropImageActivity.class, unreadable).setup().get();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropScreen).getResultCode());
        assertNotNull(CropImage.getActivityResult(shadowOf(cropScreen).getResultIntent()).getError());
        shadowOf(crop).receiveResult(cropper, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(cropScreen).getResultIntent());
        // Neither the cancel nor the error starts Create.
        assertNull(next(crop));
    }

    /**
     * Presses the view labelled Crop without moving the crop window, checks RESULT_OK and returns
     * the cropper's result intent.
     */
    static Intent cropWholeImage(CropImageActivity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Crop", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }
}
