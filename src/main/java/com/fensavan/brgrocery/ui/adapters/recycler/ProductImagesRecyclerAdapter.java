/*
 * Shows a list of image URLs as small thumbnails, one per row, loading each with Picasso into a 64
 * by 64 target. getItemCount and getItem accept a null list, reporting no rows and returning null.
 */
package com.fensavan.brgrocery.ui.adapters.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductImagesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, shared by reference.
     */
    private List<String> mItems = new ArrayList<>();

    public ProductImagesRecyclerAdapter(List<String> items) {
        mItems = items;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_product_image, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // resize takes pixels; centerInside scales the image to fit inside the 64 by 64 box
        // without cropping or changing its aspect ratio.
        Picasso.get().load(mItems.get(i)).resize(64,64).centerInside().into(holder.mImgProduct);
    }

    @Override
    public int getItemCount() {
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the URL as an Object; an index outside the list throws from List.get.
     */
    public Object getItem(int position) {
        if (mItems != null) {
            return mItems.get(position);
        } else {
            return null;
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgProduct = (ImageView) itemView.findViewById(R.id.image_view_product);
        }
    }
}
