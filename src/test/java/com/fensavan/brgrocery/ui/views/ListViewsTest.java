package com.fensavan.brgrocery.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.utils.CustomItemAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The list views and the item animator, each on a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private MinimalRecyclerView minimalList() {
        return new MinimalRecyclerView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.items, "@array/sample_size_arr").build());
    }

    /** A finger held on the view for a long press, then lifted. */
    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200L, TimeUnit.MILLISECONDS);
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    @Test
    public void eachMinimalListTellsItsOwnListenersAndAHandledLongPressIsNoClick() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MinimalRecyclerView first = minimalList();
        MinimalRecyclerView second = minimalList();
        root.addView(first, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        root.addView(second, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(root);
        settle();
        List<String> heard = new ArrayList<>();
        first.setOnItemClickListener((position, value) -> heard.add("first " + value));
        second.setOnItemClickListener((position, value) -> heard.add("second " + value));
        second.setOnItemLongClickListener((position, value) -> heard.add("second long " + value));

        first.getChildAt(0).performClick();
        second.getChildAt(1).performClick();
        longPress(second.getChildAt(2));
        // without a long-click listener, a long press is still a click
        longPress(first.getChildAt(2));
        assertEquals(Arrays.asList("first 250 g", "second 500 g", "second long 1 kg", "first 1 kg"), heard);
    }

    @Test
    public void aRowRemovedUnderTheItemAnimatorLeavesTheList() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(new CustomItemAnimator());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        settle();
        assertEquals(3, list.getChildCount());

        items.remove(1);
        adapter.notifyItemRemoved(1);
        settle();
        assertEquals(2, list.getChildCount());
        assertEquals("c", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void aFullHeightListGrowsItsParentByTheChangeOnlyAndKeepsResizingAfterAReattach() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FullheightListView parent = new FullheightListView(activity);
        FullheightListView child = new FullheightListView(activity);
        root.addView(parent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        root.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        child.setParentListView(parent);
        activity.setContentView(root);
        settle();
        ArrayAdapter<String> rows = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b")));
        child.setAdapter(rows);
        // the same adapter again
        child.setAdapter(rows);
        settle();
        int twoRows = child.getLayoutParams().height;
        assertEquals(100 + twoRows, parent.getLayoutParams().height);

        // data changes that leave the rows as they were leave the parent as it was
        rows.notifyDataSetChanged();
        settle();
        rows.notifyDataSetChanged();
        settle();
        assertEquals(100 + twoRows, parent.getLayoutParams().height);

        // taken off the screen, put back, then a row more
        root.removeView(child);
        root.addView(child);
        settle();
        rows.add("c");
        settle();
        int threeRows = child.getLayoutParams().height;
        assertTrue(threeRows > twoRows);
        assertEquals(100 + threeRows, parent.getLayoutParams().height);
        root.removeView(child);
    }
}
