/*
 * Edits one existing slot using values from the opening Intent: the day and month text, the
 * current start and end times, and the day number and slot name to send. onCreate binds the views
 * through initView before filling them from those extras. The two spinners record new times, and
 * updateSlot posts them when the update button is tapped. The server's reply appears as a toast,
 * and a failed call as a snackbar.
 */
package com.pellaza.clookspro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.FetchCalendarResponse;
import com.pellaza.clookspro.models.UpdateSlotData;
import com.pellaza.clookspro.models.UpdateSlotRequest;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSlotActivity extends AppCompatActivity {

    private Spinner spnStart, spnEnd;
    /**
     * Replaced in onCreate by the Intent that started this activity; all six string fields below
     * are read from its extras.
     */
    private Intent intent = new Intent();
    private TextView tvDate, tvStart, tvEnd;
    private String date, monthYear, startTime, endTime, dateToSend, slotToSend;
    private Button btnUpdate;
    private SharedPreferences preferences;
    private String[] timeSlotArray = new String[50];

    /*Selected slot*/
    private String selectedStart = "";
    /**
     * Filled from the spinners. These values, not the displayed startTime and endTime, are what
     * updateSlot sends.
     */
    private String selectedEnd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_slot);
        intent = getIntent();
        preferences = getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        // Must run before the setText calls below, because it is what assigns tvDate, tvStart and
        // tvEnd.
        initView();
        monthYear = intent.getStringExtra("month_year");
        date = intent.getStringExtra("date");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        dateToSend = intent.getStringExtra("dateToSend");
        slotToSend = intent.getStringExtra("slotToSend");
        getSupportActionBar().setTitle("Edit");
        tvDate.setText(date + " " + monthYear);
        tvStart.setText(startTime);
        tvEnd.setText(endTime);
    }

    private void initView() {
        btnUpdate = findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSlot();
            }
        });
        tvDate = findViewById(R.id.tv_date);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);

        // Both spinners are built from this array, and their listeners index it by the selected
        // position.
        timeSlotArray = getResources().getStringArray(R.array.time);

        /*Spinner initialisation*/
        spnStart = findViewById(R.id.spn_start1);
        spnStart.setAdapter(new ArrayAdapter<String>(EditSlotActivity.this, android.R.layout.simple_spinner_dropdown_item, timeSlotArray));
        spnStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedStart = timeSlotArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnEnd = findViewById(R.id.spn_end1);
        spnEnd.setAdapter(new ArrayAdapter<String>(EditSlotActivity.this, android.R.layout.simple_spinner_dropdown_item, timeSlotArray));
        spnEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEnd = timeSlotArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void updateSlot() {
        UpdateSlotRequest updateSlotRequest = new UpdateSlotRequest();
        UpdateSlotData updateSlotData = new UpdateSlotData();
        // dateToSend must be a decimal integer string. parseInt throws NumberFormatException for
        // null or non-numeric text, before any request is built or sent.
        updateSlotData.setAvailableDay(Integer.parseInt(dateToSend));
        updateSlotData.setSlot(slotToSend);
        updateSlotData.setStartTime(selectedStart);
        updateSlotData.setEndTime(selectedEnd);
        updateSlotRequest.setData(updateSlotData);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Uses the same header as calendar creation: basic plus the stored user_token, or its
        // fallback string.
        Call<FetchCalendarResponse> call = apiInterface.updateSlot("basic " + preferences.getString("user_token", "DEFAULT_USER_TOKEN"), updateSlotRequest);
        call.enqueue(new Callback<FetchCalendarResponse>() {
            @Override
            public void onResponse(Call<FetchCalendarResponse> call, Response<FetchCalendarResponse> response) {
                Log.d("onResponse: body", response.raw().request().toString() + "");
                // Only a parsed body produces a toast, which carries the server's message whether
                // or not it reports success. A null body is only logged.
                if (response.body() != null) {
                    if (response.body().getResult().getSuccess()) {
                        Toast.makeText(EditSlotActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(EditSlotActivity.this, response.body().getResult().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    Log.d("onResponse: body", response.message() + "");
                } else {
                    Log.d("onResponse: errorBody", response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<FetchCalendarResponse> call, Throwable t) {
                Log.d("onFailure: ", "failed");
                Snackbar.make(tvDate, t.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
