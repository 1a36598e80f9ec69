/*
 * Covers the my-downloads screen end to end. It lists files under the download folder, including
 * those in subfolders, and reaches that list from the player. It handles the missing-folder and
 * empty-folder cases, plays a file from a row, shares it, and deletes only after a confirmation
 * dialog. Most tests write files into DOWNLOADS, start the main screen and open the list through
 * drawer row 2. The share test swaps in a media scanner that answers at once.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import prinenor.tv_serial.videostatus.serialvideostatus.activity.DownloadsActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.MainActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.PlayVideoActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.PlayVideoFromMyCreationActivity;

public class DownloadsTest extends AppTestBase {

    /** The device's media scanner: it completes every scan with the file's URI. */
    @Implements(MediaScannerConnection.class)
    public static class CompletingMediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            // Only paths[0] gets an answer, which covers the single file the share action scans.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    private RecyclerView openMyDownloads(MainActivity main) throws Exception {
        // Row 2 of the drawer is My Downloads, per MainActivity.showScreen.
        tapDrawerRow(main, 2);
        return loaded(main, R.id.rvMyDownloads);
    }

    @Test
    public void myDownloadsListsEveryFileUnderTheFolder() throws Exception {
        write(new File(DOWNLOADS, "a.mp4"), "a");
        // A file in a subfolder is written as well, so a count of two proves the listing goes
        // below the top level.
        write(new File(DOWNLOADS, "sub/b.mp4"), "b");
        RecyclerView list = openMyDownloads(startMain());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void myDownloadsOfTheFolderAreReachedFromThePlayer() throws Exception {
        write(new File(DOWNLOADS, "a.mp4"), "a");
        // The player needs a video path and name to start; the file already written is what the
        // downloads screen must list afterwards.
        Intent intent = new Intent().putExtra("video_path", service.baseUrl() + "/frame/images/a.mp4").putExtra("video_name", "a.mp4");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // The player's my-downloads link must start DownloadsActivity; that intent is then run as
        // a real activity to check it lists the one file.
        player.findViewById(R.id.tv_view_my_dowanloads).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), next.getComponent().getClassName());
        Activity downloads = Robolectric.buildActivity(DownloadsActivity.class, next).setup().get();
        assertEquals(1, loaded(downloads, R.id.rvMyDownloads).getAdapter().getItemCount());
    }

    @Test
    public void emptyFolderSaysSoAndAMissingOneIsCreated() throws Exception {
        MainActivity main = startMain();
        // setUp deleted the folder, so the first visit must create it; the second visit finds it
        // present and empty and must say so in a toast.
        tapDrawerRow(main, 2);
        assertTrue(DOWNLOADS.isDirectory());
        tapDrawerRow(main, 2);
        assertEquals("There is not files downloaded...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowAndItsPlayButtonPlayTheFile() throws Exception {
        File file = write(new File(DOWNLOADS, "a.mp4"), "a");
        MainActivity main = startMain();
        RecyclerView list = openMyDownloads(main);
        // Clicking the row and clicking its play icon must start the same intent, and comparing
        // through toUri makes every extra count.
        list.getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(file.getPath(), play.getStringExtra("video_path"));
        list.getChildAt(0).findViewById(R.id.ivPlay).performClick();
        assertEquals(play.toUri(0), shadowOf(main).getNextStartedActivity().toUri(0));
        // Running that intent through PlayVideoFromMyCreationActivity shows the VideoView receives
        // the file's own path.
        Activity player = Robolectric.buildActivity(PlayVideoFromMyCreationActivity.class, play).setup().get();
        assertEquals(file.getPath(), shadowOf((VideoView) player.findViewById(R.id.vvMyCreation)).getVideoPath());
    }

    @Test
    @Config(shadows = CompletingMediaScanner.class)
    public void moreSharesTheFile() throws Exception {
        File file = write(new File(DOWNLOADS, "a.mp4"), "a");
        MainActivity main = startMain();
        // ivMore is the row's share action; with the scanner shadow the chooser starts at once.
        openMyDownloads(main).getChildAt(0).findViewById(R.id.ivMore).performClick();
        // The started intent is a chooser; its EXTRA_INTENT holds the send intent, whose stream
        // must be the file's URI.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstAndYesDropsFileAndRow() throws Exception {
        write(new File(DOWNLOADS, "a.mp4"), "a");
        write(new File(DOWNLOADS, "b.mp4"), "b");
        MainActivity main = startMain();
        RecyclerView list = openMyDownloads(main);
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // No comes first: after it, both the list and the folder must still hold two files.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, DOWNLOADS.list().length);

        // Row 0 is tapped again since nothing was removed, and the dialog's message is checked
        // before Yes is pressed.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this file ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any list update the Yes handler posted reach the adapter before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DOWNLOADS.list().length);
    }
}
