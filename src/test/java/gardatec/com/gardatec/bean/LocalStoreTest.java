/*
 * Robolectric tests of the on-device store behind PlaceDetails and MenuLikedBean, which
 * LocalStore.init ties to the application before each test. Rows are written with save() and read
 * back through the beans' static queries, which filter by user id. The tests therefore save rows
 * for two users and check that reads and deletes stay within one user, apart from deletePlace,
 * which is keyed only by main id.
 */
package gardatec.com.gardatec.bean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gardatec.com.gardatec.utils.LocalStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The device store of tagged places and liked interests, per user, as the map screens use it. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Before
    public void setUp() {
        // Runs before every test, so the static queries always have a store to work on.
        LocalStore.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The name copies the place id so assertions can use either one, and the longitude is always
     * "10.5" so that parsing into getLocation can be checked.
     */
    private static PlaceDetails place(String userId, String mainId, String placeId, int dragId, String lat) {
        PlaceDetails p = new PlaceDetails();
        p.setUserId(userId);
        p.setMainId(mainId);
        p.setPlaceid(placeId);
        p.setDragId(dragId);
        p.setName(placeId);
        // Coordinates are kept as strings and are parsed when a location is read.
        p.setLatTemp(lat);
        p.setLngTemp("10.5");
        return p;
    }

    @Test
    public void taggedPlacesAreKeptPerUserInDragOrderWithoutTheStartPin() {
        // B is saved before A to show that reads sort by dragId and not by the order of saving.
        place("u1", "0", "B", 2, "1").save();
        place("u1", "0", "A", 1, "1").save();
        place("u2", "0", "A", 1, "1").save();
        // A row with this main id is left out of getTaggedData and isTagged, even for its own
        // user.
        place("u1", "-102030", "note", 0, "1").save();

        // u1 has three rows; the main-id row drops out, leaving A (dragId 1) ahead of B (dragId
        // 2); u2's row is never included.
        List<PlaceDetails> tagged = PlaceDetails.getTaggedData("u1");
        assertEquals(2, tagged.size());
        assertEquals("A", tagged.get(0).getPlaceid());
        assertEquals("B", tagged.get(1).getPlaceid());
        // "10.5" parsed to a double becomes the longitude, compared with zero tolerance.
        assertEquals(10.5, tagged.get(0).getLocation().longitude, 0);
        assertTrue(PlaceDetails.isTagged("A", "u2"));
        assertFalse(PlaceDetails.isTagged("note", "u1"));

        // Deleting by place id and user removes only u1's A; u2's copy remains.
        PlaceDetails.deleteTaggedPlace("A", "u1");
        assertFalse(PlaceDetails.isTagged("A", "u1"));
        assertTrue(PlaceDetails.isTagged("A", "u2"));
        assertEquals(1, PlaceDetails.getTaggedData("u1").size());
        // A user with no rows gets an empty list, not null.
        assertTrue(PlaceDetails.getTaggedData("nobody").isEmpty());
    }

    @Test
    public void startPinIsFoundByNumericMainIdUpdatedInPlaceAndDeletedForAllUsers() {
        // Each of two users holds a row with the same main id but a different latitude string.
        place("u1", "-102030", "note", 0, "1").save();
        place("u2", "-102030", "note", 0, "2").save();
        // A user with no such row gets null.
        assertNull(PlaceDetails.getPlaceDetailByMainId("u3", -102030));

        // The lookup passes the main id as a number, while the row stores it as a string.
        PlaceDetails pin = PlaceDetails.getPlaceDetailByMainId("u1", -102030);
        assertEquals("1", pin.getLatTemp());
        pin.setLatTemp("5");
        // Saving a row read from the store updates it in place: the next read for u1 returns the
        // changed latitude, and u2's row keeps "2".
        pin.save();
        assertEquals("5", PlaceDetails.getPlaceDetailByMainId("u1", -102030).getLatTemp());
        assertEquals("2", PlaceDetails.getPlaceDetailByMainId("u2", -102030).getLatTemp());

        // deletePlace takes only the main id, so both users' rows go.
        PlaceDetails.deletePlace("-102030");
        assertNull(PlaceDetails.getPlaceDetailByMainId("u1", -102030));
        assertNull(PlaceDetails.getPlaceDetailByMainId("u2", -102030));
    }

    @Test
    public void likesArePerUserWithoutDuplicatesAndCanBeUndone() {
        // A second like of the same keyword by the same user replaces the first: u1 ends with two
        // rows, and coffee keeps radius 3.
        new MenuLikedBean("u1", "coffee", 2).save();
        new MenuLikedBean("u1", "coffee", 3).save();
        new MenuLikedBean("u1", "pizza", 1).save();
        new MenuLikedBean("u2", "coffee", 5).save();

        List<MenuLikedBean> liked = MenuLikedBean.getLikedData("u1");
        assertEquals(2, liked.size());
        assertEquals("coffee", liked.get(0).getKeyword());
        assertEquals(3, liked.get(0).getRadius());
        assertTrue(MenuLikedBean.isLiked("u2", "coffee"));
        assertFalse(MenuLikedBean.isLiked("u2", "pizza"));

        // Unliking is keyed by user and keyword, so u2's coffee like stays.
        MenuLikedBean.unLike("u1", "coffee");
        assertFalse(MenuLikedBean.isLiked("u1", "coffee"));
        assertTrue(MenuLikedBean.isLiked("u2", "coffee"));
        assertEquals(1, MenuLikedBean.getLikedData("u1").size());
    }
}
