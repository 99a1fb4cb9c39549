package gardatec.com.gardatec.bean;

/**
 * One item of an event's schedule: what happens, from when and until when.
 * The getters never return null, so the list can call length() on them.
 */
public class ActivityData {

    private int id;
    private String whatsHappening = "";
    private String from = "";
    private String to = "";

    public ActivityData() {
    }

    /**
     * Takes the values as read from a stored schedule item, where each one may be a String or null.
     */
    public ActivityData(int id, Object whatsHappening, Object from, Object to) {
        this.id = id;
        setWhatsHappening(textOf(whatsHappening));
        setFrom(textOf(from));
        setTo(textOf(to));
    }

    private static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWhatsHappening() {
        return whatsHappening;
    }

    public void setWhatsHappening(String whatsHappening) {
        this.whatsHappening = whatsHappening == null ? "" : whatsHappening;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from == null ? "" : from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to == null ? "" : to;
    }
}
