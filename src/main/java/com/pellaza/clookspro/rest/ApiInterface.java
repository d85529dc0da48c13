/*
 * Declares the Retrofit endpoints that the app calls on its server. Each method returns a Call,
 * which sends nothing until it is executed or enqueued, and a relative path such as "login" is
 * resolved against the client's base URL. The login, lists, register, reset-password and cities
 * calls carry no token. The months, calendar, slot, user and signed-url calls send it in the
 * Authorization header. Upload is the one method with no fixed path: it goes to whatever address
 * the caller passes.
 */
package com.pellaza.clookspro.rest;

import com.pellaza.clookspro.models.FetchBookingResponse;
import com.pellaza.clookspro.models.FetchCalendarDetailRequest;
import com.pellaza.clookspro.models.FetchCalendarResponse;
import com.pellaza.clookspro.models.FetchCitiesRequest;
import com.pellaza.clookspro.models.FetchCitiesResponse;
import com.pellaza.clookspro.models.FetchListsResponse;
import com.pellaza.clookspro.models.FetchMonthResponse;
import com.pellaza.clookspro.models.ForgotPasswordRequest;
import com.pellaza.clookspro.models.ForgotPasswordResponse;
import com.pellaza.clookspro.models.LoginUserRequest;
import com.pellaza.clookspro.models.LoginUserResponse;
import com.pellaza.clookspro.models.RegisterUserRequest;
import com.pellaza.clookspro.models.RegisterUserResponse;
import com.pellaza.clookspro.models.SignedUrl;
import com.pellaza.clookspro.models.SubmitCalendarRequest;
import com.pellaza.clookspro.models.SubmitCalendarResponse;
import com.pellaza.clookspro.models.UpdateSlotRequest;
import com.pellaza.clookspro.models.UpdateUserRequest;
import com.pellaza.clookspro.models.UserProfileResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The server's calls; token is "basic " + the token that login handed out.
 */
public interface ApiInterface {

    /**
     * The response is where a token for the Authorization header comes from; the login test stores
     * it and sends it back with the "basic " prefix.
     */
    @POST("login")
    Call<LoginUserResponse> loginUser(@Body LoginUserRequest loginUserRequest);

    @GET("lists")
    Call<FetchListsResponse> fetchLists();

    @POST("register")
    Call<RegisterUserResponse> registerUser(@Body RegisterUserRequest registerUserRequest);

    @POST("reset-password")
    Call<ForgotPasswordResponse> resetPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @POST("cities")
    Call<FetchCitiesResponse> fetchCities(@Body FetchCitiesRequest fetchCitiesRequest);

    /**
     * The header value goes out exactly as passed, so callers must add the "basic " prefix
     * themselves, as the login test does with "basic " + token.
     */
    @GET("months")
    Call<FetchMonthResponse> fetchMonthList(@Header("Authorization") String token);

    @POST("calendar/detail")
    Call<FetchCalendarResponse> fetchCalendarDetail(@Header("Authorization") String token,
                                                    @Body FetchCalendarDetailRequest request);

    @POST("calendar")
    Call<SubmitCalendarResponse> submitCalendar(@Header("Authorization") String token,
                                                @Body SubmitCalendarRequest request);

    @POST("slot")
    Call<FetchCalendarResponse> updateSlot(@Header("Authorization") String token,
                                           @Body UpdateSlotRequest request);

    /**
     * The profile is fetched by POST, using the same request body type that login sends.
     */
    @POST("user")
    Call<UserProfileResponse> fetchUser(@Header("Authorization") String token,
                                        @Body LoginUserRequest request);

    /**
     * The reply is read as a FetchBookingResponse even though the request updates the profile.
     */
    @POST("user/update")
    Call<FetchBookingResponse> updateProfile(@Header("Authorization") String token,
                                             @Body UpdateUserRequest request);

    @GET("signed-url")
    Call<SignedUrl> fetchSignedUrl(@Header("Authorization") String token);

    @PUT
    Call<ResponseBody> upload(@Url String url, @Body RequestBody file);
}
