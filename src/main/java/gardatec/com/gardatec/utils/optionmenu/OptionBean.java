/*
 * Holds one menu option: an id, which is also used as the row text's string resource and is
 * reported on click, and an image resource, where -1 means no image.
 */
package gardatec.com.gardatec.utils.optionmenu;

public class OptionBean {

    private int id;
    private int optionImage = -1;
    public OptionBean(int id, int optionImage){
        this.id=id;
        this.optionImage = optionImage;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOptionImage() {
        return optionImage;
    }

    public void setOptionImage(int optionImage) {
        this.optionImage = optionImage;
    }
}
