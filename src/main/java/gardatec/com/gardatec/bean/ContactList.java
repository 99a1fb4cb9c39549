package gardatec.com.gardatec.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One contact of the device's address book with its numbers and its selection state.
 */
public class ContactList {

    private String name;
    private List<PhoneNumber> contactNumber = new ArrayList<>();
    private Bitmap photo;
    private boolean contactFlag;

    public ContactList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PhoneNumber> getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(List<PhoneNumber> contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    /** True while the contact is selected in the list. */
    public boolean isContactFlag() {
        return contactFlag;
    }

    public void setContactFlag(boolean contactFlag) {
        this.contactFlag = contactFlag;
    }
}
