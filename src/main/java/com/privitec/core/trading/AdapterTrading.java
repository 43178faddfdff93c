/*
 * Pager adapter with one page per entry of a BalanceModel SparseArray, using orders when pending
 * is true and positions otherwise. Each page is a LayoutTradingView tagged with its SparseArray
 * key as a string, so update(int) can find a live page by tag and refresh it in place. setData
 * chooses between that in-place path and a full rebuild, which recreates every page because
 * getItemPosition always returns POSITION_NONE.
 */
package com.privitec.core.trading;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fiboda.app.R;
import com.privitec.controller.models.BalanceModel;

import java.util.ArrayList;

import zulu.trade.uielements.sectionlist.Item;

public class AdapterTrading extends PagerAdapter {

    /**
     * Handed to every page it creates.
     */
    private LayoutTradingList.TradingListListener mListener;
    private BalanceModel posData;
    /**
     * Captured on the first instantiateItem; until then setPage returns false and update(int)
     * falls back to a rebuild.
     */
    private ViewPager container;
    private Context context;
    /**
     * Picks orders or positions in every method, so changing it without setData would mismatch
     * count and pages.
     */
    private boolean pending;

    AdapterTrading(Context context, LayoutTradingList.TradingListListener mListener) {
        this.context = context;
        this.mListener = mListener;
    }

    /**
     * Returns true only when it rebuilt the pages: on first data, on null data, on a pending mode
     * change, or when the entry count changed. With the same mode and count but new contents,
     * existing pages are left as they are.
     */
    public boolean setData(BalanceModel posData, boolean pending) {
        // Sizes are compared using the previous pending mode
        boolean needRefresh = this.posData == null || posData == null || this.pending != pending || (!this.pending && this.posData.positions.size() != posData.positions.size()) || (this.pending && this.posData.orders.size() != posData.orders.size());
        this.posData = posData;
        this.pending = pending;
        if (needRefresh) {
            notifyDataSetChanged();
            return true;
        } else return false;
    }

    public BalanceModel getData() {
        return posData;
    }

    /**
     * Maps a SparseArray key to a page index, for example keys 0, 5 and 7 with id 7 give index 2
     * and select page 2; a missing key, no data or no pager yet returns false.
     */
    public boolean setPage(int id) {
        if (posData == null) return false;
        SparseArray s = pending ? posData.orders : posData.positions;
        int i = s.indexOfKey(id);
        if (container != null && i >= 0 && getCount() > 0 && i < getCount()) {
            container.setCurrentItem(i);
            return true;
        }
        return false;
    }

    /**
     * Returns the key at a page index, or -1 when no data has been set, caught as a
     * NullPointerException.
     */
    public int getItemId(int position) {
        try {
            SparseArray<ArrayList<Item>> posData = pending ? this.posData.orders : this.posData.positions;
            return posData.keyAt(position);
        } catch (NullPointerException e) {
            return -1;
        }
    }

    @Override
    public int getCount() {
        // Zero pages until data arrives or after null data.
        return posData != null ? (pending ? posData.orders : posData.positions).size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Assumes the adapter is attached to a ViewPager, since the container is cast to one.
        if (this.container == null) this.container = (ViewPager) container;
        LayoutTradingView view = new LayoutTradingView(context, position, pending, mListener);
        update(view, position);
        // The string key tag is what update(int) searches for.
        view.setTag("" + (pending ? posData.orders : posData.positions).keyAt(position));
        container.addView(view, 0);
        return view;
    }

    public void update(int currentItem) {
        try {
            // Finds the page by its key tag; if the lookup throws, all pages are rebuilt through
            // notifyDataSetChanged.
            LayoutTradingView l = container.findViewWithTag("" + (pending ? (posData.orders.keyAt(currentItem)) : (posData.positions.keyAt(currentItem))));
            update(l, currentItem);
        } catch (Exception e) {
            e.printStackTrace();
            notifyDataSetChanged();
        }
    }

    public void update(LayoutTradingView list, int position) {
        try {
            if (pending) {
                list.update(posData.orders.valueAt(position));
            } else if (position == 2) {
                list.update(posData.positions.valueAt(position), posData.positions.get(-3));
            } else {
                list.update(posData.positions.valueAt(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((LayoutTradingView) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        try {
            // In orders mode page 0 has a fixed title and later pages use the first item's title;
            // in positions mode pages 0 to 2 have fixed titles and the rest use the first item's
            // title.
            switch (position) {
                case 0:
                    return pending ? context.getString(R.string.AllTrades) : context.getString(R.string.TradersSummary);
                case 1:
                    return pending ? posData.orders.valueAt(position).get(0).getTitle() : context.getString(R.string.Summary);
                case 2:
                    return pending ? posData.orders.valueAt(position).get(0).getTitle() : context.getString(R.string.AllTrades);
                default:
                    return pending ? posData.orders.valueAt(position).get(0).getTitle() : posData.positions.valueAt(position).get(0).getTitle();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is kept across recreation.
        return null;
    }
}
