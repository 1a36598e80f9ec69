/*
 * Stand-in for the video status web service that ServiceUrls names (it can't be had here): an
 * HTTP server on 127.0.0.1 that serves a folder. GET /frame/service/frame/<feed> answers
 * {"data": [the names of the files in <folder>/<feed>/, sorted]}; GET /frame/images/<name> answers
 * the bytes of the file of that name in any feed folder; anything else is 404.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import prinenor.tv_serial.videostatus.serialvideostatus.ServiceUrls;

public class StubVideoService implements HttpHandler {

    private static final String FEEDS = "/frame/service/frame/";
    private static final String IMAGES = "/frame/images/";

    private final File folder;
    private final HttpServer server;

    /** Starts serving folder on a free port of 127.0.0.1. */
    public StubVideoService(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points every ServiceUrls field of the service (a "/frame/" path) at this server. */
    public void pointServiceUrls() throws IllegalAccessException {
        for (Field field : ServiceUrls.class.getFields()) {
            if (field.getType() == String.class) {
                String url = (String) field.get(null);
                int path = url.indexOf("/frame/");
                if (path > 0) {
                    field.set(null, baseUrl() + url.substring(path));
                }
            }
        }
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith(FEEDS) && plainName(path.substring(FEEDS.length()))) {
            String[] names = new File(folder, path.substring(FEEDS.length())).list();
            if (names != null) {
                Arrays.sort(names);
                body = ("{\"data\": " + new JSONArray(Arrays.asList(names)) + "}").getBytes("UTF-8");
            }
        } else if (path.startsWith(IMAGES) && plainName(path.substring(IMAGES.length()))) {
            File[] feeds = folder.listFiles();
            for (int i = 0; feeds != null && i < feeds.length && body == null; i++) {
                File file = new File(feeds[i], path.substring(IMAGES.length()));
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static boolean plainName(String name) {
        return !name.isEmpty() && !name.contains("/") && !name.equals("..") && !name.equals(".");
    }
}
