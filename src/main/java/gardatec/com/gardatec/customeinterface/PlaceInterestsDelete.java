package gardatec.com.gardatec.customeinterface;

/**
 * Told when an interest is to be deleted.
 */
public interface PlaceInterestsDelete {

    void onDeleteInterest(int position);
}
