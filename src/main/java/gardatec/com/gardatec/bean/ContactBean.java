package gardatec.com.gardatec.bean;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A saved group of guests, "ContactGroup" on the Parse server: name, owner and contacts ({name, phoneNumber}).
 */
@ParseClassName("ContactGroup")
public class ContactBean extends ParseObject {
}
