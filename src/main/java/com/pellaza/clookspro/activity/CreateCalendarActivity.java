/*
 * Lets the user pick a start date, an end date at most 13 days after it, and up to two time slots,
 * then posts them as a calendar request. The two nested picker fragments write the chosen dates
 * into static fields of the activity and into its static date labels, and the confirm button reads
 * those fields back. The end picker opens only after the start picker has set a start date, and
 * each new start date clears the end date. Spinner listeners keep the chosen times in instance
 * strings, which submitCalendar turns into Timing objects.
 */
package com.pellaza.clookspro.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.SubmitCalendarRequest;
import com.pellaza.clookspro.models.SubmitCalendarResponse;
import com.pellaza.clookspro.models.Timing;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCalendarActivity extends AppCompatActivity {

    /**
     * Start date as picked, with a zero-based month as Calendar uses it. It is kept so the end
     * picker can open on that date and bound its range.
     */
    private static int startDay, startMonth, startYear;
    private TextView sep1, sep2, tvAddSlot;
    private SharedPreferences preferences;
    private LinearLayout slot1, slot2;
    /**
     * The start picker sets this to true. Being static, it would otherwise keep the end picker
     * unlocked from an earlier screen, so onCreate resets it.
     */
    private static boolean canChangeEnd = false;
    /**
     * Times from the spinners. A slot whose start time is still empty is left out of the request.
     */
    private String selectedStart1 = "", selectedEnd1 = "";
    private String selectedStart2 = "", selectedEnd2 = "";
    /**
     * Static so the static picker fragments can write the formatted dates; tvEnd also anchors this
     * screen's snackbars.
     */
    private static TextView tvEnd, tvStart;
    private ImageView ivStart, ivEnd;
    private static Spinner spnStart1, spnEnd1, spnStart2, spnEnd2;
    private static Button btnConfirm;
    /**
     * How many extra slot rows are shown, from 0 to 2; the add-slot link advances it.
     */
    private int slot = 0;
    /**
     * Epoch seconds of the chosen dates; 0 means not chosen. Static so the picker fragments can
     * set them, and reset in onCreate so a new screen starts with no dates.
     */
    private static long startEpoch, endEpoch;

    /*Time Array*/
    private String[] timeSlotArray = new String[50];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        canChangeEnd = false;
        startEpoch = 0;
        endEpoch = 0;

        preferences = getSharedPreferences("app_pref", Context.MODE_PRIVATE);

        sep1 = findViewById(R.id.sep1);
        sep2 = findViewById(R.id.sep2);
        slot1 = findViewById(R.id.slot1);
        slot2 = findViewById(R.id.slot2);
        tvAddSlot = findViewById(R.id.tv_add_slot);
        tvAddSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click reveals the next hidden row with its separator. Once both rows are
                // visible, a further click only shows the limit message.
                if (slot == 0) {
                    slot1.setVisibility(View.VISIBLE);
                    sep1.setVisibility(View.VISIBLE);
                    slot = 1;
                } else if (slot == 1) {
                    slot2.setVisibility(View.VISIBLE);
                    sep2.setVisibility(View.VISIBLE);
                    slot = 2;
                } else {
                    Snackbar.make(tvEnd, "Maximum slots added", Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Replaces the 50-entry placeholder with the time resource, so the array's length follows
        // the resource. All four spinners are built from this array, and their listeners index it
        // by the selected position.
        timeSlotArray = getResources().getStringArray(R.array.time);

        spnStart1 = findViewById(R.id.spn_start1);
        spnStart1.setAdapter(new ArrayAdapter<String>(CreateCalendarActivity.this, android.R.layout.simple_spinner_dropdown_item, timeSlotArray));
        spnStart1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedStart1 = timeSlotArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnEnd1 = findViewById(R.id.spn_end1);
        spnEnd1.setAdapter(new ArrayAdapter<String>(CreateCalendarActivity.this, android.R.layout.simple_spinner_dropdown_item, timeSlotArray));
        spnEnd1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEnd1 = timeSlotArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnStart2 = findViewById(R.id.spn_start2);
        spnStart2.setAdapter(new ArrayAdapter<String>(CreateCalendarActivity.this, android.R.layout.simple_spinner_dropdown_item, timeSlotArray));
        spnStart2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedStart2 = timeSlotArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnEnd2 = findViewById(R.id.spn_end2);
        spnEnd2.setAdapter(new ArrayAdapter<String>(CreateCalendarActivity.this, android.R.layout.simple_spinner_dropdown_item, timeSlotArray));
        spnEnd2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEnd2 = timeSlotArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dates are checked here. If no start time was chosen for either slot,
                // the request goes out with an empty timing list.
                if (startEpoch == 0 || endEpoch == 0) {
                    Snackbar.make(tvEnd, "Select dates", Snackbar.LENGTH_SHORT).show();
                } else {
                    submitCalendar();
                }
            }
        });

        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        ivStart = findViewById(R.id.iv_start);
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment, and its onDateSet writes back through the
                // activity's static fields.
                DialogFragment newFragment = new StartDatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        ivEnd = findViewById(R.id.iv_end);
        ivEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canChangeEnd) {
                    DialogFragment newFragment = new EndDatePickerFragment();
                    newFragment.show(getSupportFragmentManager(), "datePicker");
                } else {
                    Snackbar.make(tvEnd, "Select start date", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private void submitCalendar() {

        // Both timings carry the same date range and differ only in their slot label and times.
        Timing timing1 = new Timing();
        timing1.setStartDate(startEpoch);
        timing1.setEndDate(endEpoch);
        timing1.setSlot("slot1");
        timing1.setStartTime(selectedStart1);
        timing1.setEndTime(selectedEnd1);

        Timing timing2 = new Timing();
        timing2.setStartDate(startEpoch);
        timing2.setEndDate(endEpoch);
        timing2.setSlot("slot2");
        timing2.setStartTime(selectedStart2);
        timing2.setEndTime(selectedEnd2);

        ArrayList<Timing> timingArrayList = new ArrayList<>();
        // A slot is sent only when a start time was picked for it, so a row that was never shown
        // sends nothing.
        if (!timing1.getStartTime().equalsIgnoreCase(""))
            timingArrayList.add(timing1);
        if (!timing2.getStartTime().equalsIgnoreCase(""))
            timingArrayList.add(timing2);

        SubmitCalendarRequest submitCalendarRequest = new SubmitCalendarRequest();
        submitCalendarRequest.setTiming(timingArrayList);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header is the word basic followed by the token saved under user_token, or the
        // fallback string when none is saved.
        Call<SubmitCalendarResponse> call = apiInterface.submitCalendar("basic " + preferences.getString("user_token", "DEFAULT_USER_TOKEN"), submitCalendarRequest);
        call.enqueue(new Callback<SubmitCalendarResponse>() {
            @Override
            public void onResponse(Call<SubmitCalendarResponse> call, Response<SubmitCalendarResponse> response) {
                Log.d("onResponse: body", response.raw().request().toString() + "");
                // Retrofit leaves the body null for responses such as an HTTP error status, and
                // those are only logged. For a parsed body, the server's message is shown as a
                // toast whether or not it reports success.
                if (response.body() != null) {
                    if (response.body().getResult().getSuccess()) {
                        Toast.makeText(CreateCalendarActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CreateCalendarActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    Log.d("onResponse: body", response.message() + "");
                } else {
                    Log.d("onResponse: errorBody", response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<SubmitCalendarResponse> call, Throwable t) {
                Log.d("onFailure: ", "failed");
                // Network or conversion failures land here, and the throwable's message is shown
                // on the tvEnd anchor.
                Snackbar.make(tvEnd, t.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens on the stored start date and allows only that day through 13 days after it.
     */
    public static class EndDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private Calendar cal;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the selected start date as the default date in the picker
            cal = Calendar.getInstance();
            // Only the date fields are replaced, so cal keeps the current time of day. The same
            // instant serves as both the initial date and the minimum.
            cal.set(startYear, startMonth, startDay);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, year, month, day);
            // 13 days is 13 × 86,400,000 = 1,123,200,000 ms, which still fits in an int. A start
            // on 1 March allows end dates up to 14 March.
            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis() + (1000 * 60 * 60 * 24 * 13));
            datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // set replaces only the date, so the epoch is that day at the present Europe/London
            // clock time, divided by 1000 to give seconds.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));

            c.set(year, month, day);
            endEpoch = c.getTimeInMillis() / 1000;

            // Calendar months are zero-based, so index 2 becomes 3. With padding, year 2024, month
            // index 2 and day 7 print as 2024-03-07.
            int monthNumber = month + 1;

            String strDay;
            if (day < 10) {
                strDay = "0" + day;
            } else {
                strDay = "" + day;
            }

            String strMonth;
            if (monthNumber < 10) {
                strMonth = "0" + monthNumber;
            } else {
                strMonth = "" + monthNumber;
            }

            tvEnd.setText(year + "-" + strMonth + "-" + strDay);
        }
    }

    /**
     * Picks a start date from today onward and publishes it for the end picker and the confirm
     * check.
     */
    public static class StartDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private Calendar cal;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, year, month, day);
            /*Disable prev dates*/
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            /*Remember start date for the end date picker*/
            startYear = year;
            startMonth = month;
            startDay = day;

            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));

            c.set(year, month, day);
            // Stored in seconds; 0 means no start date yet. A new start clears the end date, which
            // must then be picked again within the new start's window.
            startEpoch = c.getTimeInMillis() / 1000;
            endEpoch = 0;
            tvEnd.setText("");

            // Produces the same zero-padded year-month-day text as the end picker.
            int monthNumber = month + 1;

            String strDay;
            if (day < 10) {
                strDay = "0" + day;
            } else {
                strDay = "" + day;
            }

            String strMonth;
            if (monthNumber < 10) {
                strMonth = "0" + monthNumber;
            } else {
                strMonth = "" + monthNumber;
            }

            tvStart.setText(year + "-" + strMonth + "-" + strDay);
            // Only after a start date exists may the end picker open, since its limits are
            // computed from startYear, startMonth and startDay.
            canChangeEnd = true;
        }
    }
}
