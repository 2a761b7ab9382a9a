/*
 * Builds the navigation drawer's rows as DrawerModel entries holding a title and an icon resource,
 * starting with seven fixed entries. addCategories rebuilds the list so that the category names,
 * each with an arrow icon, sit between the fourth fixed entry and the last three. getView reuses
 * recycled rows through a tagged ViewHolder and reads the title and icon of the entry at each
 * position.
 */
package com.fensavan.brgrocery.ui.adapters.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenuListAdapter extends BaseAdapter {

    /**
     * Paired with ITEM_DRAWABLES by index. The constructor and addCategories both rely on the two
     * arrays having seven entries each.
     */
    private static final String[] ITEM_TITLES = new String[]{"Home", "My Cart", "Favorite Lists",
            "Shop By Category", "Contact Us", "FAQ", "How it Work"};
    private static final int[] ITEM_DRAWABLES = new int[]{R.drawable.ic_home, R.drawable.ic_cart, R.drawable.ic_favorite,
            R.drawable.ic_shop, R.drawable.ic_contactus, R.drawable.ic_faq, R.drawable.ic_howitworks};
    private List<DrawerModel> mDrawerModels = new ArrayList<>();

    /**
     * One drawer row; getView reads only its title and imageResource.
     */
    private static class DrawerModel {
        private String title, image;
        private int imageResource;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getImageResource() {
            return imageResource;
        }

        public void setImageResource(int imageResource) {
            this.imageResource = imageResource;
        }
    }

    protected static class ViewHolder {
        private ImageView mImg, mImgArrow;
        private TextView mTxt;

        public ViewHolder(View view) {
            mImg = (ImageView) view.findViewById(R.id.image_view_menu_item);
            mTxt = (TextView) view.findViewById(R.id.text_view_menu_item);
            mImgArrow = (ImageView) view.findViewById(R.id.image_view_arrow);
        }
    }

    public DashboardMenuListAdapter() {
        for (int i = 0; i < ITEM_TITLES.length; i++) {
            DrawerModel model = new DrawerModel();
            model.setTitle(ITEM_TITLES[i]);
            model.setImageResource(ITEM_DRAWABLES[i]);
            mDrawerModels.add(model);
        }
    }

    @Override
    public int getCount() {
        return mDrawerModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrawerModels.get(position);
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
            convertView = inflater.inflate(R.layout.list_item_dashboard_menu, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mImg.setImageResource(mDrawerModels.get(position).getImageResource());
        viewHolder.mTxt.setText(mDrawerModels.get(position).getTitle());
        return convertView;
    }

    /**
     * Clearing first means repeated calls don't stack categories. For three categories the list
     * becomes Home, My Cart, Favorite Lists and Shop By Category, then the three names, then
     * Contact Us, FAQ and How it Work, ten rows in all. An empty list gives the seven fixed rows.
     * categoryModels must not be null, since size() is called on it after the clear.
     */
    public void addCategories(List<CategoryModel> categoryModels) {
        mDrawerModels.clear();
        for (int i = 0; i < 4; i++) {
            DrawerModel model = new DrawerModel();
            model.setTitle(ITEM_TITLES[i]);
            model.setImageResource(ITEM_DRAWABLES[i]);
            mDrawerModels.add(model);
        }
        for (int i = 0; i < categoryModels.size(); i++) {
            DrawerModel model = new DrawerModel();
            model.setTitle(categoryModels.get(i).getName());
            model.setImageResource(R.drawable.ic_arrow);
            mDrawerModels.add(model);
        }
        // Indices 4 to 6 are the last three fixed entries, so the bound 7 must match the length of
        // both arrays.
        for (int i = 4; i < 7; i++) {
            DrawerModel model = new DrawerModel();
            model.setTitle(ITEM_TITLES[i]);
            model.setImageResource(ITEM_DRAWABLES[i]);
            mDrawerModels.add(model);
        }
        notifyDataSetChanged();
    }
}
