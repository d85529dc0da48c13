/*
 * Lists redeemed-credit history entries: onCreateView inflates the layout, takes an ArrayList of
 * History from the fragment arguments under the key "data", and binds it to a ListView through an
 * inner BaseAdapter that fills one recycled row per entry with date, credits and amount.
 */
package com.pellaza.clookspro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaza.clookspro.R;
import com.pellaza.clookspro.models.History;
import com.pellaza.clookspro.utils.Util;

import java.util.ArrayList;

/**
 * FragmentRedeemHistory
 */

public class RedeemedFragment extends Fragment {
    private ListView listView;
    private ListAdapter mAdapter;
    /**
     * The adapter holds this same list object, not a copy of it.
     */
    private ArrayList<History> redeemData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        initViews(inflater, view);
        // Requires arguments holding a Serializable ArrayList of History under "data"; with no
        // arguments, getArguments() returns null and this line throws.
        redeemData = (ArrayList<History>) getArguments().getSerializable("data");
        populateRedeemedList();
        return view;
    }

    /**
     * Builds a new adapter on each call, so calling it again after redeemData is replaced rebinds
     * the list.
     */
    private void populateRedeemedList() {
        mAdapter = new ListAdapter(redeemData);
        listView.setAdapter(mAdapter);
    }

    /**
     * Caches the three row TextViews in the row's tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tvDate, tvCredits, tvAmount;
    }

    private void initViews(LayoutInflater inflater, View view) {
        listView = view.findViewById(R.id.fragment_list_rv);
    }

    private class ListAdapter extends BaseAdapter {
        ArrayList<History> redeemArrayList = new ArrayList<History>();

        /**
         * Replaces the empty list from the field initializer with the caller's list, which must be
         * non-null because getCount calls size() on it.
         */
        public ListAdapter(ArrayList<History> data) {
            redeemArrayList = data;
        }

        @Override
        public int getCount() {
            return redeemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return redeemArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // A null convertView means no row is available for reuse, so a new one is inflated
                // and its holder attached; otherwise the holder stored by the earlier inflation is
                // reused.
                if (convertView == null) {
                    LayoutInflater mInflater =
                            (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = mInflater.inflate(R.layout.item_my_transactions, null);
                    holder = new ViewHolder();
                    holder.tvDate = convertView.findViewById(R.id.tv_date);
                    holder.tvCredits = convertView.findViewById(R.id.tv_credits);
                    holder.tvAmount = convertView.findViewById(R.id.tv_amount);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                History history = redeemArrayList.get(position);

                // A null entry leaves the row showing whatever a recycled view last held.
                if (history != null) {
                    // createdOn is parsed as a long and passed to Util.millisToDate; a non-numeric
                    // value throws NumberFormatException, which the catch below absorbs, leaving
                    // this row's earlier contents.
                    String date = Util.millisToDate(Long.parseLong(history.getCreatedOn()));
                    holder.tvDate.setText(date);
                    // For example, credits 25 shows as "25 mCREDITS"; string concatenation prints
                    // whatever the getters return.
                    holder.tvCredits.setText(history.getCredits() + " mCREDITS");
                    holder.tvAmount.setText(history.getAmount() + " USD");
                }
            } catch (Exception exp) {
            }
            return convertView;
        }
    }
}
