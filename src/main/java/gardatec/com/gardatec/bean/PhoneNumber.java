package gardatec.com.gardatec.bean;

/**
 * A contact's phone number with its type ("Home", "Work", "Mobile" or "").
 */
public class PhoneNumber {

    private String number;
    private String phoneType;

    public PhoneNumber() {
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /** The number itself, as stored for a guest group's contact. */
    @Override
    public String toString() {
        return number;
    }
}
