package prinenor.tv_serial.videostatus.serialvideostatus.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads one JSON feed over HTTP.
 */
public class JsonFetcher {

    /**
     * GETs url and parses the whole body. An unreachable url or an answer other than 200 gives
     * null; a body that is not JSON throws JSONException.
     */
    public JSONObject fetchJson(String url) throws JSONException {
        StringBuilder body = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                reader.close();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return new JSONObject(body.toString());
    }
}
