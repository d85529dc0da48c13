package com.pellaza.clookspro;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        initSingletons();
    }


    /**
     * Returns the static field, which is never assigned here, so the result is null.
     */
    protected MyApplication initSingletons() {

        return myApplication;
    }

}
