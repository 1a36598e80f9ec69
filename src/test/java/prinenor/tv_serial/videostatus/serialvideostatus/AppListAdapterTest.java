/*
 * Checks the app-list adapter against the stub service. A row built from an item shows the item's
 * title and, some time after getView returns, the icon the service sends for the item's URL. An
 * item with no fields still gives a row, with an empty title.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import prinenor.tv_serial.videostatus.serialvideostatus.adapter.AppListAdapter;

public class AppListAdapterTest extends AppTestBase {

    @Test
    public void rowsShowTitlesAndServedIcons() throws Exception {
        File icon = new File(data.getRoot(), "icons/app.png");
        icon.getParentFile().mkdirs();
        // Copies the launcher icon into the served folder so the service sends a real PNG; its
        // byte length is what the bitmap check at the end compares against.
        Files.copy(new File("src/main/res/mipmap-mdpi/ic_launcher.png").toPath(), icon.toPath());
        final long served = icon.length();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONArray items = new JSONArray()
                .put(new JSONObject().put("icon", service.baseUrl() + "/frame/images/app.png").put("title", "First app"))
                .put(new JSONObject());
        AppListAdapter adapter = new AppListAdapter(activity, items);
        // Both items count, including the empty object.
        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(activity);
        final View row = adapter.getView(0, null, parent);
        assertEquals("First app", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        // The icon arrives later than getView returns, so the looper is run until the image view
        // holds a bitmap whose description names exactly the served file's byte count, which ties
        // it to this file.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Drawable drawable = ((ImageView) row.findViewById(R.id.imageView)).getDrawable();
                return drawable instanceof BitmapDrawable
                        && shadowOf(((BitmapDrawable) drawable).getBitmap()).getDescription().equals("Bitmap for " + served + " bytes");
            }
        });
        // The second item is an empty JSON object; getView must still build a row, and its title
        // comes out as an empty string rather than failing.
        View empty = adapter.getView(1, null, parent);
        assertEquals("", ((TextView) empty.findViewById(R.id.textView)).getText().toString());
    }
}
