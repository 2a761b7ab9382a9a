/*
 * Fills one order's detail screen: a run of purchased-item rows followed by a single summary row
 * built from the order's MyOrderModel. Row types come from the class of each list entry, and
 * binding casts the holder and entry to match. The summary row sums quantity and price over every
 * entry before the last one, then shows the delivery address and order date from the order model.
 * The list therefore has to end with the MyOrderModel and hold only MyOrderCartModel entries
 * before it, or the casts in the totals loop throw ClassCastException.
 */
package com.fensavan.brgrocery.ui.adapters.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.AddressModel;
import com.fensavan.brgrocery.models.MyOrderCartModel;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The numbering is the reverse of MyOrderRecyclerAdapter: here cart items are 0.
     */
    private static final int VIEW_TYPE_CART_ITEM = 0;
    private static final int VIEW_TYPE_ORDER_DETAIL = 1;

    /**
     * The empty ArrayList is replaced in the constructor, so the adapter then shares the caller's
     * list by reference.
     */
    private List<Object> mItems = new ArrayList<>();

    public OrderDetailsRecyclerAdapter(List<Object> items) {
        mItems = items;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {

            case VIEW_TYPE_CART_ITEM:
                // Item rows use the basket layout, which carries the extra size line bound in
                // configureViewHolderCart.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_basket, viewGroup, false);
                viewHolder = new ViewHolderCart(view);
                break;

            case VIEW_TYPE_ORDER_DETAIL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_order_details, viewGroup, false);
                viewHolder = new ViewHolderDetails(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatches on the holder's creation-time type, which matches getItemViewType for this
        // position, so each cast matches.
        switch (viewHolder.getItemViewType()) {

            case VIEW_TYPE_CART_ITEM:
                ViewHolderCart viewHolderCart = (ViewHolderCart) viewHolder;
                configureViewHolderCart(viewHolderCart, position);
                break;

            case VIEW_TYPE_ORDER_DETAIL:
                ViewHolderDetails viewHolderDetails = (ViewHolderDetails) viewHolder;
                configureViewHolderDetails(viewHolderDetails, position);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // MyOrderCartModel is tested first; an entry that is neither model gets -1.
        if (mItems.get(position) instanceof MyOrderCartModel) {
            return VIEW_TYPE_CART_ITEM;
        } else if (mItems.get(position) instanceof MyOrderModel) {
            return VIEW_TYPE_ORDER_DETAIL;
        } else {
            return -1;
        }
    }

    private void configureViewHolderCart(final ViewHolderCart viewHolderCart, int position) {

        MyOrderCartModel myOrderCartModel = (MyOrderCartModel) mItems.get(position);

        viewHolderCart.mTxTProductName.setText(myOrderCartModel.getProductTitle());
        // Shows the count alone, e.g. "Qty: 3".
        viewHolderCart.mTxtQuantity.setText("Qty: " + String.valueOf(myOrderCartModel.getQuantity()));
        viewHolderCart.mTxtPrice.setText("\u20B9 " + String.valueOf(myOrderCartModel.getPaidPrice()));


        int isVisible;

        String quantityNumber = myOrderCartModel.getQuantityNumber();
        String quantityType = myOrderCartModel.getQuantityType();


        // GONE removes the size line from layout entirely when either part is null, empty or the
        // literal text "null".
        if (TextUtils.isEmpty(quantityNumber) || TextUtils.isEmpty(quantityType) || TextUtils.equals(quantityNumber, "null") || TextUtils.equals(quantityType, "null")) {
            isVisible = View.GONE;
        } else {
            isVisible = View.VISIBLE;
        }

        viewHolderCart.mTxtProductSize.setVisibility(isVisible);
        // Text is set whether or not the line is shown, e.g. number "500" and type "g" give "500
        // g".
        viewHolderCart.mTxtProductSize.setText(myOrderCartModel.getQuantityNumber() + " " + myOrderCartModel.getQuantityType());

        // The placeholder shows while loading; the final holder lets the callback switch to
        // FIT_CENTER on success and CENTER_INSIDE on failure.
        Picasso.get().load(myOrderCartModel.getProductImage()).placeholder(R.drawable.ic_error_24dp).resizeDimen(R.dimen.image_small_width, R.dimen.image_small_height).into(viewHolderCart.mImgProduct, new Callback() {
            @Override
            public void onSuccess() {
                viewHolderCart.mImgProduct.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            @Override
            public void onError(Exception e) {
                viewHolderCart.mImgProduct.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        });

    }

    private void configureViewHolderDetails(final ViewHolderDetails viewHolderDetails, int position) {

        final MyOrderModel myOrderModel = (MyOrderModel) mItems.get(position);

        // Totals are summed over the cart rows. With only the summary row in the list,
        // the loop never runs and both stay 0.
        int total_qty = 0;
        double total_price = 0;

        // All items except the last (the order detail row) are cart items
        for (int i = 0; i < mItems.size() - 1; i++) {
            int quantity = ((MyOrderCartModel) mItems.get(i)).getQuantity();
            double paid_price = ((MyOrderCartModel) mItems.get(i)).getPaidPrice();

            // Each line adds paid price times quantity. For example, 2 at 50 and 1 at 30 give a
            // quantity of 3 and a price of ₹ 130.0.
            total_price = total_price + (paid_price * quantity);
            total_qty = total_qty + quantity;

        }

        viewHolderDetails.mTxtTotalQty.setText("Total Quantity: " + String.valueOf(total_qty));
        // The double prints through String.valueOf, so a whole total still shows a decimal, e.g.
        // 100 becomes "Total Price: ₹ 100.0".
        viewHolderDetails.mTxtTotalPrice.setText("Total Price: \u20B9 " + String.valueOf(total_price));


        // Its getters are called directly below, so every order shown here needs a non-null
        // address model.
        AddressModel addressModel = myOrderModel.getAddressModel();


        viewHolderDetails.mTxtHouseNo.setText(addressModel.getHouseDetail());
        viewHolderDetails.mTxtResidentialComplex.setText(addressModel.getResidential());
        viewHolderDetails.mTxtArea.setText(addressModel.getArea());
        viewHolderDetails.mTxtPincode.setText(addressModel.getPincode());
        viewHolderDetails.mTxtStreetName.setText(addressModel.getStreetName());
        viewHolderDetails.mTxtLandmarks.setText(addressModel.getLandmarks());
        viewHolderDetails.mTxtOrderDate.setText("Order Date: " + myOrderModel.getOrderTime());


    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the adapter was built with a null list.
        if (mItems != null) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Only the product image gets this holder as click listener; a tap just reads the tapped
     * view's id.
     */
    public class ViewHolderCart extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context mContext;

        private ImageView mImgProduct;
        private TextView mTxTProductName;
        private TextView mTxtQuantity;
        private TextView mTxtPrice;
        private TextView mTxtProductSize;

        public ViewHolderCart(View itemView) {
            super(itemView);

            mContext = itemView.getContext();
            mImgProduct = (ImageView) itemView.findViewById(R.id.image_view_product);
            mTxTProductName = (TextView) itemView.findViewById(R.id.text_view_product_name);
            mTxtProductSize = (TextView) itemView.findViewById(R.id.text_view_product_size);
            mTxtQuantity = (TextView) itemView.findViewById(R.id.text_view_quantity);
            mTxtPrice = (TextView) itemView.findViewById(R.id.text_view_price);

            mImgProduct.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int itemId = v.getId();
        }
    }

    /**
     * Holds the summary row's total, address and date views, each looked up once when the holder
     * is created.
     */
    public class ViewHolderDetails extends RecyclerView.ViewHolder {

        private TextView mTxtTotalQty, mTxtTotalPrice, mTxtHouseNo, mTxtResidentialComplex, mTxtArea,
                mTxtPincode, mTxtStreetName, mTxtLandmarks, mTxtOrderDate;

        public ViewHolderDetails(View itemView) {
            super(itemView);

            mTxtTotalQty = (TextView) itemView.findViewById(R.id.text_view_total_quantity);
            mTxtTotalPrice = (TextView) itemView.findViewById(R.id.text_view_total_price);
            mTxtHouseNo = (TextView) itemView.findViewById(R.id.text_view_house_no);
            mTxtResidentialComplex = (TextView) itemView.findViewById(R.id.text_view_residential_complex);
            mTxtArea = (TextView) itemView.findViewById(R.id.text_view_area);
            mTxtPincode = (TextView) itemView.findViewById(R.id.text_view_pincode);
            mTxtStreetName = (TextView) itemView.findViewById(R.id.text_view_street_name);
            mTxtLandmarks = (TextView) itemView.findViewById(R.id.text_view_landmarks);
            mTxtOrderDate = (TextView) itemView.findViewById(R.id.text_view_order_date);
        }
    }
}
