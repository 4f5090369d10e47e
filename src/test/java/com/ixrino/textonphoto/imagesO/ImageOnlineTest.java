/*
 * Tests the online image picker, which reads records under moreImage from a test database, shows
 * them in a grid twenty at a time with ad rows mixed in, and starts over on pull-to-refresh. A
 * tapped image is stored through the FileProvider and its content URI is handed to Crop. Without a
 * database the list stays empty and the refresh spinner stops.
 */
package com.ixrino.textonphoto.imagesO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrino.textonphoto.AppTest;
import com.ixrino.textonphoto.Crop;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImageOnlineTest extends AppTest {
    List<String> shown(ImageOnline screen) {
        List<String> names = new ArrayList<>();
        // Gathers each record's i value in adapter order, leaving out ad rows, so whole pages can
        // be compared as lists of names.
        for (ImageVM image : screen.adapter.arrayList) names.add(image.getI());
        return names;
    }

    @Test
    public void pagesTheRecordsInKeyOrderWithAdRowsAndRefreshStartsOver() throws Exception {
        // 25 records, written out of order; "10" sorts after "9", as Firebase orders integer keys.
        // The first layout fills the screen with two pages; scrolling down loads the rest.
        StringBuilder json = new StringBuilder("{\"moreImage\":{");
        // Keys run from 25 down to 1 and then "x", so the order on screen has to come from the
        // query, not from the order of writing.
        for (int n = 25; n >= 1; n--) json.append('"').append(n).append("\":{\"i\":\"image").append(n).append("\"},");
        database(json.append("\"x\":{\"i\":\"last\"}}}").toString());

        ImageOnline screen = Robolectric.buildActivity(ImageOnline.class).setup().get();
        // The first page holds 20 records.
        waitFor(() -> screen.adapter.arrayList.size() == 20);
        screen.mRecyclerView.scrollToPosition(19);
        // Scrolling to the last loaded row fetches the next page: 5 numbered records plus "x" make
        // 26.
        waitFor(() -> screen.adapter.arrayList.size() == 26);
        List<String> all = shown(screen);
        for (int n = 1; n <= 25; n++) assertEquals("image" + n, all.get(n - 1));
        assertEquals("last", all.get(25));
        assertFalse(screen.swipeRefreshLayout.isRefreshing());

        // Row 0 is an image and row 21 is an ad.
        assertEquals(screen.adapter.CONT, screen.adapter.getItemViewType(0));
        assertEquals(screen.adapter.ADD, screen.adapter.getItemViewType(21));
        assertEquals(screen.adapter.CONT, screen.adapter.getItemViewType(22));
        // The ad row has a span size of 3, while an image row, like row 20, has 1.
        assertEquals(3, screen.gridLayoutManager.getSpanSizeLookup().getSpanSize(21));
        // The ad row stands between images 21 and 22, so all 26 images show in 27 rows.
        assertEquals(27, screen.adapter.getItemCount());
        assertEquals(1, screen.gridLayoutManager.getSpanSizeLookup().getSpanSize(20));

        imageAdapter before = screen.adapter;
        // The listener is private, so reflection reads it to fire a refresh just as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefreshLayout)).onRefresh();
        waitFor(() -> screen.adapter.arrayList.size() == 20);
        // A refresh puts in a new adapter instead of clearing the old one, then loads the same
        // first 20 records again.
        assertTrue(before != screen.adapter);
        assertEquals(all.subList(0, 20), shown(screen));
    }

    @Test
    public void everyImageHasARowAndTheListEndsOnAnImage() {
        // Only row counting is tested here, so both constructor arguments are null.
        imageAdapter adapter = new imageAdapter(null, null);
        // For every size from 0 to 130 there is exactly one image row per item, and the last row
        // is always an image, never an ad.
        for (int count = 0; count <= 130; count++) {
            int images = 0;
            for (int row = 0; row < adapter.getItemCount(); row++) {
                if (adapter.getItemViewType(row) == adapter.CONT) images++;
            }
            assertEquals(count, images);
            if (count > 0) assertEquals(adapter.CONT, adapter.getItemViewType(adapter.getItemCount() - 1));
            // The item is added only after the checks, so an empty list is checked first.
            adapter.arrayList.add(new ImageVM());
        }
    }

    @Test
    public void aTappedImageIsSavedAndOpensCrop() throws Exception {
        // The single record's i value is a 6 by 6 green image made by the test base class.
        database("{\"moreImage\":{\"a\":{\"i\":\"" + image(6, 6, Color.GREEN) + "\"}}}");
        ImageOnline screen = Robolectric.buildActivity(ImageOnline.class).setup().get();
        // One record gives one grid child to tap.
        waitFor(() -> screen.mRecyclerView.getChildCount() == 1);
        screen.mRecyclerView.getChildAt(0).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent crop = next(screen);
        assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
        // The picked image travels as a string extra named uri, under the app's FileProvider
        // authority.
        assertTrue(crop.getStringExtra("uri").startsWith("content://com.ixrino.textonphoto.provider/"));
        assertEquals(6, decode(android.net.Uri.parse(crop.getStringExtra("uri"))).getWidth());
    }

    @Test
    public void withoutTheDatabaseNothingLoadsAndRefreshingStops() {
        // No database is set up here, so idling the main looper runs every pending callback with
        // nothing to load.
        ImageOnline screen = Robolectric.buildActivity(ImageOnline.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.adapter.getItemCount());
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
    }
}
