package gardatec.com.gardatec.network;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's web calls. Each endpoint gives the raw response body as a String.
 * <p>
 * When the system property {@value #HOST_SETTING} is set (e.g. {@code http://localhost:1337/web/}),
 * a base URL {@code https://<host>/<path>} is sent to {@code <setting><host>/<path>} instead.
 */
public final class NetworkRequest {

    public static final String HOST_SETTING = "gardatec.web.host";

    private static final Map<String, Api> INSTANCES = new HashMap<>();

    private NetworkRequest() {
    }

    /** The endpoints, relative to the base URL given to {@link #getInstance(String)}. */
    public interface Api {

        /** Base https://api.unsplash.com/ */
        @GET("search/photos")
        Observable<String> getTittleBgImage(@Query("client_id") String clientId, @Query("page") String page,
                                            @Query("query") String query);

        /** Base https://maps.googleapis.com/maps/api/place/ */
        @GET("details/json")
        Observable<String> getPlaceDetails(@Query("placeid") String placeId, @Query("key") String key);

        /** Base https://maps.googleapis.com/maps/api/place/ */
        @GET("autocomplete/json")
        Observable<String> getPlace(@Query("input") String input, @Query("key") String key);

        /** Base https://maps.googleapis.com/maps/api/place/; location is "lat,lng", radius in metres. */
        @GET("nearbysearch/json")
        Observable<String> getNearBy(@Query("location") String location, @Query("radius") String radius,
                                     @Query("keyword") String keyword, @Query("key") String key);

        /** Base https://ads.example/api/; param is the JSON request body. */
        @Headers("Content-Type: application/json")
        @POST("ads")
        Observable<String> getAdds(@Body String param);

        /** Base https://maps.googleapis.com/maps/api/; a driving route, origin and destination as "lat,lng". */
        @GET("directions/json?mode=driving")
        Observable<String> getDirections(@Query("origin") String origin, @Query("destination") String destination,
                                         @Query("key") String key);
    }

    /** The endpoints on baseUrl (which ends with "/"), one instance per base URL. */
    public static synchronized Api getInstance(String baseUrl) {
        String url = toWebHost(baseUrl);
        Api api = INSTANCES.get(url);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            INSTANCES.put(url, api);
        }
        return api;
    }

    /** The URL as it is sent: on the host of the setting when it is given, else unchanged. */
    public static String toWebHost(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host != null && !host.isEmpty() && url.startsWith("https://")) {
            return host + url.substring("https://".length());
        }
        return url;
    }
}
