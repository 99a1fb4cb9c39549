package gardatec.com.gardatec.bean;

import java.util.Date;

/**
 * One chat message as shown in the chat list. objectId is the sender's user id.
 */
public class ChatUserData {

    private String message;
    private String firstName;
    private Date createdAt;
    private String objectId;
    private String imgageUrl;

    public ChatUserData(String message, String firstName, Date createdAt, String objectId, String imgageUrl) {
        this.message = message;
        this.firstName = firstName;
        this.createdAt = createdAt;
        this.objectId = objectId;
        this.imgageUrl = imgageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getObjectId() {
        return objectId;
    }

    /** The sender's profile picture URL, "" when there is none. */
    public String getImgageUrl() {
        return imgageUrl;
    }
}
