/*
 * Prepares the local store and Parse when the app process starts, before any screen runs.
 */
package gardatec.com.gardatec;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;

import gardatec.com.gardatec.bean.ContactBean;
import gardatec.com.gardatec.bean.Event;
import gardatec.com.gardatec.utils.LocalStore;

/**
 * Starts Parse on the server that the settings name and registers the app's Parse classes.
 */
public class GardatecApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that LocalStore.db(), which liked keywords use, is ready for every screen.
        LocalStore.init(this);
        // Parse subclasses must be registered before Parse.initialize, so that fetched objects
        // come back as Event and ContactBean.
        ParseObject.registerSubclass(Event.class);
        ParseObject.registerSubclass(ContactBean.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
