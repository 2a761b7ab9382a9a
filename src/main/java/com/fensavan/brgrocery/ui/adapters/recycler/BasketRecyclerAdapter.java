/*
 * Shows basket items as rows with quantity buttons, a remove button, a size picker and an image
 * that opens the product's details. Each click edits the product model in the list directly and
 * then notifies the row, so onBindViewHolder redraws it from the model. The list lives in a static
 * field, so constructing another adapter replaces the list that every existing instance and holder
 * reads.
 */
package com.fensavan.brgrocery.ui.adapters.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.brgrocery.ui.fragments.ProductDetailsFragment;
import com.fensavan.starterpack.utils.SpannableUtil;
import com.fensavan.starterpack.utils.StandardUtil;

import java.util.List;

@Deprecated
public class BasketRecyclerAdapter
        extends RecyclerView.Adapter<BasketRecyclerAdapter.ViewHolder> {

    // fields
    private static List<ProductModel> sProductModels;

    /**
     * Assigns the shared static list; the most recent constructor call wins.
     */
    public BasketRecyclerAdapter(List<ProductModel> productModels) {
        sProductModels = productModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_basket, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTxTProductName.setText(sProductModels.get(position).getTitle());
        holder.mTxtProductType.setText(sProductModels.get(position).getType());
        holder.mTxtInitialPrice.setText(sProductModels.get(position).getPrice());
        // The original price is struck through, and the discounted price is shown beside it.
        SpannableUtil.strikethrough(holder.mTxtInitialPrice);
        holder.mTxtCurrentPrice.setText(sProductModels.get(position).getDiscountedPrice());
        holder.mTxtDeliveryType.setText(sProductModels.get(position).getDeliveryType());
        // The quantity is written as text, and the add and minus buttons parse it back from this
        // view, so this text is where they start counting.
        holder.mTxtQuantity.setText(String.valueOf(sProductModels.get(position).getQuantity()));
        holder.mBtnSize.setText(sProductModels.get(position).getSize());
    }

    @Override
    public int getItemCount() {


        // Returns 0 for an empty list.
        return (!sProductModels.isEmpty()) ? sProductModels.size() : 0;
    }

    /**
     * Row holder; its context comes from the item view and is used for the size dialog and for
     * fragment navigation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Fields
        private TextView mTxTProductName;
        private TextView mTxtProductType;
        private TextView mTxtInitialPrice;
        private TextView mTxtCurrentPrice;
        private TextView mTxtQuantity;
        private TextView mTxtDeliveryType;

        private ImageView mImgProduct;

        private ImageButton mImgBtnRemove;
        private ImageButton mImgBtnAdd;
        private ImageButton mImgBtnMinus;

        private Button mBtnSize;

        private Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);

            mContext = itemView.getContext();

            mImgProduct = itemView.findViewById(R.id.image_view_product);
            mTxTProductName = itemView.findViewById(R.id.text_view_product_name);
            mTxtProductType = itemView.findViewById(R.id.text_view_product_type);
            mTxtInitialPrice = itemView.findViewById(R.id.text_view_initial_price);
            mTxtCurrentPrice = itemView.findViewById(R.id.text_View_current_price);
            mTxtQuantity = itemView.findViewById(R.id.text_view_quantity);
            mTxtDeliveryType = itemView.findViewById(R.id.text_view_delivery_type);
            mImgBtnRemove = itemView.findViewById(R.id.image_button_remove);
            mImgBtnAdd = itemView.findViewById(R.id.image_button_add);
            mImgBtnMinus = itemView.findViewById(R.id.image_button_minus);
            mBtnSize = itemView.findViewById(R.id.button_size);

            mBtnSize.setOnClickListener(this);
            mImgProduct.setOnClickListener(this);
            mImgBtnRemove.setOnClickListener(this);
            mImgBtnAdd.setOnClickListener(this);
            mImgBtnMinus.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_button_add: {
                    int quantity;
                    // The current count comes from the view text, not the model; for example, "3"
                    // becomes 4, which is stored and redrawn.
                    quantity = Integer.parseInt(mTxtQuantity.getText().toString()) + 1;
                    sProductModels.get(getAdapterPosition()).setQuantity(quantity);
                    notifyItemChanged(getAdapterPosition());
                    break;
                }
                case R.id.image_button_remove: {
                    // The model is removed first, then the removal is announced at that position.
                    sProductModels.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    break;
                }
                case R.id.image_button_minus:
                    int quantity = 0;
                    // Stops at zero: a shown "0" leaves the model and row unchanged, while "2"
                    // becomes 1.
                    if (Integer.parseInt(mTxtQuantity.getText().toString()) != 0) {
                        quantity = Integer.parseInt(mTxtQuantity.getText().toString()) - 1;
                        sProductModels.get(getAdapterPosition()).setQuantity(quantity);
                        notifyItemChanged(getAdapterPosition());
                    }
                    break;

                case R.id.image_view_product:
                    // Opens the details for this row's product in the dashboard container.
                    StandardUtil.setFragment(mContext, R.id.frame_layout_dashboard_container,
                            ProductDetailsFragment.newInstance(sProductModels.get(getAdapterPosition())),
                            true);
                    break;

                case R.id.button_size:
                    displaySizeDialog();
                    break;
            }
        }

        /**
         * Lets the user pick a size from a fixed string array; the chosen text replaces the
         * model's size and the row is redrawn so the size button shows it.
         */
        private void displaySizeDialog() {

            new MaterialDialog.Builder(mContext)
                    .title(R.string.size)
                    .items(R.array.sample_size_arr)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                            // The position is read when an item is chosen, not when the dialog was
                            // built.
                            sProductModels.get(getAdapterPosition()).setSize(text.toString());
                            notifyItemChanged(getAdapterPosition());
                        }
                    })
                    .build()
                    .show();
        }
    }
}
