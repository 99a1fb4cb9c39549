package gardatec.com.gardatec.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the points of the routes in a Google Directions response.
 */
public class DirectionsJSONParser {

    public DirectionsJSONParser() {
    }

    /**
     * One list per route, holding the route's points in order as maps with "lat" and "lng", decoded
     * from the polyline of every step of every leg. An empty list when there are no routes.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject directions) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = directions.optJSONArray("routes");
        if (jRoutes == null) {
            return routes;
        }
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String encoded = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (double[] point : decodePoly(encoded)) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("lat", Double.toString(point[0]));
                        hm.put("lng", Double.toString(point[1]));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /** Decodes an encoded polyline into {latitude, longitude} pairs. */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] next = {index};
            lat += decodeValue(encoded, next);
            lng += decodeValue(encoded, next);
            index = next[0];
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }

    /** Reads one signed value starting at pos[0] and moves pos[0] past it. */
    private int decodeValue(String encoded, int[] pos) {
        int result = 0;
        int shift = 0;
        int b;
        do {
            b = encoded.charAt(pos[0]++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }
}
