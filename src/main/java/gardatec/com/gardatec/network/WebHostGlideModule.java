package gardatec.com.gardatec.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Sends the pictures the screens load by https URL (place photos) to the same web host as
 * NetworkRequest when its setting {@value NetworkRequest#HOST_SETTING} is given; without it Glide
 * loads them as they are. Registered in the manifest.
 */
public class WebHostGlideModule implements GlideModule {

    /**
     * Glide's default settings are kept.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend puts this loader before the loaders Glide registers itself, so it is asked first
        // for each string.
        registry.prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // The network fetch is left to Glide's GlideUrl loader, found through the factory.
                ModelLoader<GlideUrl, InputStream> urls = factory.build(GlideUrl.class, InputStream.class);
                return new ModelLoader<String, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull String url, int width, int height, @NonNull Options options) {
                        return urls.buildLoadData(new GlideUrl(NetworkRequest.toWebHost(url)), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull String url) {
                        return !NetworkRequest.toWebHost(url).equals(url);
                    }
                };
            }

            // Nothing is held, so there is nothing to release.
            @Override
            public void teardown() {
            }
        });
    }
}
