/*
 * Shows the events held in SessionData as swipeable pages, opening at the position passed in the
 * intent. onCreate reads the intent extras, fetches the shared list and hands it, with the
 * animation name, to an adapter that builds one EventFragment per position. The activity also
 * publishes itself in AppConstants.eventDetails until it is destroyed.
 */
package gardatec.com.gardatec;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.utils.AppConstants;
import gardatec.com.gardatec.utils.PageTransformer;
import gardatec.com.gardatec.utils.SessionData;

public class EventDetails extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;

    private ArrayList<Event> eventList = new ArrayList<>();
    /**
     * Static, so the id from the most recent onCreate can be read from other classes and outlives
     * this activity.
     */
    public static int imageId;
    String animationName = "";

    int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_details);
        ButterKnife.bind(this);

        // Missing extras default to page 0 and id 0; getStringExtra returns null when "animation"
        // is absent, which replaces the empty default.
        pos = getIntent().getIntExtra("pos", 0);
        imageId = getIntent().getIntExtra("id", 0);
        animationName = getIntent().getStringExtra("animation");
        eventList = SessionData.getInstance().getEventList();

        init();

        // Set last, once the pager already has its adapter.
        AppConstants.eventDetails = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field keeps no destroyed screen reachable.
        if (AppConstants.eventDetails == this)
            AppConstants.eventDetails = null;
    }

    private void init() {
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), eventList, animationName));
        // Called after setAdapter because the pager needs the page count; a position past the end
        // is clamped to the last page.
        pager.setCurrentItem(pos);
        pager.setPageTransformer(false, new PageTransformer());
    }

    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Static, so each new adapter overwrites it with its list size and every instance's
         * getCount returns that value; later changes to the list size are not seen until another
         * adapter is built.
         */
        private static int NUM_ITEMS;
        ArrayList<Event> eventList;
        String animationName;

        public MyPagerAdapter(FragmentManager fragmentManager, ArrayList<Event> eventList, String animationName) {
            super(fragmentManager);
            this.eventList = eventList;
            NUM_ITEMS = eventList.size();
            this.animationName = animationName;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            return EventFragment.newInstance(position, eventList, animationName);
        }

        // Returns the page title
        @Override
        public CharSequence getPageTitle(int position) {
            // For example, position 2 gives "Page 2".
            return "Page " + position;
        }
    }
}
