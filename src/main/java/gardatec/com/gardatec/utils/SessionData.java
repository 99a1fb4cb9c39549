package gardatec.com.gardatec.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gardatec.com.gardatec.bean.ContactList;
import gardatec.com.gardatec.bean.Event;

/**
 * Hands lists from one screen to the next without putting them into an Intent.
 */
public class SessionData {

    private static SessionData instance;

    private ArrayList<Event> eventList = new ArrayList<>();
    private List<HashMap<String, String>> contactLists = new ArrayList<>();
    private List<ContactList> lists = new ArrayList<>();

    private SessionData() {
    }

    public static synchronized SessionData getInstance() {
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

    /** The events of the list that an event-detail pager was opened from. */
    public ArrayList<Event> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<Event> eventList) {
        this.eventList = eventList;
    }

    /** Contacts picked in the contact list, as {name, phoneNumber}. */
    public List<HashMap<String, String>> getContactLists() {
        return contactLists;
    }

    public void setContactLists(List<HashMap<String, String>> contactLists) {
        this.contactLists = contactLists == null ? new ArrayList<>() : contactLists;
    }

    /** Device contacts picked in the contact list. */
    public List<ContactList> getLists() {
        return lists;
    }

    public void setLists(List<ContactList> lists) {
        this.lists = lists == null ? new ArrayList<>() : lists;
    }
}
