/*
 * A three-page sign-up form inside a ViewPager collects personal details, then contact and address
 * details, then offered services with hourly rates and a short bio, and posts a registration
 * request through Retrofit. The pages share state through static fields: each fragment's
 * onCreateView stores its views there, spinner listeners store the chosen values, and the item
 * checkboxes in the third page fill servicesToSend. Picking a state requests that state's cities,
 * and a successful response fills the city spinner. Submitting reads the views of all three pages
 * into one request, checks the fields, and only then sends it; success opens the login screen.
 */
package com.pellaza.clookspro.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.FetchCitiesData;
import com.pellaza.clookspro.models.FetchCitiesRequest;
import com.pellaza.clookspro.models.FetchCitiesResponse;
import com.pellaza.clookspro.models.RegisterUserRequest;
import com.pellaza.clookspro.models.RegisterUserResponse;
import com.pellaza.clookspro.models.Services;
import com.pellaza.clookspro.models.TypeId;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;
import com.pellaza.clookspro.utils.CircleImageView;
import com.pellaza.clookspro.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the pager. Almost all form state is static so that the static nested fragments and the
 * date dialog can read and write it without holding a reference to the activity.
 */
public class SignUpFormActivity extends AppCompatActivity {
    private static CircleImageView ivProfile;
    private static GridView cuisineList;
    private static GridView cleaningList;
    private static GridView babySittingList;
    private static ViewPager mViewPager;
    private static Spinner spnTitle;
    private static Spinner spnGender;
    private static Spinner spnState;
    private static Spinner spnCity;
    private static AutoCompleteTextView edtEmail;
    private static EditText edtPassword;
    private static EditText edtMobile;
    private static EditText edtHouse;
    private static EditText edtStreet;
    private static EditText edtPincode;
    private static EditText edtCookRate;
    private static EditText edtBabyRate;
    private static CheckBox chkCook;
    private static CheckBox chkCleaner;
    private static CheckBox chkBabySitter;
    private static EditText edtBio;
    private static EditText edtFName;
    private static EditText edtLName;
    private static TextView edtDOB;
    /**
     * The four selected values are written only by spinner listeners, so each stays null until its
     * spinner reports a selection, and keeps its last value from any earlier form instance because
     * the fields are static.
     */
    private static String selectedTitle;
    private static String selectedGender;
    private static String selectedState;
    private static String selectedCity;
    /**
     * Spinner positions index straight into these lists. titleArray and stateArray are refilled in
     * onCreateView, and cityArray is refilled by populateCities after each successful city fetch.
     */
    private static ArrayList<String> titleArray = new ArrayList<String>();
    /**
     * selectedGender is looked up by spinner position in this list, so the gender spinner's
     * entries must be in the same order as this list.
     */
    private static ArrayList<String> genderArray = new ArrayList<String>();
    private static ArrayList<String> stateArray = new ArrayList<String>();
    private static ArrayList<String> cityArray = new ArrayList<String>();
    private static ProgressBar progressBar1;
    private static ProgressBar progressBar2;
    private static ProgressBar progressBar3;
    private static LinearLayout llCook;
    private static LinearLayout llCleaner;
    private static LinearLayout llBabySitter;
    private static Button submit;
    private static Button next1;
    private static Button next2;
    /**
     * Replaced with a fresh object by getInputData on every submit, so it always holds the latest
     * snapshot of the form when attemptRegistration sends it.
     */
    private static RegisterUserRequest registerUserRequest;
    private static TextView sep1;
    private static TextView sep2;
    private static TextView sep3;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private static ArrayList<String> typeArray = new ArrayList<String>();
    private static int selectedType;
    /**
     * Each of the three adapters is replaced with a new one every time its category checkbox is
     * ticked.
     */
    private static Fragment3.CuisineListAdapter cuisineAdapter;
    private static String selectedCuisines;
    private static Fragment3.CleaningListAdapter cleaningAdapter;
    private static Fragment3.BabySittingListAdapter babySittingAdapter;
    /**
     * The services the user has ticked, each with its rate. Item checkbox listeners add to it,
     * unticking an item or a whole category removes from it, and getInputData puts it into the
     * request.
     */
    private static ArrayList<Services> servicesToSend = new ArrayList<Services>();

    /**
     * Sets up the pager; the fragments do the rest of the work when their views are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_form);

        // Position 0 maps to Male and 1 to Female, matching the order the gender spinner is
        // expected to show.
        genderArray.add("Male");
        genderArray.add("Female");

        // The adapter uses the support fragment manager, so the three pages are kept and restored
        // by it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // All three pages stay alive, so the static views always belong to this screen.
        mViewPager.setOffscreenPageLimit(2);
        // The list is static and outlives any single activity instance, so without clearing it,
        // services ticked during an earlier visit would be sent again with this registration.
        servicesToSend.clear();

    }

    /**
     * Maps pager positions 0, 1 and 2 to Fragment1, Fragment2 and Fragment3, handing each its
     * position plus one as a section number.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Any position other than 0 to 2 returns null, but getCount limits the pager to those
         * three positions.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = Fragment1.newInstance(position + 1);
                    break;
                case 1:
                    fragment = Fragment2.newInstance(position + 1);
                    break;
                case 2:
                    fragment = Fragment3.newInstance(position + 1);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * Gives the generic titles SECTION 1 to 3 for the same three positions, and null for any
         * other position.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title=null;
            switch (position) {
                case 0:
                    title = "SECTION 1";
                    break;
                case 1:
                    title = "SECTION 2";
                    break;
                case 2:
                    title = "SECTION 3";
                    break;
            }
            return title;
        }
    }

    /**
     * Personal details page: title, first and last name, gender and date of birth. It only records
     * values; nothing is checked until submit on the last page.
     */
    public static class Fragment1 extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static Fragment1 newInstance(int sectionNumber) {
            Fragment1 fragment = new Fragment1();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_sign_up_form1, container, false);
            ivProfile = rootView.findViewById(R.id.iv_profile);
            spnTitle = rootView.findViewById(R.id.spn_title);
            // The list is static and survives view recreation, so it is emptied before refilling;
            // otherwise each new view would append a second copy of the titles.
            titleArray.clear();
            // Copies ApiClient.TITLE_ARRAY_LIST in order, so spinner position i shows and selects
            // TITLE_ARRAY_LIST[i].
            for (int i = 0; i < ApiClient.TITLE_ARRAY_LIST.length; i++) {
                titleArray.add(i, ApiClient.TITLE_ARRAY_LIST[i]);
            }
            spnTitle.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1,
                    titleArray));
            // Android's Spinner normally reports its initial selection as well, so selectedTitle
            // takes the first title even if the user never touches the spinner.
            spnTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedTitle = titleArray.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            edtFName = rootView.findViewById(R.id.edt_fname);
            edtLName = rootView.findViewById(R.id.edt_lname);
            spnGender = rootView.findViewById(R.id.spn_gender);
            spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedGender = genderArray.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // A TextView rather than an input field: its text is set only by
            // DatePickerFragment.onDateSet, so it stays empty until a date is picked.
            edtDOB = rootView.findViewById(R.id.edt_dob);
            edtDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog writes the picked date back into the static edtDOB, so no result
                    // is passed back to this fragment.
                    DialogFragment newFragment = new SignUpFormActivity.DatePickerFragment();
                    newFragment.show(getFragmentManager(), "datePicker");
                }
            });
            // Moves to the next page without any checks; all validation waits for the submit
            // button on the third page.
            next1 = rootView.findViewById(R.id.btn_next1);
            next1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(1, true);
                }
            });

            return rootView;
        }
    }

    /**
     * Date-of-birth picker. It opens on today's date and formats the pick into edtDOB.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private Calendar cal;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            cal = Calendar.getInstance();
            // Calendar months are zero-based, and DatePickerDialog uses the same convention, so
            // the values pass through unchanged.
            int year=cal.get(Calendar.YEAR);
            int month=cal.get(Calendar.MONTH);
            int day=cal.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dpd=new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, year, month, day);
            // Caps the picker at the present moment, so no later date can be picked as a birth
            // date.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dpd;
        }

        /**
         * Adds 1 to the zero-based month and pads day and month to two digits. For example, month
         * 0 and day 7 become "01" and "07", so the text always has the fixed yyyy-MM-dd width.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Write the chosen date as yyyy-MM-dd
            String strDay,strMonth;
            if(day<10){
                strDay="0"+day;
            }else{
                strDay=""+day;
            }
            if((month+1)<10){
                strMonth="0"+(month+1);
            }else{
                strMonth=""+(month+1);
            }
            edtDOB.setText(year + "-" + strMonth + "-" + strDay);
        }

    }

    /**
     * Contact and address page: email, password, mobile, building, street, state, city and
     * pincode. The state spinner drives a network lookup that fills the city spinner.
     */
    public static class Fragment2 extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Rebuilt for every state selection inside fetchCities.
         */
        private FetchCitiesRequest fetchCitiesRequest;
        public static Fragment2 newInstance(int sectionNumber) {
            Fragment2 fragment = new Fragment2();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_sign_up_form2, container, false);
            edtEmail = rootView.findViewById(R.id.tv_email);
            edtPassword = rootView.findViewById(R.id.edt_password);
            edtMobile = rootView.findViewById(R.id.edt_mobile);
            edtHouse = rootView.findViewById(R.id.edt_house_no);
            edtStreet = rootView.findViewById(R.id.edt_street);
            edtPincode = rootView.findViewById(R.id.edt_pincode);
            spnState = rootView.findViewById(R.id.spn_state);
            // Emptied first for the same reason as titleArray, then filled with the state name of
            // each ApiClient.STATE_ARRAY_LIST entry, in the same order.
            stateArray.clear();
            for(int i=0;i<ApiClient.STATE_ARRAY_LIST.size();i++){
                stateArray.add(i,ApiClient.STATE_ARRAY_LIST.get(i).getState());
            }
            spnState.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1,
                    stateArray));
            spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // Each selection, including the initial one the spinner reports when it is laid
                   // out, starts a new city request for that state.
                   selectedState=stateArray.get(position);
                    fetchCities(selectedState);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Gets an adapter only in populateCities, so it shows no cities until the first
            // successful response for a state.
            spnCity = rootView.findViewById(R.id.spn_city);

            // As on the first page, the button only changes the page and checks nothing.
            next2 = rootView.findViewById(R.id.btn_next2);
            next2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(2, true);
                }
            });
            // The fetch callbacks use this bar both to show progress and as the anchor view for
            // the failure Snackbar.
            progressBar2 = rootView.findViewById(R.id.progressBar);
            return rootView;
        }

        /**
         * Builds a request for the given state, shows the progress bar and sends the call
         * asynchronously. Retrofit on Android delivers the callback on the main thread, so the
         * callbacks can touch views directly. Both the response and the failure paths hide the bar
         * again.
         */
        private void fetchCities(String selectedState) {
            fetchCitiesRequest=new FetchCitiesRequest();
            fetchCitiesRequest.setState(selectedState);
            if (fetchCitiesRequest != null) {
                progressBar2.setVisibility(View.VISIBLE);
                ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
                Call<FetchCitiesResponse> call = apiInterface.fetchCities(fetchCitiesRequest);
                call.enqueue(new Callback<FetchCitiesResponse>() {
                    @Override
                    public void onResponse(Call<FetchCitiesResponse> call, Response<FetchCitiesResponse> response) {
                        // Logs the request the response answers, which helps tell apart replies
                        // when the state is changed several times in quick succession.
                        Log.d("onResponse: body", "" + response.raw().request().toString());
                        // On an unsuccessful result or an error status the city spinner and
                        // selectedCity keep their previous values, which may belong to a different
                        // state.
                        if(response.body()!=null && response.body().getResult().getSuccess()){
                            // Only a non-null body whose result reports success replaces the city
                            // list.
                            populateCities(response.body().getData());
                        }
                        Log.d("Response: ", "" + response.body());
                        progressBar2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<FetchCitiesResponse> call, Throwable t) {
                        Log.d("Response: ", "failed");
                        // Shows the throwable's message, for example a connection error, and
                        // leaves the city spinner unchanged.
                        Snackbar.make(progressBar2,t.getMessage(),Snackbar.LENGTH_LONG).show();
                        progressBar2.setVisibility(View.GONE);
                    }
                });
            }
        }

        /**
         * Replaces the contents of cityArray with each item's getFullNameNd value and sets a new
         * adapter on the spinner. A new adapter resets the selection, so selectedCity becomes the
         * first city once the spinner reports it. An empty list leaves the spinner with no
         * entries.
         */
        private void populateCities(ArrayList<FetchCitiesData> cityDataArrayList) {
            cityArray.clear();
            for(int i=0;i<cityDataArrayList.size();i++){
                cityArray.add(i,cityDataArrayList.get(i).getFullNameNd());
            }
            spnCity.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1,
                    cityArray));
            spnCity.setClickable(true);
            spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions line up with cityArray because the adapter was built from that
                    // same list.
                    selectedCity=cityArray.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Services page. Three category checkboxes (cook, cleaner and baby sitter) each open a grid of
     * service types from ApiClient.SERVICES_ARRAY_LIST. Ticking a type records it with an hourly
     * rate in servicesToSend. The bio field and the submit button live here, and submit gathers
     * data from all three pages.
     */
    public static class Fragment3 extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";


        public static Fragment3 newInstance(int sectionNumber) {
            Fragment3 fragment = new Fragment3();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_sign_up_form3, container, false);
            // Separator views. Only sep1 is toggled, by the cook checkbox.
            sep1=rootView.findViewById(R.id.sep1);
            sep2=rootView.findViewById(R.id.sep2);
            sep3=rootView.findViewById(R.id.sep3);

            edtCookRate = rootView.findViewById(R.id.edt_cook_rate);
            edtBabyRate = rootView.findViewById(R.id.edt_baby_rate);
            // The sub-layouts hold each category's grid and are shown only while that category is
            // ticked.
            llCook=rootView.findViewById(R.id.cook_sub_layout);
            llCleaner=rootView.findViewById(R.id.cleaner_sub_layout);
            llBabySitter=rootView.findViewById(R.id.baby_sub_layout);

            cuisineList = rootView.findViewById(R.id.cuisine_list);

            cleaningList=rootView.findViewById(R.id.cleaning_list);

            babySittingList=rootView.findViewById(R.id.baby_sitting_list);

            // The code fixes the order of the categories: SERVICES_ARRAY_LIST index 0 is cooking,
            // 1 is cleaning and 2 is baby sitting, so that list must have at least three entries
            // in that order.
            chkCook = rootView.findViewById(R.id.chk_cook);
            chkCook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // A new adapter rebinds every cell, and each cell reads its ticked state
                        // from servicesToSend through chosen, so re-opening the section shows the
                        // earlier ticks again.
                        cuisineAdapter = new CuisineListAdapter(ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes());
                        cuisineList.setAdapter(cuisineAdapter);
                        llCook.setVisibility(View.VISIBLE);
                        // sep1 is shown only while the cook section is closed, so the separator
                        // and the opened section never appear together.
                        sep1.setVisibility(View.GONE);
                    }else{
                        // Collapsing the section hides it and drops the services added from it.
                        for (TypeId type : ApiClient.SERVICES_ARRAY_LIST.get(0).getTypes()) {
                            // Goes through every type of the category, not only the ticked ones;
                            // removing an id that is not in the list changes nothing.
                            removeService(type.getId());
                        }
                        llCook.setVisibility(View.GONE);
                        sep1.setVisibility(View.VISIBLE);
                    }
                }
            });
            chkCleaner = rootView.findViewById(R.id.chk_cleaner);
            chkCleaner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // The same pattern as the cook section, using category index 1.
                        cleaningAdapter = new CleaningListAdapter(ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes());
                        cleaningList.setAdapter(cleaningAdapter);
                        llCleaner.setVisibility(View.VISIBLE);
                    }else{
                        // Unticking the cleaner category drops all of its types from
                        // servicesToSend, in the same way as for cooking.
                        for (TypeId type : ApiClient.SERVICES_ARRAY_LIST.get(1).getTypes()) {
                            removeService(type.getId());
                        }
                        llCleaner.setVisibility(View.GONE);
                    }
                }
            });
            chkBabySitter = rootView.findViewById(R.id.chk_baby_sitter);
            chkBabySitter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){

                        // The same pattern as the cook section, using category index 2.
                        babySittingAdapter = new BabySittingListAdapter(ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes());
                        babySittingList.setAdapter(babySittingAdapter);
                        llBabySitter.setVisibility(View.VISIBLE);
                    }else{
                        // Unticking the baby-sitter category drops all of its types from
                        // servicesToSend.
                        for (TypeId type : ApiClient.SERVICES_ARRAY_LIST.get(2).getTypes()) {
                            removeService(type.getId());
                        }
                        llBabySitter.setVisibility(View.GONE);
                    }
                }
            });

            edtBio = rootView.findViewById(R.id.edt_bio);
            submit = rootView.findViewById(R.id.btn_signup);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard first, so the error markers and Snackbars raised by
                    // validation are not covered.
                    Util.hideKeyboard(getActivity());
                        registerUser();
                }
            });
            // Used while the registration call runs and as the anchor view for its failure
            // Snackbar.
            progressBar3=rootView.findViewById(R.id.progressBar);
            return rootView;
        }

        /** Whether servicesToSend holds the type with this id. */
        private static boolean chosen(int id) {
            // A linear scan that compares each entry's serviceId with a TypeId id, so type ids and
            // service ids must share one numbering. It returns false on an empty list.
            for (Services services : servicesToSend) {
                if (services.getServiceId() == id) {
                    return true;
                }
            }
            return false;
        }

        /** Removes every entry of servicesToSend with this id, walking back so none is skipped. */
        private static void removeService(int id) {
            // For example, with entries whose ids are [3, 5, 3] and id 3, the loop removes index 2
            // and then index 0, leaving [5].
            for (int j = servicesToSend.size() - 1; j >= 0; j--) {
                if (servicesToSend.get(j).getServiceId() == id) {
                    servicesToSend.remove(j);
                }
            }
        }

        /**
         * Takes a snapshot of the form into registerUserRequest and validates that object rather
         * than the views, so the values checked are exactly the values that will be sent. Title,
         * gender and services are not checked here and go out as they stand.
         */
        private void registerUser() {

            getInputData();

            // Reset errors.
            edtFName.setError(null);
            edtLName.setError(null);
            edtDOB.setError(null);
            edtEmail.setError(null);
            edtPassword.setError(null);
            edtMobile.setError(null);
            edtHouse.setError(null);
            edtStreet.setError(null);
            edtPincode.setError(null);
            edtBio.setError(null);

            // cancel records whether any check failed; focusView records the field that should get
            // focus.
            boolean cancel = false;
            View focusView = null;

            // The checks run from the bottom of the form up to the top, and each failure
            // overwrites focusView, so the focus lands on the failing field nearest the top. For
            // example, with an empty pincode and an empty first name, both get an error marker but
            // edtFName ends up with focus.
            if (TextUtils.isEmpty(registerUserRequest.getShortBio())) {
                edtBio.setError(getString(R.string.error_field_required));
                focusView = edtBio;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getPincode())) {
                edtPincode.setError(getString(R.string.error_field_required));
                focusView = edtPincode;
                cancel = true;
            }
            // A spinner cannot show a setError marker, so a Snackbar reports a missing state or
            // city and focus goes to the pincode field next to them.
            if (TextUtils.isEmpty(selectedState)||TextUtils.isEmpty(selectedCity)) {
                Snackbar.make(spnCity,"Select state and city",Snackbar.LENGTH_LONG).show();
                focusView = edtPincode;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getStreet())) {
                edtStreet.setError(getString(R.string.error_field_required));
                focusView = edtStreet;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getBuildingNumber())) {
                edtHouse.setError(getString(R.string.error_field_required));
                focusView = edtHouse;
                cancel = true;
            }
            // The mobile number must have at least 10 characters of any kind. "12345" fails and
            // shows the generic required-field message, not a separate length message.
            if (TextUtils.isEmpty(registerUserRequest.getMobile())||registerUserRequest.getMobile().length()<10) {
                edtMobile.setError(getString(R.string.error_field_required));
                focusView = edtMobile;
                cancel = true;
            }
            // The password needs at least 4 characters. For example, "abc" fails with the
            // invalid-password message.
            if (TextUtils.isEmpty(registerUserRequest.getPassword())||registerUserRequest.getPassword().length()<4) {
                edtPassword.setError(getString(R.string.error_invalid_password));
                focusView = edtPassword;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getEmail())) {
                edtEmail.setError(getString(R.string.error_field_required));
                focusView = edtEmail;
                cancel = true;
            } else if (!registerUserRequest.getEmail().contains("@") || !registerUserRequest.getEmail().contains(".")) {
                edtEmail.setError(getString(R.string.error_invalid_email));
                focusView = edtEmail;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getDob())) {
                edtDOB.setError(getString(R.string.error_field_required));
                focusView = edtDOB;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getLastName())) {
                edtLName.setError(getString(R.string.error_field_required));
                focusView = edtLName;
                cancel = true;
            }
            if (TextUtils.isEmpty(registerUserRequest.getFirstName())) {
                edtFName.setError(getString(R.string.error_field_required));
                focusView = edtFName;
                cancel = true;
            }
            // At this point focusView is non-null whenever cancel is true, because every failing
            // check sets both.
            if (cancel) {
                // There was an error; focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                // Show a progress spinner, and kick off the
                // registration request.
                attemptRegistration();
            }

        }

        /**
         * Shows progress and posts the request built by getInputData. registerUser reaches this
         * method only after getInputData has run, so the request is not null here.
         */
        private void attemptRegistration() {

            if (registerUserRequest != null) {
                progressBar3.setVisibility(View.VISIBLE);
                ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
                // The call runs asynchronously, and its callbacks arrive on the main thread.
                Call<RegisterUserResponse> call = apiInterface.registerUser(registerUserRequest);
                call.enqueue(new Callback<RegisterUserResponse>() {
                    @Override
                    public void onResponse(Call<RegisterUserResponse> call, Response<RegisterUserResponse> response) {
                        Log.d("onResponse: body", "" + response.raw().request().toString());
                        // Retrofit leaves the body null for a non-2xx HTTP status. In that case
                        // only the HTTP message is logged, and the user sees no toast.
                        if(response.body()!=null) {
                            if(response.body().getResult().getSuccess()){
                                // Shows the server's result message, and then opens the login
                                // screen.
                                Toast.makeText(getActivity(), response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                // Only a successful result leaves the form, opening the login
                                // screen and finishing this activity. Any other result shows its
                                // message and keeps the user on the form with their input intact.
                                getActivity().finish();
                            }else{
                                // Shows the server's message explaining the failure.
                                Toast.makeText(getActivity(), response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                            }
                            Log.d("onResponse: body", "" + response.message());
                        }else{
                            Log.d("onResponse: errorBody", "" + response.message());
                        }
                        // Runs for both a success and an error status, so the bar is always hidden
                        // once a response arrives.
                        progressBar3.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<RegisterUserResponse> call, Throwable t) {
                        Log.d("onFailure: ", "failed");
                        // A transport failure shows the throwable's message, and the form stays as
                        // it is.
                        Snackbar.make(progressBar3,t.getMessage(),Snackbar.LENGTH_LONG).show();
                        progressBar3.setVisibility(View.GONE);
                    }
                });
            }
        }

        /**
         * Builds a new request from every page: the views of Fragment1, Fragment2 and this
         * fragment, and the static selections. It depends on all three page views existing, which
         * the pager's offscreen limit provides. Values are read from the views at the moment of
         * submit.
         */
        private void getInputData() {
            registerUserRequest=new RegisterUserRequest();
            registerUserRequest.setTitle(selectedTitle);
            registerUserRequest.setFirstName(edtFName.getText().toString());
            registerUserRequest.setLastName(edtLName.getText().toString());
            registerUserRequest.setGender(selectedGender);
            registerUserRequest.setDob(edtDOB.getText().toString());
            registerUserRequest.setEmail(edtEmail.getText().toString());
            registerUserRequest.setPassword(edtPassword.getText().toString());
            registerUserRequest.setMobile(edtMobile.getText().toString());
            registerUserRequest.setBuildingNumber(edtHouse.getText().toString());
            registerUserRequest.setStreet(edtStreet.getText().toString());
            registerUserRequest.setState(selectedState);
            registerUserRequest.setCity(selectedCity);
            registerUserRequest.setPincode(edtPincode.getText().toString());
            registerUserRequest.setShortBio(edtBio.getText().toString());
            // Passes the static servicesToSend list as the services of the request.
            registerUserRequest.setServices(servicesToSend);
        }

        /**
         * Binds the cook category's types to checkbox cells in cuisineList. As a non-static inner
         * class of Fragment3 it can call getActivity, chosen and removeService.
         */
        private class CuisineListAdapter extends BaseAdapter {
            /**
             * The initial empty list is replaced at once by the constructor argument.
             */
            ArrayList<TypeId> cuisineList = new ArrayList<TypeId>();


            public CuisineListAdapter(ArrayList<TypeId> cuisineList) {
                super();
                this.cuisineList = cuisineList;
            }

            @Override
            public int getCount() {
                return cuisineList.size();
            }

            @Override
            public Object getItem(int i) {
                return cuisineList.get(i);
            }

            /**
             * Uses the position itself as the id, so ids are stable only as long as the list order
             * does not change.
             */
            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                View vi = view;
                try {
                    final CuisineViewHolder holder;
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        // Inflates with no parent, so the grid attaches the returned view itself.
                        vi = inflater.inflate(R.layout.item_cuisine, null);
                        holder = new CuisineViewHolder();
                        holder.chkName = vi.findViewById(R.id.chk_name);
                        holder.chkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                   // The type the cell is bound to now. Binding ticks it for a type
                                   // already chosen, which adds nothing.
                                   TypeId type = cuisineList.get((Integer) buttonView.getTag(R.id.chk_name));
                                   if(isChecked && chosen(type.getId())) return;
                                   if(isChecked) {
                                       // A cook type can be ticked only once the shared
                                       // hourly-rate field has text. Otherwise the box unticks
                                       // itself, which calls this listener again with isChecked
                                       // false; that call runs removeService for an id that is not
                                       // in the list, so nothing changes.
                                       if(edtCookRate.getText().toString().length()<1){
                                           holder.chkName.setChecked(false);
                                           Snackbar.make(edtCookRate,"Enter hourly rate first!",Snackbar.LENGTH_SHORT).show();
                                       }else{

                                           Services services=new Services();
                                           services.setServiceName(type.getName());
                                           services.setServiceId(type.getId());
                                           // The rate is read once, when the box is ticked.
                                           // Editing edtCookRate afterwards leaves entries already
                                           // in servicesToSend unchanged.
                                           services.setHourlyRate(Integer.parseInt(edtCookRate.getText().toString()));

                                           // The chosen check above ensures that this add happens
                                           // at most once per type id.
                                           servicesToSend.add(services);
                                       }
                                   }else{
                                       // Unticking removes the entries whose serviceId equals this
                                       // item's id.
                                       removeService(type.getId());
                                   }
                            }
                        });
                        // Stores the holder on the cell so that a reused cell gets back its
                        // checkbox without another lookup.
                        vi.setTag(holder);
                    } else {
                        // The reused cell keeps the listener it was given when created; only the
                        // tag set below tells that listener which type the cell now shows.
                        holder = (CuisineViewHolder) vi.getTag();
                    }
                    // Setting all values in list view
                    TypeId cuisine = cuisineList.get(i);
                    // The cell may be recycled from another type: its listener reads this tag, and
                    // the tick shows whether this type is chosen.
                    holder.chkName.setTag(R.id.chk_name, i);
                    // setChecked calls the listener only when the state changes. If it ticks a
                    // type that is already chosen, the listener returns early. If it unticks a
                    // cell whose new type is not chosen, removeService finds nothing. Binding
                    // therefore never adds or removes entries.
                    holder.chkName.setChecked(cuisine != null && chosen(cuisine.getId()));
                    if (cuisine != null)
                        holder.chkName.setText(cuisine.getName());
                } catch (Exception e) {

                }
                return vi;
            }

        }

        /**
         * Caches the cell's checkbox so that it is not looked up again on reuse.
         */
        private class CuisineViewHolder {
            private CheckBox chkName;
        }

        /**
         * Binds the cleaning category's types. Unlike cooking and baby sitting, each cleaning cell
         * carries its own rate field.
         */
        private class CleaningListAdapter extends BaseAdapter {

            ArrayList<TypeId> cleaningList = new ArrayList<TypeId>();


            public CleaningListAdapter(ArrayList<TypeId> cleaningList) {
                super();
                this.cleaningList = cleaningList;
            }

            @Override
            public int getCount() {
                return cleaningList.size();
            }

            @Override
            public Object getItem(int i) {
                return cleaningList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Follows the same create-or-reuse flow as the cuisine adapter, with a per-cell rate
             * field.
             */
            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                View vi = view;
                try {
                    final CleaningViewHolder holder;
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                        vi = inflater.inflate(R.layout.item_cleaning, null);
                        holder = new CleaningViewHolder();
                        holder.chkName = vi.findViewById(R.id.chk_name);
                        // The listener reads the rate from this cell's own field instead of a
                        // shared field, so each cleaning type can have its own rate.
                        holder.edtCleaningRate=vi.findViewById(R.id.edt_cleaning_rate);
                        holder.chkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                TypeId type = cleaningList.get((Integer) buttonView.getTag(R.id.chk_name));
                                if (isChecked && chosen(type.getId())) return;
                                if (isChecked) {
                                    // Ticking with an empty rate field in the cell unticks the box
                                    // again and points the Snackbar at that field.
                                    if(holder.edtCleaningRate.getText().toString().length()<1){
                                        holder.chkName.setChecked(false);
                                        Snackbar.make(holder.edtCleaningRate,"Enter hourly rate first!",Snackbar.LENGTH_SHORT).show();
                                    }else{
                                        Services services=new Services();
                                        services.setServiceName(type.getName());
                                        services.setServiceId(type.getId());
                                        // The rate is taken from the cell's field at the time of
                                        // ticking.
                                        services.setHourlyRate(Integer.parseInt(holder.edtCleaningRate.getText().toString()));
                                        servicesToSend.add(services);
                                    }
                                } else {
                                    removeService(type.getId());
                                }
                            }
                        });

                        // Saves the holder so that a reused cell keeps both its checkbox and its
                        // rate field.
                        vi.setTag(holder);
                    } else {
                        holder = (CleaningViewHolder) vi.getTag();
                    }
                    // Setting all values in list view
                    TypeId cleaning = cleaningList.get(i);
                    // Set before setChecked on the next line, because setChecked can call the
                    // listener, which reads this tag to find the type.
                    holder.chkName.setTag(R.id.chk_name, i);
                    // As in the cuisine adapter, binding only shows ticks that match
                    // servicesToSend and adds or removes nothing.
                    holder.chkName.setChecked(cleaning != null && chosen(cleaning.getId()));
                    if (cleaning != null)
                        holder.chkName.setText(cleaning.getName());
                } catch (Exception e) {

                }
                return vi;
            }

        }

        /**
         * Holds the checkbox and the per-type rate field of one cleaning cell.
         */
        private class CleaningViewHolder {
            private CheckBox chkName;
            private EditText edtCleaningRate;
        }

        /**
         * Binds the baby-sitting category's types. All of them share the one edtBabyRate field as
         * their rate.
         */
        private class BabySittingListAdapter extends BaseAdapter {

            ArrayList<TypeId> babySittingList = new ArrayList<TypeId>();


            public BabySittingListAdapter(ArrayList<TypeId> babySittingList) {
                super();
                this.babySittingList = babySittingList;
            }

            @Override
            public int getCount() {
                return babySittingList.size();
            }

            @Override
            public Object getItem(int i) {
                return babySittingList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Follows the same create-or-reuse flow as the cuisine adapter.
             */
            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                View vi = view;
                try{
                final BabySittingViewHolder holder;
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    vi = inflater.inflate(R.layout.item_baby, null);
                    holder = new BabySittingViewHolder();
                    holder.chkName = vi.findViewById(R.id.chk_name);
                    holder.chkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            TypeId type = babySittingList.get((Integer) buttonView.getTag(R.id.chk_name));
                            if (isChecked && chosen(type.getId())) return;
                            if (isChecked) {
                                // Ticking is refused until edtBabyRate has text; the self-untick
                                // that follows removes nothing.
                                if(edtBabyRate.getText().toString().length()<1){
                                    holder.chkName.setChecked(false);
                                    Snackbar.make(edtBabyRate,"Enter hourly rate first!",Snackbar.LENGTH_SHORT).show();
                                }else{
                                    Services services=new Services();
                                    services.setServiceName(type.getName());
                                    services.setServiceId(type.getId());
                                    // Every baby-sitting type ticked gets the value in the shared
                                    // field at the moment it is ticked.
                                    services.setHourlyRate(Integer.parseInt(edtBabyRate.getText().toString()));
                                    servicesToSend.add(services);
                                }
                            } else {
                                removeService(type.getId());
                            }
                        }
                    });

                    // Saves the holder for reuse of the cell.
                    vi.setTag(holder);
                } else {
                    holder = (BabySittingViewHolder) vi.getTag();
                }
                // Setting all values in list view
                TypeId babySitting = babySittingList.get(i);
                // Set before setChecked, because setChecked can call the listener, which reads
                // this tag to find the type.
                holder.chkName.setTag(R.id.chk_name, i);
                // Binding reflects servicesToSend and leaves the list unchanged.
                holder.chkName.setChecked(babySitting != null && chosen(babySitting.getId()));
                if (babySitting != null)
                    holder.chkName.setText(babySitting.getName());
            } catch (Exception e) {

            }
                return vi;
            }

        }

        /**
         * Caches the cell's checkbox.
         */
        private class BabySittingViewHolder {
            private CheckBox chkName;
        }

    }

    /**
     * Uses the cook-rate field from the services page as the Snackbar anchor, so this relies on
     * that page's view having been created.
     */
    @Override
    public void onBackPressed() {
        // Exiting needs two back presses within 2000 ms. A press at time t followed by one at
        // t+1500 exits; a press at t+2500 only shows the hint again. backPressed starts at 0, so
        // the first press only shows the hint.
        if (backPressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else Snackbar.make(edtCookRate, "Press again to exit.", Snackbar.LENGTH_LONG).show();
        // Records the time after the check, so each press is measured against the press just
        // before it.
        backPressed = System.currentTimeMillis();
    }
    /**
     * The time of the last back press, in milliseconds since the epoch, as returned by
     * System.currentTimeMillis.
     */
    private long backPressed;
}
