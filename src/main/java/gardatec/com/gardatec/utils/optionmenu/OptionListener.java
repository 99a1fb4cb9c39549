/*
 * Receives the id of the option row that was tapped.
 */
package gardatec.com.gardatec.utils.optionmenu;

public interface OptionListener {

    void onOptionClicked(int optionId);
}
