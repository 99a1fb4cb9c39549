package gardatec.com.gardatec.customeinterface;

/**
 * Receives the URL of a background image fetched for a keyword.
 */
public interface ImageArrayListener {

    void onImageResponseComplete(String url);
}
