/*
 * Runs the app's start screen. onCreate inflates the layout, makes the toolbar the action bar,
 * wires the drawer fragment to the drawer layout and toolbar, and registers this activity as the
 * drawer's listener. It then shows home. Every later drawer tap comes back through
 * onDrawerItemSelected to showScreen, which swaps a newly built fragment into container_body.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.CategoryFragment;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.CategoryFragment2;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.DownloadsFragment;
import prinenor.tv_serial.videostatus.serialvideostatus.fragments.FragmentDrawer;

/**
 * The start: a toolbar, and a drawer whose rows put their screen into the body.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.DrawerItemListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer fragment is declared in the layout, so it can only be found after
        // setContentView has run.
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        // Position 0 puts the home fragment in the body on start, the same result as tapping the
        // first drawer row.
        showScreen(0);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        showScreen(position);
    }

    /**
     * 0 home, 1 categories, 2 my downloads; any other position changes nothing.
     */
    private void showScreen(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new CategoryFragment();
        } else if (position == 1) {
            fragment = new CategoryFragment2();
        } else if (position == 2) {
            fragment = new DownloadsFragment();
        } else {
            return;
        }
        // replace drops whatever fragment the body held, so only one screen shows at a time; a
        // fresh fragment is built on every tap, even for the row already shown, and commit only
        // schedules the swap on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }
}
