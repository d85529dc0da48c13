package com.pellaza.clookspro.rest;

import android.os.Handler;
import android.os.Looper;

import com.pellaza.clookspro.models.FetchCitiesRequest;
import com.pellaza.clookspro.models.ServiceCategory;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients and holds the lists that sign-up and profile offer. The server's
 * address is the system property "api.base.url", this machine by default.
 */
public class ApiClient {

    public static final String[] TITLE_ARRAY_LIST = {"Mr", "Mrs", "Miss", "Ms"};

    /**
     * Filled from the server by LoginActivity; services are in the order cook, cleaning, baby
     * sitting.
     */
    public static ArrayList<FetchCitiesRequest> STATE_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<ServiceCategory> SERVICES_ARRAY_LIST = new ArrayList<>();

    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static Retrofit getClient() {
        return getClient(System.getProperty("api.base.url", "http://localhost:8080/"));
    }

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}
