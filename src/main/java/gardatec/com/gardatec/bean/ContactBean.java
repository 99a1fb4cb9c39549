package gardatec.com.gardatec.bean;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

/**
 * A saved group of guests, "ContactGroup" on the Parse server: name, owner and contacts ({name, phoneNumber}).
 */
@ParseClassName("ContactGroup")
public class ContactBean extends ParseObject {

    /** Untyped, so that callers may cast the stored contacts list to the list type they read. */
    @Override
    public List getList(String key) {
        return super.getList(key);
    }
}
