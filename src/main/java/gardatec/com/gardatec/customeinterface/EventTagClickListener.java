package gardatec.com.gardatec.customeinterface;

/**
 * Told when an event name tag is clicked.
 */
public interface EventTagClickListener {

    void onTagClick(int pos, String name);
}
