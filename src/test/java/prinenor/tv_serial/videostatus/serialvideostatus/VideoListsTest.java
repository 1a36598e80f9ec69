/*
 * Tests the video list screens fed by the stub service. These are the home list of romantic clips
 * and the language and category screens opened from home and from the categories drawer page. They
 * also cover lists dropped when a screen is destroyed mid-load and a language index outside the
 * choices. JsonFetcher is tried on a good feed, a missing path, a stopped service and a body that
 * is not JSON. Helpers read a row's title and build a screen from the intent a button starts.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import prinenor.tv_serial.videostatus.serialvideostatus.activity.MainActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.PlayVideoActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.listoftrend.Categoryideolist;
import prinenor.tv_serial.videostatus.serialvideostatus.listoftrend.Trendingvideolist;
import prinenor.tv_serial.videostatus.serialvideostatus.network.JsonFetcher;

public class VideoListsTest extends AppTestBase {

    private static String title(RecyclerView list, int row) {
        // The list must already be laid out, or the row does not exist as a child.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvVideoListItem)).getText().toString();
    }

    /** Clicks a button of the screen and starts the list screen that it asks for. */
    private static Activity open(MainActivity main, int button, Class<?> screen) {
        // The click only records the started intent; the screen is built from that same intent
        // here, so it receives the extras the button set.
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void homeListsRomanticFeedsAndARowOpensThePlayer() throws Exception {
        feed("romantic_love_video_status", "a.mp4", "b.mp4");
        // A thumbnail with no video makes no row.
        feed("romantic_video_images", "a.jpg", "b.jpg", "c.jpg");
        MainActivity main = startMain();
        RecyclerView list = loaded(main, R.id.rcVideoList);
        assertEquals(2, list.getAdapter().getItemCount());
        // A title is the file name behind a fixed prefix, so b.mp4 shows as
        // Top_tranding_video_b.mp4 in row 1.
        assertEquals("Top_tranding_video_b.mp4", title(list, 1));
        // The view count is random; the test only pins its range, 1000 up to 4999.
        int views = Integer.parseInt(((TextView) list.getChildAt(0).findViewById(R.id.tv_random_number)).getText().toString());
        assertTrue(views >= 1000 && views < 5000);

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(service.baseUrl() + "/frame/images/b.mp4", intent.getStringExtra("video_path"));
        assertEquals("b.mp4", intent.getStringExtra("video_name"));

        // With no active network, a row click must start nothing and toast instead.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please Enable Network Connection and Try Again...", ShadowToast.getTextOfLatestToast());
        // The window is laid out at phone size to check that the language button and the first row
        // both land inside the 800-pixel window.
        layOutWindow(main);
        assertShownInWindow(main.findViewById(R.id.btnhindi));
        assertShownInWindow(list.getChildAt(0));
    }

    @Test
    public void languageButtonsOpenTheirTitledFeeds() throws Exception {
        feed("hindi_video_status", "h1.mp4");
        feed("hindi_video_images", "h1.jpg");
        feed("tamil_video_status", "t1.mp4", "t2.mp4");
        feed("tamil_video_images", "t1.jpg", "t2.jpg");
        MainActivity main = startMain();
        // Each language button opens Trendingvideolist with its own title and feed: Hindi gives
        // one row here and Tamil two.
        Activity hindi = open(main, R.id.btnhindi, Trendingvideolist.class);
        RecyclerView list = loaded(hindi, R.id.rcVideoList);
        assertEquals("Hindi Status", ((Toolbar) hindi.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Top_tranding_video_h1.mp4", title(list, 0));
        layOutWindow(hindi);
        assertShownInWindow(list.getChildAt(0));

        Activity tamil = open(main, R.id.btntamil, Trendingvideolist.class);
        assertEquals("Tamil Status", ((Toolbar) tamil.findViewById(R.id.toolbar)).getTitle());
        assertEquals(2, loaded(tamil, R.id.rcVideoList).getAdapter().getItemCount());
        // The toolbar's back icon must finish the list screen.
        clickNavigationIcon((Toolbar) tamil.findViewById(R.id.toolbar));
        assertTrue(tamil.isFinishing());
    }

    @Test
    public void categoryTilesOpenTheirTitledFeeds() throws Exception {
        feed("sad_video_status", "s1.mp4");
        feed("sad_video_images", "s1.jpg");
        feed("top_trending_videos_status", "p1.mp4", "p2.mp4");
        feed("top_trending_video_images", "p1.jpg", "p2.jpg");
        MainActivity main = startMain();
        // Drawer row 1 puts the category tiles in the body, so llsad and lllatestpopular exist to
        // click.
        tapDrawerRow(main, 1);
        Activity sad = open(main, R.id.llsad, Categoryideolist.class);
        assertEquals("Sad Status", ((Toolbar) sad.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = loaded(sad, R.id.rcVideoList);
        assertEquals("Top_tranding_video_s1.mp4", title(list, 0));

        // Latest Popular reads the top trending feed, hence two rows from p1 and p2.
        Activity latestPopular = open(main, R.id.lllatestpopular, Categoryideolist.class);
        assertEquals("Latest Popular Status", ((Toolbar) latestPopular.findViewById(R.id.toolbar)).getTitle());
        assertEquals(2, loaded(latestPopular, R.id.rcVideoList).getAdapter().getItemCount());
        clickNavigationIcon((Toolbar) latestPopular.findViewById(R.id.toolbar));
        assertTrue(latestPopular.isFinishing());
    }

    /** Destroys the screen while it loads; its list is never shown and its dialog closes with it. */
    private static void destroyWhileLoading(ActivityController<? extends Activity> screen) throws Exception {
        // The loading dialog is captured before the screen is destroyed, since it must close along
        // with the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.rcVideoList);
        screen.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // Ten rounds of 500 ms of looper time plus 50 ms of real sleep give a late fetch 5 s of
        // looper time to try to set an adapter on the destroyed screen.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // A still-null adapter shows the late result was dropped rather than bound to the dead
        // screen's list.
        assertNull(list.getAdapter());
    }

    @Test
    public void aScreenDestroyedWhileLoadingShowsNoList() throws Exception {
        // Every screen that loads a list is checked the same way; the player also needs its video
        // extras to start.
        destroyWhileLoading(Robolectric.buildActivity(MainActivity.class).setup());
        destroyWhileLoading(Robolectric.buildActivity(Trendingvideolist.class).setup());
        destroyWhileLoading(Robolectric.buildActivity(Categoryideolist.class).setup());
        Intent intent = new Intent().putExtra("video_path", service.baseUrl() + "/frame/images/a.mp4").putExtra("video_name", "a.mp4");
        destroyWhileLoading(Robolectric.buildActivity(PlayVideoActivity.class, intent).setup());
    }

    @Test
    public void indexOutsideTheLanguagesFetchesNothing() throws Exception {
        feed("hindi_video_status", "h1.mp4");
        feed("hindi_video_images", "h1.jpg");
        // Index 0 lies outside the language choices, so the screen must end with an empty list
        // even though a Hindi feed is available.
        ServiceUrls.selectedTabIndex = 0;
        Activity screen = Robolectric.buildActivity(Trendingvideolist.class).setup().get();
        assertEquals(0, loaded(screen, R.id.rcVideoList).getAdapter().getItemCount());
    }

    @Test
    public void fetcherParsesAFeedAndGivesNullWhenUnreachable() throws Exception {
        feed("sad_video_status", "x.mp4", "y.mp4");
        // The feed's JSON lists its file names under data, so index 1 is y.mp4.
        assertEquals("y.mp4", new JsonFetcher().fetchJson(ServiceUrls.sadVideoStatusUrl).getJSONArray("data").getString(1));
        // A path the service does not serve must come back as null, not as an exception.
        assertNull(new JsonFetcher().fetchJson(service.baseUrl() + "/frame/service/frame/missing"));
        service.stop();
        // With the service stopped the connection fails; fetchJson catches the IOException and
        // returns null.
        assertNull(new JsonFetcher().fetchJson(ServiceUrls.sadVideoStatusUrl));
        MainActivity main = startMain();
        // The home list then loads nothing and ends with an empty adapter rather than none.
        assertEquals(0, loaded(main, R.id.rcVideoList).getAdapter().getItemCount());
    }

    @Test(expected = JSONException.class)
    public void fetcherThrowsOnABodyThatIsNotJson() throws Exception {
        feed("sad_video_status", "x.mp4");
        // The served body is the plain text x.mp4 written by feed, which JSONObject cannot parse,
        // so the JSONException reaches the caller.
        new JsonFetcher().fetchJson(service.baseUrl() + "/frame/images/x.mp4");
    }
}
