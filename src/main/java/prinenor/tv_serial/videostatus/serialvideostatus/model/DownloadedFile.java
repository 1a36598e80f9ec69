/*
 * Holds one file path; DownloadsFragment's scanner fills it with absolute paths.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.model;

public class DownloadedFile {

    public String path;

    public DownloadedFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
