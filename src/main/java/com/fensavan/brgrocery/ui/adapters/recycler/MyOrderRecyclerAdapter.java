/*
 * Shows one flat list that mixes order header rows (MyOrderModel) and purchased-item rows
 * (MyOrderCartModel) in a single RecyclerView, picking a layout per row from the class of the
 * object at that position. getItemViewType maps each object to a type code, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder and fills it from the same
 * list entry. Item rows show name, price, a quantity line and a Picasso-loaded image. Tapping an
 * item row scans back to the nearest header above it and opens OrderDetailsFragment for that
 * order, so each order's header must come before its items.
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
import com.fensavan.brgrocery.models.MyOrderCartModel;
import com.fensavan.brgrocery.models.MyOrderModel;
import com.fensavan.brgrocery.ui.fragments.OrderDetailsFragment;
import com.fensavan.starterpack.utils.StandardUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller by reference and read by position in binding, type lookup and the
     * click handler; every entry is expected to be a MyOrderModel or a MyOrderCartModel.
     */
    private List<Object> mItems;

    public MyOrderRecyclerAdapter(List<Object> items) {

        mItems = items;
    }

    /**
     * These codes link getItemViewType to the switches in onCreateViewHolder and onBindViewHolder,
     * so all three must use the same values.
     */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_CART = 1;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {

            case TYPE_ORDER:
                // attachToRoot is false because the RecyclerView attaches the row itself; the
                // parent is passed only so layout params resolve.
                view = inflater.inflate(R.layout.recycler_item_order, viewGroup, false);
                viewHolder = new ViewHolderOrder(view);
                break;
            case TYPE_CART:
                view = inflater.inflate(R.layout.recycler_item_basket_cart, viewGroup, false);
                viewHolder = new ViewHolderCart(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatches on the type fixed when the holder was created, which matches getItemViewType
        // for this position, so the casts below hold.
        switch (viewHolder.getItemViewType()) {

            case TYPE_CART:
                ViewHolderCart viewHolderCart = (ViewHolderCart) viewHolder;
                configureViewHolderCart(viewHolderCart, position);
                break;

            case TYPE_ORDER:
                ViewHolderOrder viewHolderOrder = (ViewHolderOrder) viewHolder;
                configureViewHolderOrder(viewHolderOrder, position);
                break;

        }
    }


    private void configureViewHolderOrder(ViewHolderOrder viewHolderOrder, int position) {

        String str_order_time = ((MyOrderModel) mItems.get(position)).getOrderTime();
        // Appending an empty string turns the id into text whatever its type, e.g. id 42 is shown
        // as "Order Id: 42".
        String str_order_id = ((MyOrderModel) mItems.get(position)).getOrderId() + "";

        viewHolderOrder.txt_order_id.setVisibility(View.VISIBLE);

        viewHolderOrder.mTxtOrderDate.setText(str_order_time);
        viewHolderOrder.txt_order_id.setText("Order Id: " + str_order_id);

    }


    private void configureViewHolderCart(final ViewHolderCart viewHolderCart, int position) {
        MyOrderCartModel myOrderCartModel = (MyOrderCartModel) mItems.get(position);

        viewHolderCart.mTxTProductName.setText(myOrderCartModel.getProductTitle());
        viewHolderCart.mTxtPrice.setText("\u20B9 " + String.valueOf(myOrderCartModel.getPaidPrice()));

        String quantityNumber = myOrderCartModel.getQuantityNumber();
        String quantityType = myOrderCartModel.getQuantityType();

        String originalQty;

        // Size fields count as absent when null, empty or the literal text "null".
        if (TextUtils.isEmpty(quantityNumber) || TextUtils.isEmpty(quantityType) || TextUtils.equals(quantityNumber, "null") || TextUtils.equals(quantityType, "null")) {
            originalQty = "";
        } else {
            originalQty = "";
        }

        // The item count always goes in parentheses, e.g. a quantity of 2 gives "(2)".
        originalQty = originalQty + "(" + String.valueOf(myOrderCartModel.getQuantity()) + ")";

        // Prefix the size (number and unit) only when both are present
        if (TextUtils.isEmpty(quantityNumber) || TextUtils.isEmpty(quantityType) || TextUtils.equals(quantityNumber, "null") || TextUtils.equals(quantityType, "null")) {
            originalQty = originalQty;
        } else {
            // With number "500", type "g" and quantity 2 the line reads "500 g (2)"; if either
            // size field is absent it stays "(2)".
            originalQty = myOrderCartModel.getQuantityNumber() + " " + myOrderCartModel.getQuantityType() + " " + originalQty;
        }
        viewHolderCart.mTxtQuantity.setText(originalQty);

        // The placeholder shows while loading; the holder is final so the callback can set
        // FIT_CENTER for a loaded picture or CENTER_INSIDE when loading fails.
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

    /**
     * Calls isEmpty directly, so the list passed to the constructor must not be null.
     */
    public int getItemCount() {
        if (!mItems.isEmpty()) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The runtime class decides the row type; anything that is neither model gets -1.
        if (mItems.get(position) instanceof MyOrderModel) {
            return TYPE_ORDER;
        } else if (mItems.get(position) instanceof MyOrderCartModel) {
            return TYPE_CART;
        } else {
            return -1;
        }
    }

    /**
     * Holds the date and order id views of a header row, looked up once when the holder is
     * created.
     */
    public class ViewHolderOrder extends RecyclerView.ViewHolder {

        private Context mContext;
        private TextView mTxtOrderDate, txt_order_id;


        public ViewHolderOrder(View itemView) {
            super(itemView);

            mContext = itemView.getContext();

            mTxtOrderDate = (TextView) itemView.findViewById(R.id.text_view_order_date);
            txt_order_id = (TextView) itemView.findViewById(R.id.txt_order_id);

        }
    }


    /**
     * Listens on both the product image and the whole row, so either tap runs the same onClick.
     */
    public class ViewHolderCart extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context mContext;

        private ImageView mImgProduct;
        private TextView mTxTProductName;
        private TextView mTxtQuantity;
        private TextView mTxtPrice;


        public ViewHolderCart(View itemView) {
            super(itemView);

            mContext = itemView.getContext();

            mImgProduct = (ImageView) itemView.findViewById(R.id.image_view_product);
            mTxTProductName = (TextView) itemView.findViewById(R.id.text_view_product_name);
            mTxtQuantity = (TextView) itemView.findViewById(R.id.text_view_quantity);
            mTxtPrice = (TextView) itemView.findViewById(R.id.text_view_price);


            mImgProduct.setOnClickListener(this);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int itemId = v.getId();

            // If no header is found at or above this row, the fragment gets this freshly
            // constructed model.
            MyOrderModel orderModel = new MyOrderModel();

            // Walk back to the order header this cart item belongs to
            for (int i = getAdapterPosition(); i >= 0; i--) {
                if (mItems.get(i) instanceof MyOrderModel) {
                    orderModel = (MyOrderModel) mItems.get(i);
                    break;
                }
            }
            // Passes the chosen order to StandardUtil.setFragment, targeting the dashboard
            // container.
            StandardUtil.setFragment(mContext, R.id.frame_layout_dashboard_container, OrderDetailsFragment.newInstance(orderModel), true);
        }
    }
}
