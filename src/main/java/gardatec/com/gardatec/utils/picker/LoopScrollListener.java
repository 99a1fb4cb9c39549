/*
 * Declares one callback, onItemSelect, that receives the selected item as an int.
 */
package gardatec.com.gardatec.utils.picker;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
