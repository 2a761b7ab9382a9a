/*
 * Feeds a grid with one cell per CategoryModel in the list it is given, showing the category name
 * and an image that Picasso loads from the model's image path. getView inflates grid_item_category
 * only when no recycled cell is offered, keeps the looked-up views in a ViewHolder stored as the
 * cell's tag, and then fills them for the position. updateAdapter swaps in a new list and tells
 * the grid to redraw.
 */
package com.fensavan.brgrocery.ui.adapters.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.CategoryModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoriesGridAdapter extends BaseAdapter {

    private static final String[] ITEM_TITLES = new String[]{"Fruits and Vegetables", "Groceries and Staples",
            "Bread, Dairy and Eggs", "Fruits and Vegetables", "Groceries and Staples",
            "Bread, Dairy and Eggs"};
    private static final int[] ITEM_DRAWABLE = new int[]{R.drawable.ic_fruit_veg, R.drawable.ic_bread, R.drawable.ic_groceries,
            R.drawable.ic_fruit_veg, R.drawable.ic_groceries,
            R.drawable.ic_bread};
    /**
     * Held by reference, so the adapter reads the caller's list directly. It must be non-null
     * before getCount runs, and later changes to it show after the next notifyDataSetChanged.
     */
    private List<CategoryModel> mCategoryModels;

    /**
     * Caches the icon and title views of one inflated cell so that a recycled cell skips
     * findViewById.
     */
    protected static class ViewHolder {
        private ImageView mImgIcon;
        private TextView mTxtTitle;

        public ViewHolder(View view) {
            mImgIcon = (ImageView) view.findViewById(R.id.image_view_category);
            mTxtTitle = (TextView) view.findViewById(R.id.text_view_title);
        }
    }

    public CategoriesGridAdapter(List<CategoryModel> categoryModels) {
        this.mCategoryModels = categoryModels;
    }

    @Override
    public int getCount() {
        return mCategoryModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void updateAdapter(List<CategoryModel> categoryModels){
        this.mCategoryModels = categoryModels;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell is available. The new cell's holder is
        // attached as its tag so that the else branch can recover it when the cell is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.grid_item_category, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTxtTitle.setText(mCategoryModels.get(position).getName());
        final ViewHolder finalViewHolder = viewHolder;
        // The placeholder shows until the load ends, and the image is resized to the large icon
        // dimension resources. The callback then sets FIT_CENTER on success or CENTER_INSIDE on
        // failure, replacing whatever scale type a recycled cell had.
        Picasso.get().load(mCategoryModels.get(position).getImagePath())
                .placeholder(R.drawable.ic_error_24dp)
                .resizeDimen(R.dimen.icon_large_width, R.dimen.icon_large_height)
                .into(viewHolder.mImgIcon, new Callback() {
                    @Override
                    public void onSuccess() {
                        finalViewHolder.mImgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onError(Exception e) {
                        finalViewHolder.mImgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
        return convertView;
    }
}
