package gardatec.com.gardatec.customeinterface;

import gardatec.com.gardatec.bean.PlaceDetails;

/**
 * Receives a place whose details were fetched, with the caller's flags passed through.
 */
public interface PlaceDetailsFetchListener {

    void OnPlaceDetailsFetched(PlaceDetails placeDetails, boolean isForSearch, boolean isForTempListStore, boolean isListFetch);
}
