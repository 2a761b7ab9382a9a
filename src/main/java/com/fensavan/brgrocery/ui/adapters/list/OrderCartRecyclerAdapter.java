/*
 * Shows order or cart lines in a RecyclerView using list_item_basket_cart, with each row holding
 * the title, rupee-prefixed price, quantity label and Picasso-loaded product image of a
 * MyOrderCartModel. onCreateViewHolder only inflates the row. The holder's bindViews finds the
 * row's views and fills them whenever onBindViewHolder hands it the model at a position.
 */
package com.fensavan.brgrocery.ui.adapters.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.MyOrderCartModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderCartRecyclerAdapter
        extends RecyclerView.Adapter<OrderCartRecyclerAdapter.ViewHolder> {

    private List<MyOrderCartModel> mItems = new ArrayList<>();

    /**
     * The list is kept by reference. A null list gives zero items, so onBindViewHolder is never
     * called for it.
     */
    public OrderCartRecyclerAdapter(List<MyOrderCartModel> items) {
        this.mItems = items;
    }

    /**
     * The constructor stores no views; bindViews looks them up from itemView on each bind before
     * filling them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgProduct;
        private TextView mTxTProductName, mTxtQuantity, mTxtPrice;

        public ViewHolder(View view) {
            super(view);
        }

        public void bindViews(MyOrderCartModel model) {
            mImgProduct = (ImageView) itemView.findViewById(R.id.image_view_product);
            mTxTProductName = (TextView) itemView.findViewById(R.id.text_view_product_name);
            mTxtQuantity = (TextView) itemView.findViewById(R.id.text_view_quantity);
            mTxtPrice = (TextView) itemView.findViewById(R.id.text_view_price);
            mTxTProductName.setText(model.getProductTitle());
            mTxtPrice.setText("\u20B9 " + String.valueOf(model.getPaidPrice()));
            String quantityNumber = model.getQuantityNumber();
            String quantityType = model.getQuantityType();
            String quantity = "(" + model.getQuantity() + ")";
            // Pack size is prepended only when number and type are both non-empty and neither is
            // the text "null". Number "1" and type "kg" with quantity 3 give "1 kg (3)", and an
            // empty, null or "null" number or type leaves only "(3)".
            if (!TextUtils.isEmpty(quantityNumber) && !TextUtils.isEmpty(quantityType) && !TextUtils.equals(quantityNumber, "null")
                    && !TextUtils.equals(quantityType, "null")) {
                quantity = model.getQuantityNumber() + " " + model.getQuantityType() + " " + quantity;
            }
            mTxtQuantity.setText(quantity);
            // The callback reads the holder's mImgProduct field, which still points at this row's
            // ImageView after a rebind because itemView doesn't change. It sets FIT_CENTER on
            // success and CENTER_INSIDE on error.
            Picasso.get().load(model.getProductImage()).placeholder(R.drawable.ic_error_24dp)
                    .resizeDimen(R.dimen.image_small_width, R.dimen.image_small_height)
                    .into(mImgProduct, new Callback() {
                        @Override
                        public void onSuccess() {
                            mImgProduct.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }

                        @Override
                        public void onError(Exception e) {
                            mImgProduct.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    });
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_basket_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderCartRecyclerAdapter.ViewHolder holder, int position) {
        holder.bindViews(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        if (mItems != null) {
            return mItems.size();
        }
        return 0;
    }
}
