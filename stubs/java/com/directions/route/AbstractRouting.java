// Stand-in for the Google-Directions-Android library's AbstractRouting (library not served here).
package com.directions.route;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches routes from the Directions web API off the main thread; the listener hears of the start,
 * the routes or the failure on the main thread.
 */
public abstract class AbstractRouting extends AsyncTask<Void, Void, ArrayList<Route>> {
    private static final String GOOGLE_HTTPS = "https://";

    public enum TravelMode {
        /**
         * Only driving is defined in this stub, while the library's TravelMode also offers
         * walking, bicycling and transit modes.
         */
        DRIVING("driving");

        final String value;

        TravelMode(String value) {
            this.value = value;
        }
    }

    private final RoutingListener listener;
    private RouteException failure;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    /** The Directions request URL, https://maps.googleapis.com/... */
    protected abstract String constructURL();

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onRoutingStart();
        }
    }

    @Override
    protected ArrayList<Route> doInBackground(Void... voids) {
        try {
            return parse(download(mapHost(constructURL())));
        } catch (IOException | JSONException e) {
            failure = new RouteException(e.toString(), e);
        } catch (RouteException e) {
            failure = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Route> routes) {
        if (listener == null) {
            return;
        }
        if (routes == null) {
            listener.onRoutingFailure(failure);
            return;
        }
        int shortest = 0;
        for (int i = 1; i < routes.size(); i++) {
            if (routes.get(i).getDistanceValue() < routes.get(shortest).getDistanceValue()) {
                shortest = i;
            }
        }
        listener.onRoutingSuccess(routes, shortest);
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onRoutingCancelled();
        }
    }

    /** With the system property gardatec.web.host set, https://host/... becomes that prefix + host/... */
    private static String mapHost(String url) {
        String webHost = System.getProperty("gardatec.web.host");
        if (webHost != null && url.startsWith(GOOGLE_HTTPS)) {
            return webHost + url.substring(GOOGLE_HTTPS.length());
        }
        return url;
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + out.toString("UTF-8"));
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static ArrayList<Route> parse(String body) throws JSONException, RouteException {
        JSONObject json = new JSONObject(body);
        String status = json.optString("status");
        if (!"OK".equals(status)) {
            throw new RouteException(status + (json.has("error_message") ? ": " + json.getString("error_message") : ""));
        }
        JSONArray jsonRoutes = json.getJSONArray("routes");
        ArrayList<Route> routes = new ArrayList<>();
        for (int i = 0; i < jsonRoutes.length(); i++) {
            JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
            long distance = 0;
            JSONArray legs = jsonRoute.optJSONArray("legs");
            for (int l = 0; legs != null && l < legs.length(); l++) {
                JSONObject legDistance = legs.getJSONObject(l).optJSONObject("distance");
                if (legDistance != null) {
                    distance += legDistance.optLong("value");
                }
            }
            // Only the overview polyline and the summed leg distances are kept. The library's
            // Route carries more of each answer, such as duration and address text, which this
            // stub drops.
            String encoded = jsonRoute.getJSONObject("overview_polyline").getString("points");
            routes.add(new Route(decodePolyline(encoded), distance));
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each coordinate is a delta from the previous one, in 1e-5
     * degrees, zig-zag signed and written as 5-bit chunks offset by 63, low chunk first, 0x20 set
     * on every chunk but the last.
     */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int result = 0;
                int shift = 0;
                int chunk;
                do {
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
