/*
 * Checks the main screen's frame. It expects the toolbar title, three drawer rows with My
 * Downloads last, and home as the first body screen. It also checks that each drawer row swaps in
 * its own screen and closes the drawer.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import prinenor.tv_serial.videostatus.serialvideostatus.activity.MainActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.CategoryFragment;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.CategoryFragment2;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.DownloadsFragment;

public class NavigationTest extends AppTestBase {

    @Test
    public void startShowsToolbarDrawerRowsAndHome() {
        MainActivity activity = startMain();
        assertEquals("Video Status", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView drawerList = (RecyclerView) activity.findViewById(R.id.drawerList);
        layOut(drawerList);
        // The list is laid out first so getChildAt(2) below returns the third row.
        assertEquals(3, drawerList.getAdapter().getItemCount());
        assertEquals("My Downloads", ((TextView) drawerList.getChildAt(2)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof CategoryFragment);
    }

    @Test
    public void drawerRowShowsItsScreenAndClosesTheDrawer() {
        MainActivity activity = startMain();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Expected screens in tap order: rows 1, 2 and 0, from (i + 1) % 3. Each row is tapped
        // once, and the last tap returns to home after two other screens.
        Class<?>[] screens = {CategoryFragment2.class, DownloadsFragment.class, CategoryFragment.class};
        for (int i = 0; i < 3; i++) {
            // Opening without animation puts the drawer fully open at once, so the tap lands on a
            // visible row.
            drawer.openDrawer(GravityCompat.START, false);
            tapDrawerRow(activity, (i + 1) % 3);
            // The close is animated: 20 steps of 50 ms of looper time, each followed by
            // computeScroll to move the drawer, give it one second to finish before the checks.
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                drawer.computeScroll();
            }
            assertTrue(screens[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container_body)));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }
}
