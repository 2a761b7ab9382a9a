/*
 * Fills a list of order or cart lines from MyOrderCartModel entries, each row showing product
 * title, paid price, a quantity label and a product image loaded with Picasso. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, builds the quantity label from three
 * model fields, and resizes the image to the small image dimension resources.
 */
package com.fensavan.brgrocery.ui.adapters.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.MyOrderCartModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderCartListAdapter extends BaseAdapter {

    private static class ViewHolder {
        private ImageView mImgProduct;
        private TextView mTxTProductName, mTxtQuantity, mTxtPrice;

        public ViewHolder(View view) {
            mImgProduct = (ImageView) view.findViewById(R.id.image_view_product);
            mTxTProductName = (TextView) view.findViewById(R.id.text_view_product_name);
            mTxtQuantity = (TextView) view.findViewById(R.id.text_view_quantity);
            mTxtPrice = (TextView) view.findViewById(R.id.text_view_price);
        }
    }

    private List<MyOrderCartModel> mItems = new ArrayList<>();

    /**
     * A null list makes getCount report zero rows, so the list view asks getView for no positions.
     */
    public OrderCartListAdapter(List<MyOrderCartModel> items) {
        this.mItems = items;
    }

    @Override
    public int getCount() {
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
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
            convertView = inflater.inflate(R.layout.list_item_basket_cart, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTxTProductName.setText(mItems.get(position).getProductTitle());
        // The price is prefixed with the rupee sign and a space, followed by the value as
        // String.valueOf renders it.
        viewHolder.mTxtPrice.setText("\u20B9 " + String.valueOf(mItems.get(position).getPaidPrice()));
        String quantityNumber = mItems.get(position).getQuantityNumber();
        String quantityType = mItems.get(position).getQuantityType();
        String quantity = "(" + mItems.get(position).getQuantity() + ")";
        // The pack size is prepended only when number and type are both non-empty and neither is
        // the literal text "null"; TextUtils.isEmpty also treats null as empty. For example,
        // number "500", type "g" and quantity 2 give "500 g (2)", while a missing type leaves just
        // "(2)".
        if (!TextUtils.isEmpty(quantityNumber) && !TextUtils.isEmpty(quantityType) && !TextUtils.equals(quantityNumber, "null")
                && !TextUtils.equals(quantityType, "null")) {
            quantity = mItems.get(position).getQuantityNumber() + " " + mItems.get(position).getQuantityType() + " " + quantity;
        }
        viewHolder.mTxtQuantity.setText(quantity);
        final ViewHolder finalViewHolder = viewHolder;
        // The callback picks FIT_CENTER after a successful load and CENTER_INSIDE after a failure,
        // resetting the scale type left by a recycled row.
        Picasso.get().load(mItems.get(position).getProductImage()).placeholder(R.drawable.ic_error_24dp)
                .resizeDimen(R.dimen.image_small_width, R.dimen.image_small_height)
                .into(viewHolder.mImgProduct, new Callback() {
                    @Override
                    public void onSuccess() {
                        finalViewHolder.mImgProduct.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onError(Exception e) {
                        finalViewHolder.mImgProduct.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
        return convertView;
    }
}
