package gardatec.com.gardatec.customeinterface;

/**
 * Told when a schedule tile is clicked; the last position is the "add" tile.
 */
public interface AddActivityInterface {

    void onViewClick(int position);
}
