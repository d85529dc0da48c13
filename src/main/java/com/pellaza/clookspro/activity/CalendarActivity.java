/*
 * Shows a list of months fetched from the server and lets the user open a month's detail, start
 * creating a calendar, open the profile or leave. onCreate opens the "app_pref" preferences, wires
 * the views, then fetchMonthList sends an asynchronous Retrofit request whose authorization value
 * is "basic " plus the stored user token. On a result flagged successful, the response's month
 * list replaces monthDataArrayList and a fresh MonthListAdapter is attached; the adapter reads
 * that field directly, so the list must be set before the adapter is used. Tapping a row's text
 * builds a "Month Year" label and sends it, with the month's start and end values, to
 * CalendarDetailActivity.
 */
package com.pellaza.clookspro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.FetchMonthResponse;
import com.pellaza.clookspro.models.MonthData;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivHome, ivProfile, ivSettings, ivCalendar;

    private ListView lvMonth;

    private SharedPreferences preferences;

    private ArrayList<MonthData> monthDataArrayList;

    private MonthListAdapter monthListAdapter;

    /**
     * Indexed by month number minus one, so month "1" maps to index 0, "January"; a month outside
     * 1 to 12 throws and is caught in getView.
     */
    String[] monthStr = {"January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};

    /**
     * Label built by the latest row tap, overwritten on each tap just before it is sent as the
     * "monthYear" extra.
     */
    private String monthYear = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The user token is read from this file under "user_token" each time a request is built.
        preferences = getSharedPreferences("app_pref", MODE_PRIVATE);

        initView();

        fetchMonthList();
    }

    private void initView() {

        ivHome = findViewById(R.id.iv_home);
        ivHome.setOnClickListener(this);
        ivProfile = findViewById(R.id.iv_profile);
        ivProfile.setOnClickListener(this);

        lvMonth = findViewById(R.id.lv_month);

        // Row taps are handled by the listener that getView sets on each row's text view.
        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CalendarActivity.this, CreateCalendarActivity.class);
                startActivity(intent);

            }
        });
    }

    private void fetchMonthList() {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // With no stored token the header becomes "basic DEFAULT_USER_TOKEN", so the request still
        // goes out.
        Call<FetchMonthResponse> call = apiInterface.fetchMonthList("basic " + preferences
                .getString("user_token", "DEFAULT_USER_TOKEN"));

        // enqueue runs the request off the main thread; on Android, Retrofit delivers both
        // callbacks on the main thread, so views can be touched there.
        call.enqueue(new Callback<FetchMonthResponse>() {
            @Override
            public void onResponse(Call<FetchMonthResponse> call, Response<FetchMonthResponse>
                    response) {

                Log.d("onResponse: body", "" + response.raw().request().toString());


                // Retrofit gives a null body for non-2xx responses, in which case only the HTTP
                // message is logged.
                if (response.body() != null) {

                    // The server's own success flag is separate from HTTP success; its message is
                    // toasted in both branches.
                    if (response.body().getResult().getSuccess()) {

                        Toast.makeText(CalendarActivity.this, response.body().getResult()
                                .getMessage(), Toast.LENGTH_LONG).show();

                        // Replacing the list before attaching a new adapter means getCount and
                        // getView see the fetched months.
                        monthDataArrayList = response.body().getData();

                        monthListAdapter = new MonthListAdapter();

                        lvMonth.setAdapter(monthListAdapter);
                    } else {

                        Toast.makeText(CalendarActivity.this, response.body().getResult()
                                .getMessage(), Toast.LENGTH_LONG).show();
                    }

                    Log.d("onResponse: body", "" + response.message());

                } else {

                    Log.d("onResponse: errorBody", "" + response.message());
                }
            }

            @Override
            public void onFailure(Call<FetchMonthResponse> call, Throwable t) {

                Log.d("onFailure: ", "failed");

                // Uses the list view only as the anchor for finding a parent to show the Snackbar
                // in.
                Snackbar.make(lvMonth, t.getMessage(), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the home and profile icons register this listener in initView; finish returns to
        // whatever activity lies below on the back stack.
        switch (v.getId()) {

            case R.id.iv_home:
                finish();
                break;

            case R.id.iv_profile:

                Intent intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Reads the outer monthDataArrayList on every call, and uses the row position as its item id.
     */
    private class MonthListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return monthDataArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return monthDataArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            final ViewHolder holder;

            try {

                // Inflates and caches a holder only when there is no recycled row to reuse.
                if (view == null) {

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE);

                    view = inflater.inflate(R.layout.item_month, null);
                    holder = new ViewHolder();

                    holder.tvMonthYear = view.findViewById(R.id.tv_month_year);

                    view.setTag(holder);

                } else {

                    holder = (ViewHolder) view.getTag();
                }

                // Set on every bind so a recycled row opens its current month
                holder.tvMonthYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(CalendarActivity.this,
                                CalendarDetailActivity.class);
                        // CalendarDetailActivity reads these with getLongExtra, which yields 0 if
                        // a value is missing or not a long.
                        intent.putExtra("startDate", monthDataArrayList.get(i).getStart());
                        intent.putExtra("endDate", monthDataArrayList.get(i).getEnd());

                        // Example: month "3" gives monthStr[2], so the label is "March " followed
                        // by the year.
                        int monthNumber = Integer.parseInt(monthDataArrayList.get(i).getMonth());

                        monthYear = monthStr[monthNumber - 1] + " " + monthDataArrayList.get(i)
                                .getYear();

                        intent.putExtra("monthYear", monthYear);

                        startActivity(intent);
                    }
                });

                MonthData monthData = monthDataArrayList.get(i);

                // A null entry leaves the row's text unchanged, so a recycled row keeps its
                // previous label.
                if (monthData != null) {

                    int monthNumber = Integer.parseInt(monthData.getMonth());

                    holder.tvMonthYear.setText(monthStr[monthNumber - 1] + " " + monthData
                            .getYear());
                }

            } catch (Exception e) {
                // Any exception, such as a non-numeric month or one outside 1 to 12, is only
                // printed, and the row is returned with whatever text it already had.
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Caches the row's text view so it is looked up once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {

        private TextView tvMonthYear;
    }
}
