package gardatec.com.gardatec.bean;

/**
 * A marker point of an event's map. The code only names it as the element type of its marker
 * lists, which stay empty, so it holds nothing.
 */
public class LatLong {
}
