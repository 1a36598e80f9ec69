/*
 * Holds an image URL and a title; CategoryFragment makes both from one string of the second feed,
 * prefixing imagesBaseUrl for the URL.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.model;

public class TrendEntry {

    public String url;
    public String title;

    public TrendEntry(String url, String title) {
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
