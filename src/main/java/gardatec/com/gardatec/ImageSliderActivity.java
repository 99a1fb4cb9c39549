/*
 * Shows a swipeable, full-screen pager of zoomable images whose sources arrive as a list of
 * strings in the launching Intent, opening on a chosen page. getIntent packs the list and the
 * start index. onCreate reads them back, gives the list to CustomPagerAdapter, links the circle
 * indicator to the pager and moves to the start page. For each page the adapter inflates a layout,
 * starts a Glide load into its zoom view and hides a progress bar when the load ends.
 */
package gardatec.com.gardatec;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import gardatec.com.gardatec.zoomimage.ZoomageView;

public class ImageSliderActivity extends AppCompatActivity {

    /**
     * Intent extra keys. The list key is private, so callers go through getIntent to supply the
     * list.
     */
    private static final String IMAGE_LIST = "image_list";
    public static final String SELECTED_POSITION = "selected_position";

    /**
     * ArrayList is Serializable, so putExtra stores it as a Serializable extra, which matches the
     * getSerializableExtra read in onCreate.
     */
    public static Intent getIntent(Context context, ArrayList<String> imageList, int selectedPosition) {
        Intent intent = new Intent(context, ImageSliderActivity.class);
        intent.putExtra(IMAGE_LIST, imageList);
        intent.putExtra(SELECTED_POSITION, selectedPosition);
        return intent;
    }

    ImageView mBack;
    ViewPager imagePager;
    CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        imagePager = (ViewPager) findViewById(R.id.imagePager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        mBack = (ImageView) findViewById(R.id.mBack);

        // The back view only closes this activity.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This is an unchecked cast. A missing extra yields null, which the adapter reports as
        // zero pages.
        ArrayList<String> imageList = (ArrayList<String>) getIntent().getSerializableExtra(IMAGE_LIST);
        // Without the extra, the pager opens on page 0.
        int selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);

        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(ImageSliderActivity.this, imageList);
        imagePager.setAdapter(mCustomPagerAdapter);
        // The indicator is linked after the adapter is set, so it can read the page count.
        indicator.setViewPager(imagePager);

        imagePager.setCurrentItem(selectedPosition);
    }

    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;
        private ArrayList<String> imageList;

        public CustomPagerAdapter(Context mContext, ArrayList<String> imageList) {
            this.mContext = mContext;
            this.imageList = imageList;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_zoomable_image, collection, false);

            ZoomageView zoomageView = (ZoomageView) layout.findViewById(R.id.myZoomageView);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

            // Hide the progress bar once loading ends, whether it succeeded or failed
            Glide.with(mContext).load(imageList.get(position))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false leaves Glide's own handling in place, so the target
                            // still gets the error drawable or the loaded image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(zoomageView);

            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the same layout that instantiateItem added for this position.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return imageList != null ? imageList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so an identity check is enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the zero-based index as a number. For example, position 3 gives "3".
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.ENGLISH, "%d", position);
        }

    }
}
