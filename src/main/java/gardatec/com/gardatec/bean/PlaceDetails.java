/*
 * Holds one map place and moves it two ways: to and from rows of the places table through save and
 * the static queries, and between screens through the Parcel constructor and writeToParcel. Rows
 * are keyed on userId, mainId and placeid. The tagged-place calls leave out the starting-pin main
 * id, so the pin never counts as a tag. Null key parts are stored and matched as empty strings
 * through nonNull, so save and the lookups agree on the same row. Loaded rows come back ordered by
 * dragId and then id, each with its LatLng rebuilt from the stored text coordinates.
 */
package gardatec.com.gardatec.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import gardatec.com.gardatec.utils.LocalStore;

/**
 * A place on the map: a Google place, a note, the starting pin or the current location. Travels
 * between screens as a Parcelable. A user's tagged places and saved starting pin (main id "-102030")
 * are kept in the device's LocalStore, one row per user, main id and place id.
 */
public class PlaceDetails implements Parcelable {

    /** Main id of the starting pin that is saved per user; it is not counted as a tagged place. */
    private static final String START_PIN_MAIN_ID = "-102030";

    /**
     * The order here must match the indexes read in query, from 0 for userId to 13 for lngTemp;
     * adding or moving a column means shifting every cursor index there.
     */
    private static final String[] COLUMNS = {"userId", "mainId", "placeid", "dragId", "name", "tempName", "types",
            "vincinity", "photo", "phoneNumber", "website", "rating", "latTemp", "lngTemp"};

    /**
     * placeid and mainId start non-null so a fresh place already has a usable key for save.
     */
    private String placeid = "";
    private String mainId = "0";
    private int dragId;
    private String name;
    private String tempName;
    /**
     * Starts as "" and query maps a null stored value back to "", so a loaded place keeps this
     * default.
     */
    private String types = "";
    private String vincinity;
    private String photo;
    private String phoneNumber;
    private String website;
    private long rating = -1;
    private String latTemp;
    private String lngTemp;
    /**
     * Not a table column: save writes only latTemp and lngTemp, and query rebuilds location from
     * them, so a location set without those texts is not kept after a reload.
     */
    private LatLng location;
    /**
     * Part of the stored key and parceled last; there is no getter, so other code reads it only
     * through the stored rows.
     */
    private String userId;

    public PlaceDetails() {
    }

    public String getPlaceid() {
        return placeid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public int getDragId() {
        return dragId;
    }

    public void setDragId(int dragId) {
        this.dragId = dragId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getVincinity() {
        return vincinity;
    }

    public void setVincinity(String vincinity) {
        this.vincinity = vincinity;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /** Null until the place's details have been fetched. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** Null until the place's details have been fetched. */
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /** -1 when the place has no rating. */
    public long getRating() {
        return rating;
    }

    public void setRating(long rating) {
        this.rating = rating;
    }

    public String getLatTemp() {
        return latTemp;
    }

    public void setLatTemp(String latTemp) {
        this.latTemp = latTemp;
    }

    public String getLngTemp() {
        return lngTemp;
    }

    public void setLngTemp(String lngTemp) {
        this.lngTemp = lngTemp;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // ------------------------------------------------------------------ local store

    /**
     * Stores the place for its user. A row with the same user, main id and place id is updated, so
     * saving a loaded place again (or tagging a place twice) keeps one row.
     */
    public void save() {
        SQLiteDatabase db = LocalStore.db();
        // The same array serves as the where arguments and as the key column values, so a null
        // part is written and matched as "" alike.
        String[] key = {nonNull(userId), nonNull(mainId), nonNull(placeid)};
        ContentValues values = new ContentValues();
        values.put("userId", key[0]);
        values.put("mainId", key[1]);
        values.put("placeid", key[2]);
        values.put("dragId", dragId);
        values.put("name", name);
        values.put("tempName", tempName);
        values.put("types", types);
        values.put("vincinity", vincinity);
        values.put("photo", photo);
        values.put("phoneNumber", phoneNumber);
        values.put("website", website);
        values.put("rating", rating);
        values.put("latTemp", latTemp);
        values.put("lngTemp", lngTemp);
        // The code updates first and inserts only when no row matched. Saving the same place twice
        // gives update 0 and then an insert the first time, and update 1 with no insert the second
        // time.
        if (db.update(LocalStore.TABLE_PLACES, values, "userId = ? AND mainId = ? AND placeid = ?", key) == 0) {
            db.insert(LocalStore.TABLE_PLACES, null, values);
        }
    }

    /** True when the user has tagged the place. */
    public static boolean isTagged(String placeId, String userId) {
        // Only whether a row exists matters, so just the id column is asked for and moveToFirst
        // reports whether any row matched.
        try (Cursor c = LocalStore.db().query(LocalStore.TABLE_PLACES, new String[]{"id"},
                "placeid = ? AND userId = ? AND mainId <> ?", new String[]{nonNull(placeId), nonNull(userId), START_PIN_MAIN_ID},
                null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** Removes the user's tag of the place. */
    public static void deleteTaggedPlace(String placeId, String userId) {
        // Deletes every non-pin row for this place and user, including all of them when the place
        // is stored under several main ids.
        LocalStore.db().delete(LocalStore.TABLE_PLACES, "placeid = ? AND userId = ? AND mainId <> ?",
                new String[]{nonNull(placeId), nonNull(userId), START_PIN_MAIN_ID});
    }

    /** The user's tagged places ordered by drag id, without the starting pin; empty when none. */
    public static List<PlaceDetails> getTaggedData(String userId) {
        return query("userId = ? AND mainId <> ?", new String[]{nonNull(userId), START_PIN_MAIN_ID});
    }

    /** The user's stored place with this main id (given as a number), or null. */
    public static PlaceDetails getPlaceDetailByMainId(String userId, int mainId) {
        // The number is compared as text through String.valueOf. When several rows match, the
        // first by dragId and then id is returned.
        List<PlaceDetails> list = query("userId = ? AND mainId = ?", new String[]{nonNull(userId), String.valueOf(mainId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Removes the stored places with this main id, of every user. */
    public static void deletePlace(String mainId) {
        // Not limited to one user, unlike the other deletes.
        LocalStore.db().delete(LocalStore.TABLE_PLACES, "mainId = ?", new String[]{nonNull(mainId)});
    }

    private static List<PlaceDetails> query(String selection, String[] args) {
        List<PlaceDetails> list = new ArrayList<>();
        // Rows that tie on dragId fall back to the id column. The try block closes the cursor even
        // when reading a row throws.
        try (Cursor c = LocalStore.db().query(LocalStore.TABLE_PLACES, COLUMNS, selection, args, null, null, "dragId, id")) {
            while (c.moveToNext()) {
                PlaceDetails p = new PlaceDetails();
                p.userId = c.getString(0);
                p.mainId = c.getString(1);
                p.placeid = c.getString(2);
                p.dragId = c.getInt(3);
                p.name = c.getString(4);
                p.tempName = c.getString(5);
                p.types = c.isNull(6) ? "" : c.getString(6);
                p.vincinity = c.getString(7);
                p.photo = c.getString(8);
                p.phoneNumber = c.getString(9);
                p.website = c.getString(10);
                p.rating = c.getLong(11);
                p.latTemp = c.getString(12);
                p.lngTemp = c.getString(13);
                // Derived from the two texts just read, so it always agrees with latTemp and
                // lngTemp after a load.
                p.location = toLatLng(p.latTemp, p.lngTemp);
                list.add(p);
            }
        }
        return list;
    }

    private static LatLng toLatLng(String lat, String lng) {
        // A missing coordinate gives no location instead of a point at zero.
        if (lat == null || lng == null) {
            return null;
        }
        // Text that is not a number, e.g. latTemp "12.5" with lngTemp "abc", gives null, so one
        // bad row does not fail the whole query.
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Used on every key value that is written or matched, so null and "" select the same rows.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    // ------------------------------------------------------------------ Parcelable

    protected PlaceDetails(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one method
        // without the other shifts every following field.
        placeid = in.readString();
        mainId = in.readString();
        dragId = in.readInt();
        name = in.readString();
        tempName = in.readString();
        types = in.readString();
        vincinity = in.readString();
        photo = in.readString();
        phoneNumber = in.readString();
        website = in.readString();
        rating = in.readLong();
        latTemp = in.readString();
        lngTemp = in.readString();
        // A flag byte comes before the coordinates: 1 is followed by two doubles and 0 by nothing,
        // so a null location survives the trip.
        if (in.readByte() != 0) {
            // Java evaluates arguments left to right, so latitude is read before longitude,
            // matching the write order.
            location = new LatLng(in.readDouble(), in.readDouble());
        }
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeid);
        dest.writeString(mainId);
        dest.writeInt(dragId);
        dest.writeString(name);
        dest.writeString(tempName);
        dest.writeString(types);
        dest.writeString(vincinity);
        dest.writeString(photo);
        dest.writeString(phoneNumber);
        dest.writeString(website);
        dest.writeLong(rating);
        dest.writeString(latTemp);
        dest.writeString(lngTemp);
        // The presence flag must match the branch below, since the reader relies on it to know
        // whether two doubles follow.
        dest.writeByte((byte) (location != null ? 1 : 0));
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
        // Written last, after the optional coordinates, to keep the order the constructor reads
        // in.
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * Android rebuilds parcelled places through this field; without it the Parcelable cannot be
     * read back.
     */
    public static final Creator<PlaceDetails> CREATOR = new Creator<PlaceDetails>() {
        @Override
        public PlaceDetails createFromParcel(Parcel in) {
            return new PlaceDetails(in);
        }

        @Override
        public PlaceDetails[] newArray(int size) {
            return new PlaceDetails[size];
        }
    };

    @Override
    public String toString() {
        // Lists only the key, name, type and text coordinates, not the phone, website, rating or
        // user.
        return "PlaceDetails{placeid='" + placeid + "', mainId='" + mainId + "', name='" + name + "', types='" + types
                + "', latTemp='" + latTemp + "', lngTemp='" + lngTemp + "'}";
    }
}
