/*
 * Builds the navigation drawer: onCreate reads the label array into a static field, and
 * onCreateView turns each label into a NavItem in a vertical list. A tap on a row reports its
 * position to the registered DrawerItemListener and closes the drawer. The host activity must call
 * setUp with the drawer container id, DrawerLayout and Toolbar, and setDrawerListener, before the
 * first tap. The tap handler uses drawerListener, drawerLayout and containerView without null
 * checks. setUp also hooks a toggle that rebuilds the options menu and fades the toolbar.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import prinenor.tv_serial.videostatus.serialvideostatus.R;
import prinenor.tv_serial.videostatus.serialvideostatus.adapter.NavDrawerAdapter;
import prinenor.tv_serial.videostatus.serialvideostatus.model.NavItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle drawerToggle;
    private NavDrawerAdapter navAdapter;
    private DrawerLayout drawerLayout;
    private View containerView;
    /**
     * Static, and filled in onCreate(Bundle) below. getNavItems throws NullPointerException if it runs
     * before that.
     */
    private static String[] navLabels = null;
    private DrawerItemListener drawerListener;

    /**
     * One NavItem per label in array order, so a row's position is also its label's index.
     */
    public static List<NavItem> getNavItems() {
        List<NavItem> items = new ArrayList<>();
        for (int index = 0; index < navLabels.length; index++) {
            NavItem item = new NavItem();
            item.setName(navLabels[index]);
            items.add(item);
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        navAdapter = new NavDrawerAdapter(getActivity(), getNavItems());
        recyclerView.setAdapter(navAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps are caught by RecyclerTouchListener rather than by the adapter; long presses are
        // detected but do nothing here.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                drawerListener.onDrawerItemSelected(view, position);
                drawerLayout.closeDrawer(containerView);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return layout;
    }

    public void setUp(int fragmentId, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        // containerView is the view closed after each tap; it must be found in the activity's
        // layout by fragmentId.
        containerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Makes the activity rebuild its options menu on each open and close.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar to half opacity as the drawer opens: offset 0 gives alpha 1,
                // offset 0.5 gives 0.75, fully open gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // Posted so syncState runs after the current pass of the message loop, once the
        // DrawerLayout has laid out and its open state is known.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    public static interface ItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ItemClickListener listener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true on the
                    // finger-up of a tap, which is when onInterceptTouchEvent reports a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // getChildAdapterPosition gives NO_POSITION (-1) for a row being removed,
                        // and that value is passed on unchanged.
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so the RecyclerView keeps scrolling and its rows still receive the
            // events; this listener only watches them.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
    public static interface DrawerItemListener{
        public void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(DrawerItemListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes onCreateView in the fragment lifecycle, so the labels are in place
        // when onCreateView builds the list.
        navLabels = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    }
}
