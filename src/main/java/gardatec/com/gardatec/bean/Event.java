/*
 * Typed getters and setters over one Parse object, each using a fixed key. Lists read through
 * listOf come back empty when unset. Strings, the image and the archived-user list may come back
 * null.
 */
package gardatec.com.gardatec.bean;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * An event of the "Event" class on the Parse server.
 */
@ParseClassName("Event")
public class Event extends ParseObject implements Serializable {

    /**
     * Parse needs a public no-argument constructor to build fetched objects of a registered
     * subclass.
     */
    public Event() {
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public String getAbout() {
        return getString("about");
    }

    public void setAbout(String about) {
        put("about", about);
    }

    public Date getDate() {
        // Calls the inherited getDate(String), not itself; null when no date is stored.
        return getDate("date");
    }

    public void setDate(Date date) {
        put("date", date);
    }

    public ParseUser getUser() {
        return getParseUser("user");
    }

    public void setUser(ParseUser user) {
        put("user", user);
    }

    public ParseFile getImage() {
        return getParseFile("image");
    }

    public void setImage(ParseFile image) {
        put("image", image);
    }

    public int getMessageCount() {
        // 0 when messageCount is unset, because getInt gives 0 for a missing key.
        return getInt("messageCount");
    }

    public String getLastMsg() {
        return getString("lastMsg");
    }

    /**
     * Featured events are marked with the Boolean "default"; a non-empty key shows the event as a feature.
     */
    public String getDefaultKey() {
        // getBoolean gives false for a missing key, so an unmarked event gives the empty key.
        return getBoolean("default") ? "default" : "";
    }

    public String getFeatureTitle() {
        return getString("featureTitle");
    }

    public String getFeatureBody() {
        return getString("featureBody");
    }

    public List<HashMap<String, String>> getLocations() {
        return listOf("locations");
    }

    public void setLocations(List<HashMap<String, String>> locations) {
        put("locations", locations);
    }

    public List<HashMap<String, String>> getGuests() {
        return listOf("guests");
    }

    public void setGuests(List<HashMap<String, String>> guests) {
        put("guests", guests);
    }

    public List<HashMap<String, Object>> getSchedule() {
        // The map values are typed Object, so readers must convert them, although the setter
        // stores String maps.
        return listOf("schedule");
    }

    public void setSchedule(List<HashMap<String, String>> schedule) {
        put("schedule", schedule);
    }

    public List<String> getArchivedUserList() {
        // Unlike the lists read through listOf, this is null when the key is unset.
        return getList("archivedForUsers");
    }

    public void setArchivedUserList(List<String> archivedUserList) {
        put("archivedForUsers", archivedUserList);
    }

    public ParseRelation<ParseObject> getPhotos() {
        // Gives a relation, not the photos; the photos must be fetched through its query.
        return getRelation("photos");
    }

    /** The stored list itself, so that changes to its maps stay on the event; empty when the key is missing. */
    private <T> List<T> listOf(String key) {
        // Unchecked: T is whatever the caller asks for, so an element of another type fails only
        // when it is used.
        List<T> list = getList(key);
        return list != null ? list : new ArrayList<T>();
    }
}
