/*
 * Feeds a list with one row per HowItWorksModel, showing the model's image title as text and
 * loading its image URL with Picasso. getView inflates list_item_how_it_works only when no
 * recycled row is given, stores the looked-up views in a ViewHolder tag, and then fills them for
 * the position.
 */
package com.fensavan.brgrocery.ui.adapters.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.HowItWorksModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HowItWorksListAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference. It must be non-null because getCount calls size() on
     * it.
     */
    private List<HowItWorksModel> mHowItWorksModels;

    public HowItWorksListAdapter(List<HowItWorksModel> howItWorksModels) {
        this.mHowItWorksModels = howItWorksModels;
    }

    private static class ViewHolder {
        private TextView mTxtTitle;
        private ImageView mImg;

        public ViewHolder(View view) {
            mTxtTitle = (TextView) view.findViewById(R.id.text_view_title);
            mImg = (ImageView) view.findViewById(R.id.image_view_how_it_works);
        }
    }


    @Override
    public int getCount() {
        return mHowItWorksModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mHowItWorksModels.get(position);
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
            convertView = inflater.inflate(R.layout.list_item_how_it_works, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTxtTitle.setText(mHowItWorksModels.get(position).getImageTitle());
        final ViewHolder finalViewHolder = viewHolder;
        // Calling into() again on a recycled row's ImageView makes Picasso cancel that view's
        // earlier request, so an old image doesn't land in the wrong row. The placeholder shows
        // until the load ends, and the callback then sets FIT_CENTER on success or CENTER_INSIDE
        // on error.
        Picasso.get().load(mHowItWorksModels.get(position).getImageUrl())
                .placeholder(R.drawable.ic_error_24dp)
                .resizeDimen(R.dimen.icon_large_width, R.dimen.icon_large_height)
                .into(viewHolder.mImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        finalViewHolder.mImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onError(Exception e) {
                        finalViewHolder.mImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
        return convertView;
    }
}
