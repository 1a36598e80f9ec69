/*
 * Exercises the online player screen through the stub service. It opens the player from the home
 * list, plays the chosen clip and moves on to a trending clip. It downloads once, drops a download
 * cut off partway, and refuses a name that leaves the folder. It also covers the share buttons,
 * pausing and resuming on network changes, and the toolbar's back icon. openPlayer builds the
 * feeds and opens the player as a user would, and download taps the download icon and waits until
 * the latest dialog closes.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import prinenor.tv_serial.videostatus.serialvideostatus.activity.MainActivity;
import prinenor.tv_serial.videostatus.serialvideostatus.activity.PlayVideoActivity;

public class PlayerTest extends AppTestBase {

    /** Opens the player as a user does: the first row of the home list. */
    private PlayVideoActivity openPlayer() throws Exception {
        // Home reads the romantic feeds; the player's own list reads the trending feeds, which
        // give it two rows.
        feed("romantic_love_video_status", "clip.mp4");
        feed("romantic_video_images", "clip.jpg");
        feed("top_trending_videos_status", "top1.mp4", "top2.mp4");
        // A thumbnail with no video makes no row.
        feed("top_trending_video_images", "top1.jpg", "top2.jpg", "top3.jpg");
        MainActivity main = startMain();
        // The intent started by the row carries the clip's path and name and becomes the player
        // under test.
        loaded(main, R.id.rcVideoList).getChildAt(0).performClick();
        return Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void download(final PlayVideoActivity player) throws Exception {
        player.findViewById(R.id.iv_download).performClick();
        // A dialog shows while the download runs, so its closing marks the end, whether the
        // download succeeded or not.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void playsTheVideoAndATrendingRowOpensTheNext() throws Exception {
        PlayVideoActivity player = openPlayer();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vvPlayVideo));
        // The path is the service's images URL plus the file name; START means playback began when
        // the screen opened.
        assertEquals(service.baseUrl() + "/frame/images/clip.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.tvMessage2)).getText().toString());
        assertEquals("Play Video", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle());

        RecyclerView list = loaded(player, R.id.rcVideoList);
        // Two rows, not three: top3.jpg has no matching video.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(service.baseUrl() + "/frame/images/top2.mp4", next.getStringExtra("video_path"));
        assertEquals("top2.mp4", next.getStringExtra("video_name"));
        // Opening the next clip also finishes this player, so going back does not return to it.
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadSavesTheServedFileOnce() throws Exception {
        PlayVideoActivity player = openPlayer();
        download(player);
        // feed wrote each file's name as its content, so reading back "clip.mp4" proves the served
        // bytes were saved under the clip's name.
        assertEquals("clip.mp4", new String(Files.readAllBytes(new File(DOWNLOADS, "clip.mp4").toPath()), "UTF-8"));
        // A second tap on an already saved name must not download again; the toast is the only
        // response.
        player.findViewById(R.id.iv_download).performClick();
        assertEquals("File Already downloaded...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadCutOffPartwayKeepsNoFile() throws Exception {
        // A server that announces 100 bytes, sends 10 and closes the connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Port 0 above lets the system pick a free port. The thread accepts the single connection,
        // reads the request in one go, sends 10 of the 100 promised bytes and closes, which ends
        // the download early.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Socket socket = server.accept();
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n0123456789".getBytes("UTF-8"));
                    socket.close();
                    server.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // The video path points straight at that socket, not at the stub service.
        Intent intent = new Intent().putExtra("video_path", "http://127.0.0.1:" + server.getLocalPort() + "/cut.mp4").putExtra("video_name", "cut.mp4");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        download(player);
        assertFalse(new File(DOWNLOADS, "cut.mp4").exists());
        // With no partial file left, a second tap starts a fresh download, seen from its dialog
        // showing again.
        player.findViewById(R.id.iv_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadRefusesANameThatLeavesTheFolder() throws Exception {
        feed("clips", "clip.mp4");
        // The name ../escaped.mp4 would resolve to /sdcard/escaped.mp4, one level above the
        // download folder.
        Intent intent = new Intent().putExtra("video_path", service.baseUrl() + "/frame/images/clip.mp4").putExtra("video_name", "../escaped.mp4");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        player.findViewById(R.id.iv_download).performClick();
        // The refusal comes as a toast that may appear after the tap returns, so the test waits
        // for any toast before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid file name"));
        assertFalse(new File("/sdcard/escaped.mp4").exists());
    }

    @Test
    public void shareButtonsNeedTheFileAndTheApp() throws Exception {
        PlayVideoActivity player = openPlayer();
        // The three arrays line up by index: the button, the package its send intent must target,
        // and the app name in its install toast.
        int[] buttons = {R.id.ivWhatsApp, R.id.ivFacebook, R.id.ivHike};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.bsb.hike"};
        String[] names = {"WhatsApp", "Facebook", "Hike"};
        // Before any download a share button only toasts, and More starts nothing.
        player.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.ivMore).performClick();
        assertNull(shadowOf(player).getNextStartedActivity());
        download(player);
        File file = new File(DOWNLOADS, "clip.mp4");
        for (int i = 0; i < 3; i++) {
            player.findViewById(buttons[i]).performClick();
            // Without the target app the button only toasts. Once its package is installed in the
            // shadow package manager, the next tap starts a chooser whose send intent is pinned to
            // that package and carries the file's URI.
            assertEquals("Install " + names[i] + " first", ShadowToast.getTextOfLatestToast());
            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            shadowOf(player.getPackageManager()).installPackage(app);
            player.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // More needs no particular app, so after the download it shows no toast and starts a send
        // chooser.
        int toasts = ShadowToast.shownToastCount();
        player.findViewById(R.id.ivMore).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        Intent more = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void networkBroadcastPausesAndResumesPlayback() throws Exception {
        PlayVideoActivity player = openPlayer();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vvPlayVideo));
        ConnectivityManager connectivity = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the test takes the device
        // offline.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        // The broadcast reaches any receiver the player registered; idle runs it on the main
        // looper.
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enable your network connnection to Play Video...", ShadowToast.getTextOfLatestToast());
        // Exactly one new toast: going offline must warn once and pause the video.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring the network and broadcasting again must resume playback, not restart it.
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
    }

    @Test
    public void navigationIconGoesBack() throws Exception {
        PlayVideoActivity player = openPlayer();
        // The toolbar's back icon must finish the player.
        clickNavigationIcon((Toolbar) player.findViewById(R.id.toolbar));
        assertTrue(player.isFinishing());
    }
}
