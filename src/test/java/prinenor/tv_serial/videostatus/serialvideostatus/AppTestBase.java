/*
 * Gives every app test a shared harness under Robolectric. Before each test it clears the download
 * folder, starts the stub service on a fresh temp folder and points the app's service URLs at it.
 * After each test it stops the service and clears the folder again. Helpers write feed files, run
 * the main looper until a condition holds, lay views out at fixed sizes, check that a view is on
 * screen, and drive the drawer and toolbar the way a user would.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import prinenor.tv_serial.videostatus.serialvideostatus.activity.MainActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.stub.StubVideoService;

/**
 * Serves the test's own feeds from a temp folder through the stub video service, and removes the
 * app's download folder around each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The app's download folder on the emulated SD card; tests put files here and expect it to
     * start empty.
     */
    public static final File DOWNLOADS = new File("/sdcard/Video Status");

    /**
     * JUnit makes a new temp folder for each test and removes it afterwards; the stub service
     * serves from its root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected StubVideoService service;

    @Before
    public void startService() throws Exception {
        // Clearing before as well as after means a file left by an earlier crashed run cannot
        // change a count.
        delete(DOWNLOADS);
        service = new StubVideoService(data.getRoot());
        // From here on the feed URLs the app reads lead to this service, as the fetcher test shows
        // by reading ServiceUrls.sadVideoStatusUrl.
        service.pointServiceUrls();
    }

    @After
    public void stopService() {
        service.stop();
        // Deleting after the service stops leaves nothing of this test on the card.
        delete(DOWNLOADS);
    }

    /** Writes the files of one feed; each file holds its own name. */
    protected void feed(String feed, String... names) throws IOException {
        // The feed name becomes a folder under the temp root. For example,
        // feed("tamil_video_status", "t1.mp4", "t2.mp4") writes two files whose content is their
        // own name, so a downloaded file can be checked by reading it back.
        File folder = new File(data.getRoot(), feed);
        folder.mkdirs();
        for (String name : names) {
            write(new File(folder, name), name);
        }
    }

    protected static File write(File file, String text) throws IOException {
        // Parents are made first, so callers can write nested paths such as sub/b.mp4 under the
        // download folder.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, so the loop ends at once and
        // only the file itself is deleted. A folder is emptied depth first because File.delete
        // fails on a folder that still has entries.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Runs the main looper, past the code's delays, until done answers true. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 100 rounds, each 200 ms of looper time plus 50 ms of real sleep, so a condition
        // that never holds fails with "timed out" after about 20 s of looper time and 5 s of real
        // time.
        for (int i = 0; i < 100; i++) {
            // idleFor moves the looper clock forward and runs delayed tasks that fall due; the
            // sleep then gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the list to get its adapter and lays it out. */
    protected static RecyclerView loaded(final Activity activity, int listId) throws Exception {
        // The test treats a set adapter as the sign that loading has ended, then lays the list out
        // so its rows exist as child views.
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        layOut(list);
        return list;
    }

    protected static void layOut(View view) {
        // An exact 480 by 2000 pixel measure and layout makes the RecyclerView create child views
        // for its rows; getChildAt only returns rows it has laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** Lays out the activity's whole window at a phone's size, 480 x 800. */
    protected static void layOutWindow(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    /** Checks that the view, after layOutWindow, lies inside the window with a height above 0. */
    protected static void assertShownInWindow(View view) {
        // A view that was never added or was removed fails here. The second check then needs a
        // positive height and a top edge from 0 to 799 in the 800-pixel window.
        assertTrue("not in the window", view != null && view.isAttachedToWindow());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("shown at y " + at[1] + ", height " + view.getHeight(),
                view.getHeight() > 0 && at[1] >= 0 && at[1] < 800);
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a row of the drawer as a finger does. */
    protected static void tapDrawerRow(MainActivity activity, int position) {
        RecyclerView drawerList = (RecyclerView) activity.findViewById(R.id.drawerList);
        // The drawer list is laid out first so the row at position exists as a child with real
        // bounds.
        layOut(drawerList);
        View row = drawerList.getChildAt(position);
        // One pixel inside the row's top-left corner puts the touch on that row and not on a
        // neighbour.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap; idle then runs whatever the
        // list's touch handling posted to the main looper.
        drawerList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        drawerList.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the toolbar's navigation icon. */
    protected static void clickNavigationIcon(ViewGroup toolbar) {
        // Toolbar keeps its navigation icon as an ImageButton child, so clicking each ImageButton
        // among its children reaches it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
