/*
 * Supplies the seven rows of a dashboard menu list, each an icon and a title. The constructor's
 * guest flag picks between two title arrays that differ only in the last row: Logout for signed-in
 * users and Login/Signup for guests. getView reuses recycled rows through a tagged ViewHolder and
 * reads both the title and the icon by position.
 */
package com.fensavan.brgrocery.ui.adapters.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavan.brgrocery.R;

public class DashboardMenuAdvanceListAdapter extends BaseAdapter {

    private static final String[] ITEM_TITLES = new String[]{"My Account", "My Orders", "Favorite Lists",
            "Change Password", "Reward Points", "Rate Our App", "Logout"};
    private static final String[] ITEM_TITLES1 = new String[]{"My Account", "My Orders", "Favorite Lists",
            "Change Password", "Reward Points", "Rate Our App", "Login/Signup"};
    /**
     * Indexed by the same position as the titles, so it must have at least as many entries as
     * either title array. The last icon is shared by the Logout and Login/Signup rows.
     */
    private static final int[] ITEM_DRAWABLES = new int[]{R.drawable.ic_home, R.drawable.ic_myorder, R.drawable.ic_favorite_white,
            R.drawable.ic_change_password, R.drawable.ic_reward,
            R.drawable.ic_rate, R.drawable.ic_logout};
    private String[] items = new String[7];
    private boolean isGuest = false;

    protected static class ViewHolder {
        private ImageView mImg, mImgArrow;
        private TextView mTxt;

        public ViewHolder(View view) {
            mImg = (ImageView) view.findViewById(R.id.image_view_menu_item);
            mTxt = (TextView) view.findViewById(R.id.text_view_menu_item);
            mImgArrow = (ImageView) view.findViewById(R.id.image_view_arrow);
        }
    }

    public DashboardMenuAdvanceListAdapter(boolean isGuest) {
        this.isGuest = isGuest;
        // The title array is chosen once here and never reassigned, so a change of guest status
        // needs a new adapter. Either choice gives getCount a result of 7.
        if (isGuest) {
            items = ITEM_TITLES1;
        } else {
            items = ITEM_TITLES;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_item_dashboard_menu, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mImg.setImageResource(ITEM_DRAWABLES[position]);
        viewHolder.mTxt.setText(items[position]);
        return convertView;
    }
}
