package gardatec.com.gardatec.fastscrollalphabet;

/**
 * One letter of the fast scroller: the letter and the first list row starting with it. isActive
 * marks the letter of the rows now on screen.
 */
public class AlphabetItem {
    public int position;
    public String word;
    public boolean isActive;

    public AlphabetItem(int position, String word, boolean isActive) {
        this.position = position;
        this.word = word;
        this.isActive = isActive;
    }
}
