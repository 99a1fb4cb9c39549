package gardatec.com.gardatec.customeinterface;

import android.widget.ImageView;

/**
 * Told when an event's tile is clicked, with its image for the shared transition.
 */
public interface CustomClickListener {

    void customClick(ImageView ivEventImage, int pos);
}
