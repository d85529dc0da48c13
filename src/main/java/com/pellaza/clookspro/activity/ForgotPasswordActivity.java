/*
 * Collects an email address, checks it locally, and asks the server to send a password reset.
 * Tapping send hides the keyboard and runs resetPassword, which rebuilds the request from the
 * field, validates it, and only then calls attemptPasswordReset. A progress bar shows while the
 * call runs and is hidden when it answers or fails. A successful reply opens the login screen and
 * closes this one.
 */
package com.pellaza.clookspro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.ForgotPasswordRequest;
import com.pellaza.clookspro.models.ForgotPasswordResponse;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;
import com.pellaza.clookspro.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    private EditText edtEmail;
    private Button btnSubmit;
    private ProgressBar progressBar;
    /**
     * getInputData recreates this on every submit, so it holds the field text as it was at the
     * latest tap.
     */
    private ForgotPasswordRequest forgotPasswordRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        initViews();
    }

    private void initViews() {
        edtEmail = findViewById(R.id.edt_email);
        btnSubmit = findViewById(R.id.btn_send);

        progressBar = findViewById(R.id.progressBar);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * Hide softKeyboard on Submit
                 */
                Util.hideKeyboard(ForgotPasswordActivity.this);

                resetPassword();
            }
        });
    }

    private void resetPassword() {
        /*
          Get input data using UI views
         */
        getInputData();

        // Reset errors.
        edtEmail.setError(null);

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(forgotPasswordRequest.getEmail())) {
            edtEmail.setError(getString(R.string.error_field_required));
            focusView = edtEmail;
            cancel = true;
        } else if (!forgotPasswordRequest.getEmail().contains("@")
                || !forgotPasswordRequest.getEmail().contains(".")) {
            edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = edtEmail;
            cancel = true;
        }

        // Only one field is validated, so focusView is set whenever cancel is true.
        if (cancel) {
            /*
             * There was an error; don't attempt the reset
             * and focus the first form field with an error.
             */
            focusView.requestFocus();

        } else {
            /*
             * All ok, forward it to server
             */
            attemptPasswordReset();
        }
    }

    private void attemptPasswordReset() {
        if (forgotPasswordRequest != null) {

            progressBar.setVisibility(View.VISIBLE);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ForgotPasswordResponse> call = apiInterface.resetPassword(forgotPasswordRequest);
            call.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    Log.d("onResponse: body", response.raw().request().toString() + "");
                    if (response.body() != null) {
                        // On success, LoginActivity starts and this activity finishes, so Back
                        // does not return to the form. Otherwise the user stays on the form to
                        // retry, with the server's message shown.
                        if (response.body().getResult().getSuccess()) {
                            Toast.makeText(ForgotPasswordActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                        }
                        Log.d("onResponse: body", response.message() + "");
                    } else {

                        Log.d("onResponse: errorBody", response.message() + "");
                    }

                    // Hidden after any response, including one with a null body, just as onFailure
                    // hides it below.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    Log.d("onFailure: ", "failed");

                    Snackbar.make(progressBar, t.getMessage(), Snackbar.LENGTH_LONG).show();

                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void getInputData() {
        // A new request object for each submit, holding the text exactly as typed, without
        // trimming.
        forgotPasswordRequest = new ForgotPasswordRequest();
        forgotPasswordRequest.setEmail(edtEmail.getText().toString());
    }
}
