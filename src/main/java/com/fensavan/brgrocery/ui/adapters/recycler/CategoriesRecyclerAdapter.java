/*
 * Shows categories as grid cells with a name and an image loaded through Picasso, and lets callers
 * get the category at a position. The constructor's list replaces the empty default list, so
 * passing null leaves no list, and getItemCount and getItem then treat the adapter as empty.
 */
package com.fensavan.brgrocery.ui.adapters.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.CategoryModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoriesRecyclerAdapter
        extends RecyclerView.Adapter<CategoriesRecyclerAdapter.ViewHolder> {

    private List<CategoryModel> mItems = new ArrayList<>();

    public CategoriesRecyclerAdapter(List<CategoryModel> categories) {
        this.mItems =  categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mTxtTitle.setText(mItems.get(position).getName());

        // A placeholder shows while loading, and the image is resized to the large icon
        // dimensions. The scale type is set on each outcome because holders are recycled:
        // FIT_CENTER for a loaded image, CENTER_INSIDE on error, which never enlarges the
        // drawable.
        Picasso.get().load(mItems.get(position).getImagePath())
                .placeholder(R.drawable.ic_error_24dp)
                .resizeDimen(R.dimen.icon_large_width, R.dimen.icon_large_height)
                .into(holder.mImgIcon, new Callback() {
                    @Override
                    public void onSuccess() {
                        //when image is successfully loaded
                        holder.mImgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onError(Exception e) {

                        holder.mImgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mItems != null)
            return mItems.size();
        else
            return 0;
    }
    /**
     * Returns null only when no list is held; a position out of range still throws from List.get.
     */
    public CategoryModel getItem(int itemPosition){
        if (mItems!=null)
            return mItems.get(itemPosition);
        else
            return null;
    }

    /**
     * Static because it only caches the two views and needs nothing from the adapter.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgIcon;
        private TextView mTxtTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgIcon = itemView.findViewById(R.id.image_view_category);
            mTxtTitle = itemView.findViewById(R.id.text_view_title);
        }
    }
}
