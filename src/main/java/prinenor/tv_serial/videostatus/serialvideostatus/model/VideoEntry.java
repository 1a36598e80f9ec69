/*
 * Holds a URL and a title; CategoryFragment makes both from one string of the first feed,
 * prefixing imagesBaseUrl for the URL.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.model;

public class VideoEntry {

    public String url;
    public String title;

    public VideoEntry(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
