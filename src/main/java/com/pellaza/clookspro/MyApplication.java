/*
 * Application subclass that, when the application object is created, initialises the global
 * Universal Image Loader singleton with its default configuration.
 */
package com.pellaza.clookspro;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    private static MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        initSingletons();
    }


    protected MyApplication initSingletons() {
        // Runs in onCreate so the loader is configured before any activity asks it to load images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        return myApplication;
    }

}
