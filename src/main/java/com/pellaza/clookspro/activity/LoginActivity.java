/*
 * Runs the sign-in screen. onCreate inflates the layout, wires the three tappable views and starts
 * loading the state and service lists without waiting for the user. A login tap hides the keyboard
 * and runs login(), which validates both fields and calls attemptLogin() only when both pass.
 * attemptLogin() posts the credentials, and on success moves on and closes this screen. Both
 * network calls get their Retrofit client from ApiClient, whose executor posts callbacks to the
 * main looper, so the callbacks update views directly.
 */
package com.pellaza.clookspro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.FetchListsResponse;
import com.pellaza.clookspro.models.LoginUserRequest;
import com.pellaza.clookspro.models.LoginUserResponse;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;
import com.pellaza.clookspro.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: logs in with email and password, stores the token and email in app_pref and
 * opens the calendar. It also loads the states and service categories that sign-up and profile
 * offer.
 */
public class LoginActivity extends AppCompatActivity {

    private AutoCompleteTextView edtEmail;
    private EditText edtPassword;
    private ProgressBar progressBar;
    /**
     * Rebuilt on every login tap from the current field text. attemptLogin sends it, and its
     * response callback reads the email back from it for saving.
     */
    private LoginUserRequest loginUserRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        // Runs on every creation and does not block the screen. The lists land in ApiClient
        // whenever the response arrives.
        fetchLists();
    }

    private void initViews() {
        edtEmail = findViewById(R.id.tv_email);
        edtPassword = findViewById(R.id.edt_password);
        progressBar = findViewById(R.id.progressBar);

        Button btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(LoginActivity.this);
                login();
            }
        });

        TextView tvSignUp = findViewById(R.id.tv_sign_up);
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished here, so pressing back from sign-up returns to it.
                startActivity(new Intent(LoginActivity.this, SignUpFormActivity.class));
            }
        });

        TextView tvForgot = findViewById(R.id.tv_forgot_password);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    private void login() {
        loginUserRequest = new LoginUserRequest();
        // Text is taken exactly as typed, without trimming, so a leading or trailing space is
        // checked and sent with the rest.
        loginUserRequest.setEmail(edtEmail.getText().toString());
        loginUserRequest.setPassword(edtPassword.getText().toString());

        // Reset errors.
        edtEmail.setError(null);
        edtPassword.setError(null);

        // Stays null only when every check passes. Any failing field sets it, and that blocks the
        // request.
        View focusView = null;

        // Password is checked before email, so when both fail, the email field wins focus because
        // it is assigned last.
        if (TextUtils.isEmpty(loginUserRequest.getPassword())) {
            edtPassword.setError(getString(R.string.error_field_required));
            focusView = edtPassword;
        }
        // An empty email gets the required-field error. Otherwise it must contain both '@' and '.'
        // anywhere: "a@b" fails for lack of a dot, while "a.b@c" passes.
        if (TextUtils.isEmpty(loginUserRequest.getEmail())) {
            edtEmail.setError(getString(R.string.error_field_required));
            focusView = edtEmail;
        } else if (!loginUserRequest.getEmail().contains("@")
                || !loginUserRequest.getEmail().contains(".")) {
            edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = edtEmail;
        }

        // On a failed check, focus jumps to the offending field and no request is made.
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            attemptLogin();
        }
    }

    private void attemptLogin() {
        // Shown before the call. Each callback path hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Each call builds a fresh Retrofit client from ApiClient, pointed at the configured base
        // URL.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginUserResponse> call = apiInterface.loginUser(loginUserRequest);
        call.enqueue(new Callback<LoginUserResponse>() {
            @Override
            public void onResponse(Call<LoginUserResponse> call, Response<LoginUserResponse> response) {
                Log.d("onResponse: body", response.raw().request().toString() + "");
                // Retrofit leaves the body null for a non-2xx status. In that case only the status
                // message is logged and the user is shown nothing.
                if (response.body() != null) {
                    // The server's message is shown whether or not the login succeeded.
                    Toast.makeText(LoginActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                    if (response.body().getResult().getSuccess()) {
                        SharedPreferences.Editor editor = getSharedPreferences("app_pref", MODE_PRIVATE).edit();
                        editor.putString("user_token", response.body().getToken());
                        editor.putString("user_email", loginUserRequest.getEmail());
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the next screen can already read both values.
                        editor.apply();
                        startActivity(new Intent(LoginActivity.this, CalendarActivity.class));
                        // finish() removes this screen from the back stack, so back from the
                        // calendar does not return to login.
                        finish();
                    }
                } else {
                    Log.d("onResponse: errorBody", response.message() + "");
                }
                // Runs after every response that reaches onResponse, successful or not.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<LoginUserResponse> call, Throwable t) {
                Log.d("onFailure: ", "failed");
                // The exception's message is shown for a failed request, with no retry.
                Snackbar.make(progressBar, t.getMessage(), Snackbar.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces ApiClient's state and service lists with the server's.
     */
    private void fetchLists() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FetchListsResponse> call = apiInterface.fetchLists();
        call.enqueue(new Callback<FetchListsResponse>() {
            @Override
            public void onResponse(Call<FetchListsResponse> call, Response<FetchListsResponse> response) {
                // Lists are replaced only on a successful reply. Otherwise ApiClient keeps what it
                // held, which is empty lists at start.
                if (response.body() != null && response.body().getResult().getSuccess()) {
                    // Assigned by reference, not copied. Any screen reading the static fields sees
                    // these exact list objects.
                    ApiClient.STATE_ARRAY_LIST = response.body().getStates();
                    ApiClient.SERVICES_ARRAY_LIST = response.body().getServices();
                } else {
                    Log.d("onResponse: errorBody", response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<FetchListsResponse> call, Throwable t) {
                Log.d("onFailure: ", "failed");
                // progressBar is used only to find a parent for the Snackbar, so its visibility
                // does not matter. No retry follows, so the lists stay as they were.
                Snackbar.make(progressBar, t.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
