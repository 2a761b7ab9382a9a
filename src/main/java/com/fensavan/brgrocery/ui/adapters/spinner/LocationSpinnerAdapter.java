/*
 * Feeds a Spinner with location names, using one platform layout for the closed spinner and
 * another for its drop-down list. Both views are built by one helper, which reuses a recycled view
 * when it is given one.
 */
package com.fensavan.brgrocery.ui.adapters.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensavan.brgrocery.models.LocationModel;

import java.util.List;

/**
 * Location names for the toolbar spinner.
 */
public class LocationSpinnerAdapter extends BaseAdapter {

    private List<LocationModel> mLocationModels;

    public LocationSpinnerAdapter(List<LocationModel> locationModels) {
        mLocationModels = locationModels;
    }

    @Override
    public int getCount() {
        return mLocationModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the LocationModel itself, so a selection listener can cast getItem's result back
        // to that type.
        return mLocationModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Casting the row to TextView works because both platform layouts used here have a TextView as
     * their root; a layout with another root would throw ClassCastException.
     */
    private View bindName(int position, View convertView, ViewGroup parent, int layoutResId) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        ((TextView) convertView).setText(mLocationModels.get(position).getName());
        return convertView;
    }
}
