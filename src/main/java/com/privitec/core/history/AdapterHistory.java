/*
 * Feeds a ViewPager one LayoutHistoryList page per category and reports each selected page's id
 * through AdapterHistoryListener. The categories live in a SparseArray that maps a numeric id to a
 * display name. setData installs a new category set, adding an entry under -1 and relabelling key
 * 0. The show methods may rebuild the set from a backup and then jump to page 0. The pager
 * reference is captured by the first instantiateItem call, so setPage and the show methods move
 * pages only after that.
 */
package com.privitec.core.history;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;

public class AdapterHistory
        extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public interface AdapterHistoryListener {
        void onUpdateChart(int id);
    }

    private Context context;
    private AdapterHistoryListener mListener;

    /**
     * SparseArray keeps keys in ascending order, so pages follow id order and the -1 entry comes
     * before any non-negative id.
     */
    private SparseArray<String> categories = new SparseArray<>();
    /**
     * Copy that showAllProviders copies back into categories while showingActive is true; setData
     * empties it and clears the flag.
     */
    private SparseArray<String> categoriesBackup = new SparseArray<>();
    private ViewPager pager;
    private boolean showingActive = false;

    AdapterHistory(final Context context, final AdapterHistoryListener listener) {
        this.context = context;
        mListener = listener;
    }

    public void setData(final SparseArray<String> newProviders) {

        // The caller's array is changed in place and becomes the adapter's data; key -1 holds the
        // all-trades page.
        newProviders.put(-1, context.getString(R.string.AllTrades));
        categories = newProviders;
        // Only relabels an existing 0 entry; it never adds one.
        if (categories.get(0) != null) {
            categories.put(0, context.getString(R.string.Manual));
        }
        categoriesBackup.clear();
        showingActive = false;
        notifyDataSetChanged();
    }

    public int getItemId(final int position) {

        // Out-of-range positions yield -1, the same value as the all-trades key, so the two can't
        // be told apart by id alone.
        return (position >= 0 && position < categories.size()) ? categories.keyAt(position) : -1;

    }

    public String getItemName(final int position) {

        return (position >= 0 && position < categories.size()) ? categories.valueAt(position) : "";
    }

    /**
     * Copies only ids of 0 or more, dropping -1 and any other negative entry; for example {-1,0,7}
     * gives {0,7}.
     */
    public SparseArray<String> getProviders() {

        SparseArray<String> result = new SparseArray<>();
        for (int i = 0; i < categories.size(); ++i) {
            if (categories.keyAt(i) >= 0) {
                result.put(categories.keyAt(i), categories.valueAt(i));
            }
        }
        return result;
    }

    public void setPage(final int id) {

        // indexOfKey is negative for an unknown id, and the guard turns that into a no-op.
        final int page = categories.indexOfKey(id);
        if (pager != null && page >= 0 && getCount() > 0 && page < getCount()) {
            pager.setCurrentItem(page);
        }

    }

    public void showProfit() {

        showAllProviders();

        notifyDataSetChanged();
        if (pager != null) {
            pager.setCurrentItem(0);
        }

    }

    public void showOverall() {

        showAllProviders();
        notifyDataSetChanged();
        if (pager != null) {
            pager.setCurrentItem(0);
        }

    }

    public void showAllProviders() {

        // Drops any -2 entry even when the backup isn't restored.
        categories.remove(-2);
        if (showingActive) {
            showingActive = false;
            categories.clear();

            for (int i = 0; i < categoriesBackup.size(); ++i) {
                categories.put(categoriesBackup.keyAt(i), categoriesBackup.valueAt(i));
            }
        }

    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // ViewPager passes itself as the container, so the first instantiated page supplies the
        // pager used by setPage and the show methods.
        if (pager == null) {
            pager = (ViewPager) container;
        }

        LayoutHistoryList view = new LayoutHistoryList(context, getItemId(position));

        // Tags the page with its id as text, for example "7" for id 7.
        view.setTag("" + getItemId(position));
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((LayoutHistoryList) object);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemName(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public int getItemPosition(Object o) {
        // Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so no page keeps a stale id after setData or a restore.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            // Sends the id, not the position; for example, with keys {-1,0,7}, selecting position
            // 2 sends 7.
            mListener.onUpdateChart(getItemId(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Nothing to restore.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Nothing to save.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
