/*
 * Adapts a list of size options to a ListView, using the platform's two-line row.
 */
package com.fensavan.brgrocery.ui.adapters.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of sizes, each row a {size label, price label} pair shown as two lines.
 */
public class SizeListAdapter extends BaseAdapter {

    private List<String[]> mSizes;

    public SizeListAdapter(List<String[]> sizes) {
        // Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
        mSizes = sizes;
    }

    @Override
    public int getCount() {
        return mSizes.size();
    }

    @Override
    public Object getItem(int position) {
        return mSizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Each array needs at least two entries, the label then the price; a shorter one throws
        // ArrayIndexOutOfBoundsException. For example, {"1 kg", "120"} shows "1 kg" above "120".
        String[] size = mSizes.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(size[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(size[1]);
        return convertView;
    }
}
