/*
 * Shows a user's profile form, fills it from the server, lets the user tick cooking, cleaning and
 * baby-sitting types with hourly rates, and sends the edited profile back. The tick state lives on
 * the TypeId objects in ApiClient.SERVICES_ARRAY_LIST, where index 0 holds the cuisine types, 1
 * the cleaning types and 2 the baby-sitting types. The grid adapters write ticks and rates into
 * that shared list, fetchUserProfile marks the saved ones, and getInputData reads it to build the
 * request. On resume, fetchUserProfile loads the user and then calls fetchSignedUrl, whose two
 * URLs uploadFile later needs when a new profile picture is picked.
 */
package com.pellaza.clookspro.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.FetchBookingResponse;
import com.pellaza.clookspro.models.LoginUserRequest;
import com.pellaza.clookspro.models.ProfileServices;
import com.pellaza.clookspro.models.SignedUrl;
import com.pellaza.clookspro.models.TypeId;
import com.pellaza.clookspro.models.UpdateUserRequest;
import com.pellaza.clookspro.models.User;
import com.pellaza.clookspro.models.UserProfileResponse;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;
import com.pellaza.clookspro.utils.CircleImageView;
import com.pellaza.clookspro.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Request code for the image picker; onActivityResult acts only when a result carries this
     * code together with RESULT_OK and non-null data.
     */
    private static final int RC_CODE_PICKER = 2000;
    private CircleImageView ivProfilePic;
    private ImageView ivCoverPic, ivEditProfile;
    /**
     * Static so that the static nested DatePickerFragment, which has no reference to the activity
     * instance, can write edtDOB; each initViews call reassigns these to the current instance's
     * views.
     */
    private static EditText edtTitle, edtFName, edtLName, edtPassword, edtMobile,
            edtHouse, edtStreet, edtState, edtCity, edtPincode, edtBio, edtCookRate,
            edtBabyRate;
    private static TextView edtGender, edtDOB;
    private static TextView sep1;
    private static AutoCompleteTextView edtEmail;
    private static LinearLayout llCook, llCleaner, llBabySitter;
    private static GridView cuisineList, cleaningList, babySittingList;
    private ProgressBar progressBar;
    private static CuisineListAdapter cuisineAdapter;
    private static CleaningListAdapter cleaningAdapter;
    private static BabySittingListAdapter babySittingAdapter;
    private static CheckBox chkCook, chkCleaner, chkBabySitter;
    private static Spinner spnCity, spnState, spnGender, spnTitle;
    private TextView tvUserName;
    private static Button submit;
    /**
     * Static list that getInputData rebuilds on every submit and passes to the request; onCreate
     * clears it too, since a static field keeps entries left by an earlier instance of this
     * activity.
     */
    private static ArrayList<ProfileServices> servicesToSend = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * Filled with the server's saved services by fetchUserProfile; the loops in getInputData
     * declare locals of the same name, so they never touch this field.
     */
    private ArrayList<ProfileServices> profileServices = new ArrayList<>();
    /**
     * Set from the signed-URL response in fetchSignedUrl; uploadFile uses it as the client base
     * and partUrl as the upload path.
     */
    private String preSignedUrl = "";
    private String partUrl = "";
    /**
     * Rebuilt from the form by getInputData on every submit; editUser validates it and attemptEdit
     * sends it.
     */
    private UpdateUserRequest updateUserRequest;
    /**
     * Stays null until fetchUserProfile gets a successful response; onResume refetches the profile
     * for as long as it is null.
     */
    private User userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.header_profile);
        initViews();
        getSupportActionBar().setTitle("Profile");
        // Holds user_token and user_email for every server call here; the first such call comes
        // from onResume, which runs after this assignment.
        preferences = getSharedPreferences("app_pref", MODE_PRIVATE);
        servicesToSend.clear();

    }

    /**
     * Finds every view and wires its listener; the three service checkboxes build their grid
     * adapters only when ticked, each from its own index in ApiClient.SERVICES_ARRAY_LIST.
     */
    private void initViews() {

        progressBar = findViewById(R.id.progressBar);
        ivProfilePic = findViewById(R.id.iv_profile_pic);
        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first image returned is used in onActivityResult, matching the limit of
                // one asked for here.
                Intent intent = new Intent(ProfileActivity.this, ImagePickerActivity.class);
                intent.putExtra("folderMode", false);
                intent.putExtra("mode", 1);
                intent.putExtra("limit", 1);
                intent.putExtra("showCamera", false);
                intent.putExtra("imageTitle", "Tap to select images");
                intent.putExtra("imageDirectory", "Camera");
                startActivityForResult(intent, RC_CODE_PICKER);
            }
        });
        ivCoverPic = findViewById(R.id.iv_cover);
        ivEditProfile = findViewById(R.id.iv_edit_profile);
        ivEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvUserName = findViewById(R.id.tvUsername);
        edtTitle = findViewById(R.id.edt_title);
        edtFName = findViewById(R.id.edt_fname);
        edtLName = findViewById(R.id.edt_lname);
        edtGender = findViewById(R.id.edt_gender);
        edtDOB = findViewById(R.id.edt_dob);
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment writes the chosen date straight into the static edtDOB field
                // instead of returning it to this activity.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(ProfileActivity.this.getSupportFragmentManager(), "datePicker");
            }
        });
        edtEmail = findViewById(R.id.tv_email);
        edtPassword = findViewById(R.id.edt_password);
        edtMobile = findViewById(R.id.edt_mobile);
        edtHouse = findViewById(R.id.edt_house_no);
        edtStreet = findViewById(R.id.edt_street);
        edtState = findViewById(R.id.edt_state);
        edtCity = findViewById(R.id.edt_city);
        edtPincode = findViewById(R.id.edt_pincode);
        edtCookRate = findViewById(R.id.edt_cook_rate);
        edtBabyRate = findViewById(R.id.edt_baby_rate);
        llCook = findViewById(R.id.cook_sub_layout);
        llCleaner = findViewById(R.id.cleaner_sub_layout);
        llBabySitter = findViewById(R.id.baby_sub_layout);
        cuisineList = findViewById(R.id.cuisine_list);
        cleaningList = findViewById(R.id.cleaning_list);
        babySittingList = findViewById(R.id.baby_sitting_list);
        chkCook = findViewById(R.id.chk_cook);
        chkCook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A new adapter is built on every tick from the shared type list, so ticks made
                // earlier or loaded by fetchUserProfile show up; unticking only hides the section
                // and leaves those ticks in the model, where getInputData still finds them.
                if (isChecked) {
                    // Index 0 of SERVICES_ARRAY_LIST is the cuisine group; the adapter gets that
                    // group's own list object, so its listener's changes land in the model that
                    // getInputData reads.
                    cuisineAdapter = new CuisineListAdapter(ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes());
                    cuisineList.setAdapter(cuisineAdapter);
                    llCook.setVisibility(View.VISIBLE);
                    // sep1 is visible only while the cook section is hidden.
                    sep1.setVisibility(View.GONE);
                } else {
                    llCook.setVisibility(View.GONE);
                    sep1.setVisibility(View.VISIBLE);
                }

            }
        });
        chkCleaner = findViewById(R.id.chk_cleaner);
        chkCleaner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Index 1 is the cleaning group; each of its rows carries its own rate field,
                    // unlike the cook and baby-sitting groups.
                    cleaningAdapter = new CleaningListAdapter(ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes());
                    cleaningList.setAdapter(cleaningAdapter);
                    llCleaner.setVisibility(View.VISIBLE);
                } else {
                    llCleaner.setVisibility(View.GONE);
                }

            }
        });
        chkBabySitter = findViewById(R.id.chk_baby_sitter);
        chkBabySitter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Index 2 is the baby-sitting group, which shares the single edtBabyRate field
                    // for all its types.
                    babySittingAdapter = new BabySittingListAdapter(ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes());
                    babySittingList.setAdapter(babySittingAdapter);
                    llBabySitter.setVisibility(View.VISIBLE);
                } else {
                    llBabySitter.setVisibility(View.GONE);
                }

            }
        });
        edtBio = findViewById(R.id.edt_bio);
        submit = findViewById(R.id.btn_signup);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so that any error messages set by editUser are not
                // covered.
                Util.hideKeyboard(ProfileActivity.this);
                editUser();
            }
        });
        // Finding sep1 last is enough because the only code that reads it is the chkCook listener,
        // which runs on a user tick after initViews has returned.
        sep1 = findViewById(R.id.sep1);
    }

    /**
     * Copies the form into a new request, clears every old error, runs each check, and calls
     * attemptEdit only when none fails; a failed check marks its field and sends no request.
     */
    private void editUser() {

        getInputData();

        // Reset errors.
        edtTitle.setError(null);
        edtFName.setError(null);
        edtLName.setError(null);
        edtGender.setError(null);
        edtDOB.setError(null);
        edtEmail.setError(null);
        edtPassword.setError(null);
        edtMobile.setError(null);
        edtHouse.setError(null);
        edtStreet.setError(null);
        edtState.setError(null);
        edtCity.setError(null);
        edtPincode.setError(null);
        edtBio.setError(null);
        edtCookRate.setError(null);
        edtBabyRate.setError(null);

        // The checks run in the reverse of the order getInputData reads the fields, so the last
        // one to fail sets focusView; for example, with both the pincode and the mobile empty,
        // pincode sets it first, then mobile overwrites it and gets the focus.
        boolean cancel = false;
        View focusView = null;

        // A ticked cuisine or baby-sitting type is sent with its section's rate.
        if (rateMissing(2, edtBabyRate)) {
            edtBabyRate.setError(getString(R.string.error_field_required));
            focusView = edtBabyRate;
            cancel = true;
        }
        // Index 0 is cooking: any ticked cuisine needs edtCookRate filled.
        if (rateMissing(0, edtCookRate)) {
            edtCookRate.setError(getString(R.string.error_field_required));
            focusView = edtCookRate;
            cancel = true;
        }
        // Cleaning has no check here because its adapter refuses a tick unless that row's own rate
        // field has text.
        if (TextUtils.isEmpty(updateUserRequest.getShortBio())) {
            edtBio.setError(getString(R.string.error_field_required));
            focusView = edtBio;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getPincode())) {
            edtPincode.setError(getString(R.string.error_field_required));
            focusView = edtPincode;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getCity())) {
            edtCity.setError(getString(R.string.error_field_required));
            focusView = edtCity;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getState())) {
            edtState.setError(getString(R.string.error_field_required));
            focusView = edtState;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getStreet())) {
            edtStreet.setError(getString(R.string.error_field_required));
            focusView = edtStreet;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getBuildingNumber())) {
            edtHouse.setError(getString(R.string.error_field_required));
            focusView = edtHouse;
            cancel = true;
        }
        // Any mobile shorter than 10 characters fails with the required-field message; for
        // example, "98765" fails and "9876543210" passes, since only the length is checked.
        if (TextUtils.isEmpty(updateUserRequest.getMobile()) || updateUserRequest.getMobile().length() < 10) {
            edtMobile.setError(getString(R.string.error_field_required));
            focusView = edtMobile;
            cancel = true;
        }
        // Four characters is the minimum; "abc" fails and "abcd" passes.
        if (TextUtils.isEmpty(updateUserRequest.getPassword()) || updateUserRequest.getPassword().length() < 4) {
            edtPassword.setError(getString(R.string.error_invalid_password));
            focusView = edtPassword;
            cancel = true;
        }
        // The email test only looks for an '@' and a '.' anywhere in the text, so "a.b@c" passes
        // while "ab@c" fails with the invalid-email message.
        if (TextUtils.isEmpty(updateUserRequest.getEmail())) {
            edtEmail.setError(getString(R.string.error_field_required));
            focusView = edtEmail;
            cancel = true;
        } else if (!updateUserRequest.getEmail().contains("@")
                || !updateUserRequest.getEmail().contains(".")) {
            edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = edtEmail;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getDob())) {
            edtDOB.setError(getString(R.string.error_field_required));
            focusView = edtDOB;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getGender())) {
            edtGender.setError(getString(R.string.error_field_required));
            focusView = edtGender;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getLastName())) {
            edtLName.setError(getString(R.string.error_field_required));
            focusView = edtLName;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getFirstName())) {
            edtFName.setError(getString(R.string.error_field_required));
            focusView = edtFName;
            cancel = true;
        }
        if (TextUtils.isEmpty(updateUserRequest.getTitle())) {
            edtTitle.setError(getString(R.string.error_field_required));
            focusView = edtTitle;
            cancel = true;
        }

        // Every branch that sets cancel also sets focusView, so focusView is non-null whenever
        // cancel is true.
        if (cancel) {
            // There was an error; focus the topmost form field with an error.
            focusView.requestFocus();
        } else {
            attemptEdit();
        }

    }

    /**
     * Returns true as soon as a ticked type is found in the group at this index while the rate
     * field is empty; for example, one ticked cuisine with an empty cook rate gives true, and a
     * group with no ticks gives false whatever the field holds.
     */
    private boolean rateMissing(int service, EditText edtRate) {
        for (TypeId typeId : ApiClient.SERVICES_ARRAY_LIST.get(service).getTypes()) {
            if (typeId.isChecked() && TextUtils.isEmpty(edtRate.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the request built by getInputData; editUser calls it only after getInputData has built
     * a new request.
     */
    private void attemptEdit() {

        if (updateUserRequest != null) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The header is "basic " followed by the token saved under user_token, with the
            // literal default used when none is saved.
            Call<FetchBookingResponse> call = apiInterface.updateProfile("basic " + preferences.getString("user_token", "DEFAULT_USER_TOKEN"), updateUserRequest);
            call.enqueue(new Callback<FetchBookingResponse>() {
                @Override
                public void onResponse(@NonNull Call<FetchBookingResponse> call, @NonNull Response<FetchBookingResponse> response) {
                    Log.d("onResponse: " + "body", "" + response.raw().request().toString());
                    // Whether the success flag is true or false, the server's result message is
                    // shown as a long toast; a response with no body is only logged.
                    if (response.body() != null) {

                        if (response.body().getResult().getSuccess()) {
                            Toast.makeText(ProfileActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(ProfileActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();

                        Log.d("onResponse: " + "body", "" + response.message());
                    } else {
                        Log.d("onResponse: " + "errorBody", "" + response.message());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FetchBookingResponse> call, @NonNull Throwable t) {
                    Log.d("onFailure: ", "failed");

                    // The snackbar is anchored on edtFName only so that it has a view to attach
                    // to, and shows the throwable's message.
                    Snackbar.make(edtFName, t.getMessage(), Snackbar.LENGTH_LONG).show();

                }
            });
        }
    }

    /**
     * Reads every text field into a new request, then gathers the ticked types of all three groups
     * into servicesToSend, each with the hourly rate of its group or, for cleaning, of its own
     * row.
     */
    private void getInputData() {

        updateUserRequest = new UpdateUserRequest();
        updateUserRequest.setTitle(edtTitle.getText().toString());
        updateUserRequest.setFirstName(edtFName.getText().toString());
        updateUserRequest.setLastName(edtLName.getText().toString());
        updateUserRequest.setGender(edtGender.getText().toString());
        updateUserRequest.setDob(edtDOB.getText().toString());
        updateUserRequest.setEmail(edtEmail.getText().toString());
        updateUserRequest.setPassword(edtPassword.getText().toString());
        updateUserRequest.setMobile(edtMobile.getText().toString());
        updateUserRequest.setBuildingNumber(edtHouse.getText().toString());
        updateUserRequest.setStreet(edtStreet.getText().toString());
        updateUserRequest.setState(edtState.getText().toString());
        updateUserRequest.setCity(edtCity.getText().toString());
        updateUserRequest.setPincode(edtPincode.getText().toString());
        updateUserRequest.setShortBio(edtBio.getText().toString());

        // Cleared first so that submitting twice does not send the same services twice.
        servicesToSend.clear();
        for (int i = 0; i < ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().size(); i++) {
            if (ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).isChecked()) {
                ProfileServices profileServices = new ProfileServices();
                profileServices.setServiceName(ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).getName());
                profileServices.setServiceId(ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).getId());
                // All ticked cuisines share the one cook rate; with "250" in edtCookRate and two
                // cuisines ticked, two entries go out, each at 250, and an empty field gives 0.
                profileServices.setHourlyRate(TextUtils.isEmpty(edtCookRate.getText()) ? 0 : Integer.parseInt(edtCookRate.getText().toString()));
                servicesToSend.add(profileServices);
            }
        }
        for (int i = 0; i < ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().size(); i++) {
            if (ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).isChecked()) {
                ProfileServices profileServices = new ProfileServices();
                profileServices.setServiceName(ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).getName());
                profileServices.setServiceId(ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).getId());
                // A cleaning type's rate is read from its minTime, where the cleaning adapter and
                // fetchUserProfile store it.
                profileServices.setHourlyRate(ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).getMinTime());
                servicesToSend.add(profileServices);
            }
        }
        for (int i = 0; i < ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().size(); i++) {
            if (ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).isChecked()) {
                ProfileServices profileServices = new ProfileServices();
                profileServices.setServiceName(ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).getName());
                profileServices.setServiceId(ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).getId());
                // Same pattern as the cuisine loop, with edtBabyRate as the shared rate and 0 when
                // it is empty.
                profileServices.setHourlyRate(TextUtils.isEmpty(edtBabyRate.getText()) ? 0 : Integer.parseInt(edtBabyRate.getText().toString()));
                servicesToSend.add(profileServices);
            }
        }

        updateUserRequest.setServices(servicesToSend);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shows the picked image at once, then uploads it from the same path; any other request
        // code, cancel, or null data is ignored.
        if (requestCode == RC_CODE_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            ivProfilePic.setImageURI(Uri.parse(ImagePicker.getImages(data).get(0).getPath()));
            String imagePath = ImagePicker.getImages(data).get(0).getPath();
            uploadFile(imagePath);
        }
    }

    /**
     * Grid adapter over the cuisine types; the list it is given is the same object as
     * SERVICES_ARRAY_LIST.get(0).getTypes(), and its checkbox listener writes ticks into that
     * shared model.
     */
    private class CuisineListAdapter extends BaseAdapter {

        ArrayList<TypeId> cuisineList = new ArrayList<>();

        public CuisineListAdapter(ArrayList<TypeId> cuisineList) {
            this.cuisineList = cuisineList;

        }

        @Override
        public int getCount() {
            return cuisineList.size();
        }

        @Override
        public Object getItem(int position) {
            return cuisineList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, as the types carry no separate id for the grid.
            return position;
        }

        /**
         * Inflates a cell and builds its listener only when no recycled view is given; otherwise
         * it reuses the holder stored in the view's tag, and in both cases it binds the item at
         * this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                final CuisineViewHolder holder;
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) ProfileActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.item_cuisine, null);

                    holder = new CuisineViewHolder();

                    holder.chkName = convertView.findViewById(R.id.chk_name);

                    // One listener is created for each inflated cell and lives on through
                    // recycling, so it cannot capture a position; it reads the position tag set
                    // during binding instead.
                    holder.chkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The type the cell is bound to now.
                            TypeId type = cuisineList.get((Integer) buttonView.getTag(R.id.chk_name));
                            if (isChecked) {
                                // A tick without a cook rate is refused: setChecked(false) fires
                                // this listener again, and its else branch clears the model tick
                                // for the same type.
                                if (edtCookRate.getText().toString().length() < 1) {
                                    holder.chkName.setChecked(false);
                                    Snackbar.make(edtCookRate, "Enter hourly rate first!", Snackbar.LENGTH_SHORT).show();
                                } else {
                                    // Matches by id over the shared list; as the adapter's list is
                                    // the same object, the match is at the position the tag points
                                    // to.
                                    for (int i = 0; i < cuisineList.size(); i++) {
                                        if (ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).getId() == type.getId()) {
                                            ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).setChecked(true);
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < cuisineList.size(); i++) {
                                    if (ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).getId() == type.getId()) {
                                        ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(i).setChecked(false);
                                    }
                                }
                            }
                        }
                    });

                    convertView.setTag(holder);
                } else {
                    holder = (CuisineViewHolder) convertView.getTag();
                }

                final TypeId typeId = cuisineList.get(position);

                if (typeId != null) {
                    // The cell may be recycled from another item: its listener reads this tag.
                    holder.chkName.setTag(R.id.chk_name, position);
                    holder.chkName.setText(typeId.getName());
                    // setChecked fires the listener above, so binding a ticked type while the cook
                    // rate is empty unticks it in the model as well as on screen.
                    holder.chkName.setChecked(typeId.isChecked());
                }

            } catch (Exception e) {

            }
            return convertView;
        }



    }

    private class CuisineViewHolder {

        private CheckBox chkName;

    }

    /**
     * Grid adapter over the cleaning types; each row has its own rate field, which is stored on
     * the type's minTime together with the tick.
     */
    private class CleaningListAdapter extends BaseAdapter {

        ArrayList<TypeId> cleaningList = new ArrayList<>();

        public CleaningListAdapter(ArrayList<TypeId> cleaningList) {
            this.cleaningList = cleaningList;

        }

        @Override
        public int getCount() {
            return cleaningList.size();
        }

        @Override
        public Object getItem(int position) {
            return cleaningList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                final CleaningViewHolder holder;
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) ProfileActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.item_cleaning, null);

                    holder = new CleaningViewHolder();

                    holder.chkName = convertView.findViewById(R.id.chk_name);
                    // The per-row rate field that a tick on this row requires and saves.
                    holder.edtCleaningRate = convertView.findViewById(R.id.edt_cleaning_rate);

                    holder.chkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The type the cell is bound to now.
                            TypeId type = cleaningList.get((Integer) buttonView.getTag(R.id.chk_name));
                            if (isChecked) {
                                // Only this row's rate field counts; the rates of other rows and
                                // the shared fields do not.
                                if (holder.edtCleaningRate.getText().toString().length() < 1) {
                                    holder.chkName.setChecked(false);
                                    Snackbar.make(holder.edtCleaningRate, "Enter hourly rate first!", Snackbar.LENGTH_SHORT).show();
                                } else {
                                    for (int i = 0; i < cleaningList.size(); i++) {
                                        if (ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).getId() == type.getId()) {
                                            // The tick and the parsed row rate are saved together,
                                            // so getInputData later sends this row's own rate.
                                            ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).setChecked(true);
                                            // The cleaning rate is stored in the min time field
                                            ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).setMinTime(Integer.parseInt(holder.edtCleaningRate.getText().toString()));
                                        }
                                    }
                                }
                            } else {
                                // Unticking clears both the tick and the stored rate, so a later
                                // tick has to save a rate again.
                                for (int i = 0; i < cleaningList.size(); i++) {
                                    if (ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).getId() == type.getId()) {
                                        ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).setChecked(false);
                                        ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(i).setMinTime(0);
                                    }
                                }
                            }
                        }
                    });

                    convertView.setTag(holder);
                } else {
                    holder = (CleaningViewHolder) convertView.getTag();
                }

                final TypeId typeId = cleaningList.get(position);

                if (typeId != null) {
                    // Set before setChecked, because setChecked fires the listener, which reads
                    // this tag to find its type.
                    holder.chkName.setTag(R.id.chk_name, position);
                    holder.chkName.setText(typeId.getName());
                    if (typeId.isChecked()) {
                        // The rate goes in first: ticking with an empty rate field undoes the tick.
                        holder.edtCleaningRate.setText("" + typeId.getMinTime());
                        holder.chkName.setChecked(true);
                    } else {
                        holder.chkName.setChecked(false);
                    }
                }

            } catch (Exception e) {

            }
            return convertView;
        }



    }

    private class CleaningViewHolder {

        private CheckBox chkName;
        private EditText edtCleaningRate;

    }

    /**
     * Grid adapter over the baby-sitting types; all of them share edtBabyRate rather than a rate
     * per row.
     */
    private class BabySittingListAdapter extends BaseAdapter {

        ArrayList<TypeId> babySittingList = new ArrayList<>();

        public BabySittingListAdapter(ArrayList<TypeId> babySittingList) {
            this.babySittingList = babySittingList;

        }

        @Override
        public int getCount() {
            return babySittingList.size();
        }

        @Override
        public Object getItem(int position) {
            return babySittingList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                final BabySittingViewHolder holder;
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) ProfileActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.item_baby, null);

                    holder = new BabySittingViewHolder();

                    holder.chkName = convertView.findViewById(R.id.chk_name);

                    holder.chkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The type the cell is bound to now.
                            TypeId type = babySittingList.get((Integer) buttonView.getTag(R.id.chk_name));
                            if (isChecked) {
                                // As with cuisines, a tick is refused while edtBabyRate is empty,
                                // and the model tick is cleared by the listener firing again.
                                if (edtBabyRate.getText().toString().length() < 1) {
                                    holder.chkName.setChecked(false);
                                    Snackbar.make(edtBabyRate, "Enter hourly rate first!", Snackbar.LENGTH_SHORT).show();
                                } else {
                                    for (int i = 0; i < babySittingList.size(); i++) {
                                        if (ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).getId() == type.getId()) {
                                            ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).setChecked(true);
                                        }
                                    }
                                }
                            } else {
                                for (int i = 0; i < babySittingList.size(); i++) {
                                    if (ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).getId() == type.getId()) {
                                        ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(i).setChecked(false);
                                    }
                                }
                            }
                        }
                    });

                    convertView.setTag(holder);
                } else {
                    holder = (BabySittingViewHolder) convertView.getTag();
                }

                final TypeId typeId = babySittingList.get(position);

                if (typeId != null) {
                    holder.chkName.setTag(R.id.chk_name, position);
                    holder.chkName.setText(typeId.getName());
                    holder.chkName.setChecked(typeId.isChecked());
                }

            } catch (Exception e) {

            }
            return convertView;
        }



    }

    private class BabySittingViewHolder {

        private CheckBox chkName;

    }

    /**
     * Public and static because the framework recreates fragments through a no-argument
     * constructor; that is also why it reaches the date field through the static edtDOB.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private Calendar cal;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, year, month, day);
            // The upper limit is the current moment, so no future date of birth can be picked.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            String strDay;
            if (day < 10)
                strDay = "0" + day;
            else
                strDay = "" + day;

            month++;
            String strMonth;
            if (month < 10)
                strMonth = "0" + month;
            else
                strMonth = "" + month;

            edtDOB.setText("" + year + "-" + strMonth + "-" + strDay);

        }
    }

    /**
     * Sends the image file to the address from fetchSignedUrl, with preSignedUrl as the client
     * base and partUrl as the path; fetchSignedUrl runs only after a successful profile fetch, so
     * these depend on that call having answered.
     */
    private void uploadFile(String imagePath) {

        File file = new File(imagePath);

        // The media type is fixed to image/jpeg whatever the picked file's format.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);

        ApiInterface apiInterface = ApiClient.getClient(preSignedUrl).create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.upload(partUrl, requestFile);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                // Any non-2xx response ends with the error toast and no success message.
                if (!response.isSuccessful()) {
                    Toast.makeText(ProfileActivity.this, "Error occurred", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(ProfileActivity.this, "Image uploaded successfully", Toast.LENGTH_LONG).show();
                Log.v("Upload", "success");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "Error occurred", Toast.LENGTH_LONG).show();
                Log.e("Upload error:", "" + t.getMessage());
            }
        });
    }

    /**
     * Looks the user up by the saved email, marks the saved service types as ticked in the shared
     * model with their rates, then fetches the signed URL and fills the form; the progress bar
     * covers the whole call.
     */
    private void fetchUserProfile() {
        LoginUserRequest loginUserRequest = new LoginUserRequest();
        loginUserRequest.setEmail(preferences.getString("user_email", "user_email"));
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Same "basic " plus saved token header as the update call.
        Call<UserProfileResponse> call = apiInterface.fetchUser("basic " + preferences.getString("user_token", "DEFAULT_USER_TOKEN"), loginUserRequest);
        call.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<UserProfileResponse> call, @NonNull Response<UserProfileResponse> response) {
                Log.d("onResponse: " + "body", "" + response.raw().request().toString());
                if (response.body() != null) {

                    if (response.body().getResult().getSuccess()) {
                        userData = response.body().getData().getProfile().getUser();
                        profileServices = response.body().getData().getProfileServices();

                        // Each saved service whose name equals the cuisine group's name ticks the
                        // cuisine type with the same id; for example, a saved entry with id 3
                        // ticks the group type whose id is 3.
                        for (int i = 0; i < profileServices.size(); i++) {
                            if (profileServices.get(i).getServiceName().equals(ApiClient.SERVICES_ARRAY_LIST.get(0).getName())) {
                                for (int j = 0; j < ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().size(); j++) {
                                    if ((profileServices.get(i).getServiceId() == ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(j).getId())) {
                                        ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes().get(j).setChecked(true);
                                        // The cook rate is kept once on the group, not per type,
                                        // so when several cuisines match, the last one's rate is
                                        // the one kept.
                                        ApiClient.SERVICES_ARRAY_LIST.get(0).setHourlyRate(profileServices.get(i).getHourlyRate());
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < profileServices.size(); i++) {
                            if (profileServices.get(i).getServiceName().equals(ApiClient.SERVICES_ARRAY_LIST.get(1).getName())) {
                                for (int j = 0; j < ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().size(); j++) {
                                    if ((profileServices.get(i).getServiceId() == ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(j).getId())) {
                                        ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(j).setChecked(true);
                                        // Cleaning rates go onto each type's minTime, which the
                                        // cleaning adapter shows in that row's rate field.
                                        ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes().get(j).setMinTime(profileServices.get(i).getHourlyRate());
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < profileServices.size(); i++) {
                            if (profileServices.get(i).getServiceName().equals(ApiClient.SERVICES_ARRAY_LIST.get(2).getName())) {
                                for (int j = 0; j < ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().size(); j++) {
                                    if ((profileServices.get(i).getServiceId() == ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(j).getId())) {
                                        ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes().get(j).setChecked(true);
                                        // Like the cook rate, one baby-sitting rate is kept on the
                                        // group, with the last match winning.
                                        ApiClient.SERVICES_ARRAY_LIST.get(2).setHourlyRate(profileServices.get(i).getHourlyRate());
                                    }
                                }
                            }
                        }
                        // Runs only on success; setProfileData comes after the model updates so
                        // that the rate fields show the rates just loaded.
                        fetchSignedUrl();
                        setProfileData(userData);
                    }
                    Log.d("onResponse: " + "body", "" + response.message());
                } else {
                    Log.d("onResponse: " + "errorBody", "" + response.message());
                }
                // Reached on every response, whether or not it has a body, so the bar never stays
                // up after an answer.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<UserProfileResponse> call, @NonNull Throwable t) {
                Log.d("onFailure: ", "" + t.getMessage());
                Snackbar.make(edtFName, t.getMessage(), Snackbar.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Writes the loaded user into every form field and the two group rates into the shared rate
     * fields; the service grids are filled later, when their section checkbox is ticked.
     */
    private void setProfileData(User userData) {
        // The picture is fetched and shown asynchronously by the image loader from the URL held on
        // the user.
        ImageLoader.getInstance().displayImage(userData.getProfilePic(), ivProfilePic);
        edtTitle.setText(userData.getTitle());
        edtFName.setText(userData.getFirstName());
        edtLName.setText(userData.getLastName());
        edtGender.setText(userData.getGender());
        edtDOB.setText(userData.getDob());
        edtEmail.setText(userData.getEmail());
        // The stored password goes back into its field, so editUser's length check applies to it
        // on the next submit.
        edtPassword.setText(userData.getPassword());
        edtMobile.setText(userData.getMobile());
        edtHouse.setText(userData.getBuildingNumber());
        edtStreet.setText(userData.getStreet());
        edtState.setText(userData.getState());
        edtCity.setText(userData.getCity());
        edtPincode.setText(userData.getPincode());
        edtBio.setText(userData.getShortBio());
        // Group-level rates that fetchUserProfile set on indices 0 and 2, shown as text.
        edtCookRate.setText("" + ApiClient.SERVICES_ARRAY_LIST.get(0).getHourlyRate());
        edtBabyRate.setText("" + ApiClient.SERVICES_ARRAY_LIST.get(2).getHourlyRate());
        Util.hideKeyboard(this);
    }

    /**
     * Asks the server for an upload address and stores its two parts for uploadFile; on a response
     * with no body both fields keep their earlier values.
     */
    private void fetchSignedUrl() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SignedUrl> call = apiInterface.fetchSignedUrl("basic " + preferences.getString("user_token", "DEFAULT_USER_TOKEN"));
        call.enqueue(new Callback<SignedUrl>() {
            @Override
            public void onResponse(@NonNull Call<SignedUrl> call, @NonNull Response<SignedUrl> response) {
                Log.d("onResponse: " + "body", "" + response.raw().request().toString());
                if (response.body() != null) {
                    preSignedUrl = response.body().getSignedUrl();
                    partUrl = response.body().getUrl();
                    Log.d("onResponse: " + "body", "" + response.message());
                } else {
                    Log.d("onResponse: " + "errorBody", "" + response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignedUrl> call, @NonNull Throwable t) {
                Log.d("onFailure: ", "" + t.getMessage());
                Snackbar.make(edtFName, t.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the profile on every resume until one fetch has succeeded, after which returning to
     * the screen keeps the user's unsaved edits.
     */
    @Override
    protected void onResume() {
        // Only until the profile has loaded, so coming back keeps edits not saved yet.
        if (userData == null)
            fetchUserProfile();
        super.onResume();
    }
}
