/*
 * Holds the app's service endpoints and a few shared settings as public static fields, so any
 * class reads them without an instance. Most categories have a pair, a status URL and an images
 * URL, on the same host and path prefix and differing only in the last segment. No field is final,
 * so any code can reassign a URL, the two indexes or the ads flag at runtime, and every later
 * reader sees the new value.
 */
package prinenor.tv_serial.videostatus.serialvideostatus;

public class ServiceUrls {

    /**
     * Each pair below follows one pattern: the base path ending in frame/, then a category segment
     * with a _status or _images suffix.
     */
    public static String englishVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/english_video_status";
    public static String englishVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/english_video_images";

    public static String gujaratiVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/gujarati_video_status";
    public static String gujaratiVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/gujarati_video_images";

    public static String hindiVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/hindi_video_status";
    public static String hindiVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/hindi_video_images";

    public static String marathiVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/marathi_video_status";
    public static String marathiVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/marathi_video_images";

    public static String missYouVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/miss_you_video_status";
    public static String missYouVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/miss_you_video_images";

    public static String punjabiVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/punjabi_video_status";
    public static String punjabiVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/punjabi_video_images";

    public static String romanticLoveVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/romantic_love_video_status";
    public static String romanticVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/romantic_video_images";

    public static String tamilVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/tamil_video_status";
    public static String tamilVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/tamil_video_images";

    /**
     * Starts at 0; as a mutable static it keeps whatever value was last stored for as long as the
     * class stays loaded.
     */
    public static int defaultCategoryIndex = 0;

    public static String cartoonVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/cartoon_video_images";
    public static String cartoonVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/cartoon_videos_status";

    public static String funnyVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/funny_video_images";
    public static String funnyVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/funny_video_status";

    public static String latestVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/latest_video_images";
    public static String latestVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/latest_video_status";

    public static String popularVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/popular_video_images";
    public static String popularVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/popular_video_status";

    public static String sadVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/sad_video_images";
    public static String sadVideoStatusUrl = "http://videostatus-service.example/frame/service/frame/sad_video_status";

    /**
     * Also starts at 0 and is shared state: a value written here is what every reader sees until
     * the next write.
     */
    public static int selectedTabIndex = 0;

    public static String topTrendingVideosStatusUrl = "http://videostatus-service.example/frame/service/frame/top_trending_videos_status";
    public static String topTrendingVideoImagesUrl = "http://videostatus-service.example/frame/service/frame/top_trending_video_images";

    /**
     * Ends in a slash, so a file name appended directly forms a full image address; appending
     * pic.jpg gives .../frame/images/pic.jpg.
     */
    public static String imagesBaseUrl = "http://videostatus-service.example/frame/images/";

    /**
     * The two app-list addresses are identical except for the cat query value, 17 or 18.
     */
    public static String appListCategory17Url = "http://apps-catalog.example/apps/getapplication.php?cat=17";
    public static String appListCategory18Url = "http://apps-catalog.example/apps/getapplication.php?cat=18";

    /**
     * Defaults to false; as a plain static it can be flipped at runtime.
     */
    public static boolean showAds = false;

}
