/*
 * Shows one month's days as swipeable tabs, each page listing that day's time slots, and opens an
 * editor for a tapped slot. onCreate reads the start and end values and the "Month Year" label
 * from the launching intent, keeping the label in a static field that the static fragment class
 * reads. Every onResume calls fetchCalendarDetail, which posts the range with the stored token
 * and, on a successful result, replaces the day list and attaches a new SectionsPagerAdapter and
 * tab bar. Each page is a PlaceholderFragment that receives its day as a serialized argument and
 * lists the slots in reverse order; tapping one sends the label, day, times, full date and slot to
 * EditSlotActivity.
 */
package com.pellaza.clookspro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.CalendarData;
import com.pellaza.clookspro.models.FetchCalendarDetailRequest;
import com.pellaza.clookspro.models.FetchCalendarResponse;
import com.pellaza.clookspro.models.SlotData;
import com.pellaza.clookspro.rest.ApiClient;
import com.pellaza.clookspro.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarDetailActivity extends AppCompatActivity {

    /**
     * Range start taken from the intent, 0 when absent, and sent unchanged in the request.
     */
    private long startDate;

    private long endDate;

    CharSequence[] strings = {"one", "two", "three", "four"};

    /**
     * Replaced by the response's list on each successful fetch; the pager adapter is built from
     * that same reference.
     */
    private ArrayList<CalendarData> calendarDataArrayList = new ArrayList<>();

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentStatePagerAdapter} derivative, so each fetch builds its
     * pages anew instead of reattaching fragments that hold the old slots.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    private SharedPreferences preferences;

    /**
     * Static so the static PlaceholderFragment can read it; every instance shares it, so each
     * launch overwrites the label for all.
     */
    public static String monthYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = getSharedPreferences("app_pref", MODE_PRIVATE);

        startDate = getIntent().getLongExtra("startDate",0);
        endDate = getIntent().getLongExtra("endDate",0);
        monthYear = getIntent().getStringExtra("monthYear");

        // getSupportActionBar is non-null here because the toolbar was set as the action bar just
        // above.
        getSupportActionBar().setTitle(monthYear);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    private void fetchCalendarDetail() {

        FetchCalendarDetailRequest fetchCalendarDetailRequest = new FetchCalendarDetailRequest();
        fetchCalendarDetailRequest.setStartDate(startDate);
        fetchCalendarDetailRequest.setEndDate(endDate);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Same header scheme as the month list: "basic " plus the stored token, or the default
        // text when none is stored.
        Call<FetchCalendarResponse> call = apiInterface.fetchCalendarDetail("basic " + preferences
                .getString("user_token", "DEFAULT_USER_TOKEN"),
                fetchCalendarDetailRequest);

        call.enqueue(new Callback<FetchCalendarResponse>() {
            @Override
            public void onResponse(Call<FetchCalendarResponse> call, Response<FetchCalendarResponse>
                    response) {

                Log.d("onResponse: body", "" + response.raw().request().toString());

                if (response.body() != null) {

                    if (response.body().getResult().getSuccess()) {

                        Toast.makeText(CalendarDetailActivity.this, response.body().getResult()
                                .getMessage(), Toast.LENGTH_LONG).show();

                        calendarDataArrayList = response.body().getData();

                        // A new adapter on every success means each refetch builds its pages from
                        // the latest days.
                        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager
                                (), calendarDataArrayList);

                        // The pager and tabs are looked up only here, so mViewPager stays null
                        // until the first successful response.
                        mViewPager = findViewById(R.id.container);

                        mViewPager.setAdapter(mSectionsPagerAdapter);

                        TabLayout tabLayout = findViewById(R.id.tabs);
                        // Creates one tab per page, titled by getPageTitle, and keeps tab
                        // selection and swiping in step.
                        tabLayout.setupWithViewPager(mViewPager);
                    } else {

                        Toast.makeText(CalendarDetailActivity.this, response.body().getResult()
                                .getMessage(), Toast.LENGTH_LONG).show();
                    }

                    Log.d("onResponse: body", "" + response.message());

                } else {

                    Log.d("onResponse: errorBody", "" + response.message());
                }
            }

            @Override
            public void onFailure(Call<FetchCalendarResponse> call, Throwable t) {

                Log.d("onFailure: ", "failed");

                // mViewPager is only assigned after a successful response
                Snackbar.make(findViewById(R.id.container), t.getMessage(), Snackbar.LENGTH_LONG)
                        .show();
            }
        });
    }


    /**
     * Supplies one PlaceholderFragment per day in the list it was given.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<CalendarData> calendarDataArrayList;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SectionsPagerAdapter(FragmentManager supportFragmentManager, ArrayList<CalendarData>
                calendarDatas) {
            super(supportFragmentManager);
            calendarDataArrayList = calendarDatas;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(calendarDataArrayList.get(position));
        }

        @Override
        public int getCount() {
            return calendarDataArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the two characters at indices 6 and 7 of the day's date string; a
            // string shorter than eight characters throws StringIndexOutOfBoundsException.
            return calendarDataArrayList.get(position).getDate().substring(6, 8);
        }
    }


    /**
     * Shows one day's slots; its only input is the CalendarData stored in its arguments.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_NUMBER = "section_number";

        private SlotListAdapter slotListAdapter;

        private ArrayList<SlotData> slotArray = new ArrayList<>();

        private ArrayList<SlotData> reversedSlotArray = new ArrayList<>();

        private CalendarData calendarDatas;

        /**
         * Returns a new instance of this fragment for the given calendar day.
         */
        public static PlaceholderFragment newInstance(CalendarData calendarDatas) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Passing the day through arguments lets the framework restore it when the fragment is
            // recreated; CalendarData must be Serializable for this.
            args.putSerializable("Data", calendarDatas);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_calendar_detail, container, false);

            ListView lvSlots = rootView.findViewById(R.id.lv_slots);

            // Read again on each view creation, so a recreated view rebuilds from the stored day.
            calendarDatas = (CalendarData) getArguments().getSerializable("Data");

            slotArray = calendarDatas.getSlots();

            // onCreateView can run again on the same instance, and without clearing, the slots
            // would be appended a second time.
            reversedSlotArray.clear();

            // Copies from the last slot to the first, e.g. [A, B, C] becomes [C, B, A], which is
            // the order the list shows.
            for (int i = slotArray.size() - 1; i >= 0; i--) {
                reversedSlotArray.add(slotArray.get(i));
            }

            slotListAdapter = new SlotListAdapter();

            lvSlots.setAdapter(slotListAdapter);

            return rootView;
        }

        /**
         * Reads the fragment's reversedSlotArray, so positions refer to the reversed order.
         */
        private class SlotListAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return reversedSlotArray.size();
            }

            @Override
            public Object getItem(int i) {
                return reversedSlotArray.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {

                final ViewHolder holder;

                try {

                    if (view == null) {

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                                (Context.LAYOUT_INFLATER_SERVICE);

                        view = inflater.inflate(R.layout.item_slot, null);
                        holder = new ViewHolder();

                        holder.tvSlotNo = view.findViewById(R.id.slot_no);

                        holder.tvStart = view.findViewById(R.id.tv_start);

                        holder.tvEnd = view.findViewById(R.id.tv_end);

                        holder.rlTop = view.findViewById(R.id.rl_top);

                        view.setTag(holder);

                    } else {

                        holder = (ViewHolder) view.getTag();
                    }

                    // Set on every bind so a recycled row opens its current slot
                    holder.rlTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getActivity(), EditSlotActivity.class);
                            // Uses the activity's static label set in onCreate.
                            intent.putExtra("month_year", monthYear);
                            // Sends the same two-character day shown as this page's tab title.
                            intent.putExtra("date", calendarDatas.getDate().substring(6, 8
                            ));
                            intent.putExtra("startTime", reversedSlotArray.get(i).getStartTime());
                            intent.putExtra("endTime", reversedSlotArray.get(i).getEndTime());

                            intent.putExtra("dateToSend", calendarDatas.getDate());
                            // The full date string and the slot value are sent separately from the
                            // display fields.
                            intent.putExtra("slotToSend", reversedSlotArray.get(i).getSlot());

                            startActivity(intent);
                        }
                    });

                    SlotData slotData = reversedSlotArray.get(i);

                    if (slotData != null) {

                        // Numbers rows from 1 by position in the reversed list, so the server's
                        // last slot is shown as "1".
                        holder.tvSlotNo.setText("" + (i + 1));

                        holder.tvStart.setText(slotData.getStartTime());

                        holder.tvEnd.setText(slotData.getEndTime());
                    }
                } catch (Exception e) {
                    // Any exception is only printed, and the row is returned as it stands.
                    e.printStackTrace();
                }
                return view;
            }
        }

        private class ViewHolder {

            private TextView tvSlotNo, tvStart, tvEnd;

            private RelativeLayout rlTop;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, e.g. back from EditSlotActivity, so the pages show
        // the server's latest slots.
        fetchCalendarDetail();
        super.onResume();
    }
}
