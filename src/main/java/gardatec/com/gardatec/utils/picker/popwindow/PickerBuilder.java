package gardatec.com.gardatec.utils.picker.popwindow;

import android.content.Context;
import android.graphics.Color;

/**
 * The settings both picker popups' builders take: the button texts, colours and sizes and the
 * wheels' text size. B is the builder itself, so that calls chain.
 */
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    final Context context;
    String textCancel = "Cancel";
    String textConfirm = "Confirm";
    int colorCancel = Color.parseColor("#999999");
    int colorConfirm = Color.parseColor("#303F9F");
    int btnTextSize = 16;
    int viewTextSize = 25;

    PickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B textCancel(String textCancel) {
        this.textCancel = textCancel;
        return self();
    }

    public B textConfirm(String textConfirm) {
        this.textConfirm = textConfirm;
        return self();
    }

    public B colorCancel(int colorCancel) {
        this.colorCancel = colorCancel;
        return self();
    }

    public B colorConfirm(int colorConfirm) {
        this.colorConfirm = colorConfirm;
        return self();
    }

    public B btnTextSize(int textSize) {
        this.btnTextSize = textSize;
        return self();
    }

    public B viewTextSize(int textSize) {
        this.viewTextSize = textSize;
        return self();
    }
}
