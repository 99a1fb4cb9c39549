package gardatec.com.gardatec.customeinterface;

/**
 * Told when "add activity" is clicked on the event at position.
 */
public interface MyEventClickListener {

    void onAddActivityClicked(int position);
}
