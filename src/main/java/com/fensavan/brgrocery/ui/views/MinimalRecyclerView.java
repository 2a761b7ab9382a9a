/*
 * Shows a vertical list of texts taken from the layout's items attribute, one row per entry, each
 * row inflated from recycler_item_minimal. The only constructor takes an AttributeSet: it reads
 * the items and nestedScroll attributes first, then builds the layout manager and an adapter over
 * that array. Taps and long presses on a row are passed to listeners set on this view, along with
 * the row's adapter position and the text it shows.
 */
package com.fensavan.brgrocery.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;

public class MinimalRecyclerView extends RecyclerView {

    /**
     * Null when the items attribute is absent, because getTextArray returns null for an undefined
     * attribute; the adapter then reports 0 rows.
     */
    private CharSequence[] mItems;
    /**
     * Each list keeps its own listeners; its adapter and holders are inner classes that read them.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private MinimalRecyclerAdapter mMinimalRecyclerAdapter;
    /**
     * Defaults to true when the nestedScroll attribute is not given.
     */
    private boolean mNestedScroll;

    public MinimalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before initRecyclerView, which reads mItems and mNestedScroll to build the
        // adapter and set nested scrolling.
        initAttributes(attrs);
        initRecyclerView();
    }

    private void initAttributes(AttributeSet attrs) {
        // With defStyleAttr and defStyleRes both 0, values come only from the XML attributes and
        // the theme, not from a default style.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MinimalRecyclerView, 0, 0);
        try {
            mItems = a.getTextArray(R.styleable.MinimalRecyclerView_items);
            mNestedScroll = a.getBoolean(R.styleable.MinimalRecyclerView_nestedScroll, true);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle();
        }
    }

    private void initRecyclerView() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same array reference. There is no setter for items, so the rows
        // stay as read from XML.
        mMinimalRecyclerAdapter = new MinimalRecyclerAdapter(mItems);
        setAdapter(mMinimalRecyclerAdapter);
        setNestedScrollingEnabled(mNestedScroll);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Holders read this field at click time, so a listener set after the rows are bound still
        // receives clicks.
        this.mOnItemClickListener = onItemClickListener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    protected class MinimalRecyclerAdapter extends RecyclerView.Adapter<MinimalRecyclerAdapter.ViewHolder> {

        /**
         * Shadows the outer view's mItems; the adapter only ever reads its own copy of the
         * reference.
         */
        private CharSequence[] mItems;

        public MinimalRecyclerAdapter(CharSequence[] items) {
            this.mItems = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.recycler_item_minimal, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each element is turned into a String, so any styling carried by a styled
            // CharSequence in the array is dropped.
            holder.mTxtvalue.setText(mItems[position].toString());
        }

        @Override
        public int getItemCount() {
            // Guards the null array case, so an absent items attribute gives an empty list instead
            // of a crash.
            return mItems != null ? mItems.length : 0;
        }

        /**
         * Reads the listeners of the list that owns this adapter.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

            private TextView mTxtvalue;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Looked up once per holder and reused on every bind, so the row layout must
                // contain text_view_minimal.
                mTxtvalue = itemView.findViewById(R.id.text_view_minimal);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was
                // removed before the click was handled. The value passed is the text on screen,
                // which matches the bound array entry.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(getAdapterPosition(), mTxtvalue.getText().toString());
            }

            @Override
            public boolean onLongClick(View v) {
                if(mOnItemLongClickListener != null)
                    mOnItemLongClickListener.onItemLongClick(getAdapterPosition(), mTxtvalue.getText().toString());
                // A handled long press is consumed, so the click listener does not also fire on
                // release; without a long-click listener the press stays a click.
                return mOnItemLongClickListener != null;
            }
        }
    }

    public interface OnItemClickListener
    {
        /**
         * position is the adapter position and value is the row's displayed text.
         */
        void onItemClick(int position, String value);
    }

    public interface OnItemLongClickListener
    {
        /**
         * Same arguments as onItemClick: adapter position and displayed text.
         */
        void onItemLongClick(int position, String value);
    }
}
