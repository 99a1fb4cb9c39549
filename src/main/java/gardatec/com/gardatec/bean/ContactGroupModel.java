/*
 * Holds a guest group's name and its contacts, and never gives back a null contact list.
 */
package gardatec.com.gardatec.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A saved group of guests: its name and its contacts ({name, phoneNumber}).
 */
public class ContactGroupModel {

    private String grpName;
    private List<HashMap<String, String>> contactsList;

    public ContactGroupModel(String grpName, List<HashMap<String, String>> contactsList) {
        this.grpName = grpName;
        // A null list becomes a new empty one. A non-null list is kept by reference, so the
        // caller's changes show here.
        this.contactsList = contactsList == null ? new ArrayList<>() : contactsList;
    }

    public String getGrpName() {
        return grpName;
    }

    public List<HashMap<String, String>> getContactsList() {
        return contactsList;
    }
}
