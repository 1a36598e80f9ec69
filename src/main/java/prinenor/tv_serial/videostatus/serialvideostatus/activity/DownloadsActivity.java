/*
 * Gives the my-downloads list a screen of its own by inflating a layout that holds the downloads
 * fragment; the player's my-downloads link opens this screen.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import prinenor.tv_serial.videostatus.serialvideostatus.R;

/**
 * Shows the my-downloads screen (DownloadsFragment, placed by the layout).
 */
public class DownloadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
    }
}
