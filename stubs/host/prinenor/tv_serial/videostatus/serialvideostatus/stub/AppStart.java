/*
 * The host's part of the start (Android's host here is Robolectric): serves stubs/media through
 * the stub video service, starts MainActivity, lets the home list load and prints what the screen
 * shows. Run by the README's start command; the default test run leaves it out.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubVideoService service = new StubVideoService(new File("stubs/media"));
        try {
            service.pointServiceUrls();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView home = (RecyclerView) activity.findViewById(R.id.rcVideoList);
            for (int i = 0; i < 100 && home.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
            layOut(drawer);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                System.out.println("Drawer row: " + ((TextView) drawer.getChildAt(i)).getText());
            }
            layOut(home);
            for (int i = 0; i < home.getChildCount(); i++) {
                View row = home.getChildAt(i);
                System.out.println("Home row: " + text(row, R.id.tvVideoListItem) + "  views " + text(row, R.id.tv_random_number) + "  likes " + text(row, R.id.tv_random_number2));
            }
        } finally {
            service.stop();
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }
}
