package zulu.trade.uielements.stateadapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Keeps a TabHost and a ViewPager in step: each tab is one fragment page, and choosing a tab or
 * swiping a page selects the other.
 */
public class AdapterTabs extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private final FragmentActivity mActivity;
    private final TabHost mTabHost;
    private final ViewPager mViewPager;
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    static final class TabInfo {
        private final Class<?> clss;
        private final Bundle args;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * The tab content is an empty view; the pages show in the ViewPager.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public AdapterTabs(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mActivity = activity;
        mTabHost = tabHost;
        mViewPager = pager;
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mActivity));
        mTabs.add(new TabInfo(clss, args));
        mTabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    /**
     * Stores the metric in every tab's arguments, so fragments created later start with it.
     */
    public void updateMetric(int metric) {
        for (TabInfo info : mTabs) {
            if (info.args != null) {
                info.args.putInt("metric", metric);
            }
        }
    }

    /**
     * The fragment shown at position, or null when it has not been created.
     */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        return Fragment.instantiate(mActivity, info.clss.getName(), info.args);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page's fragment created before the pager's own update (its add not yet committed, so
        // not found by its tag) is that page's fragment, not a reason to create a second one.
        Fragment pending = mFragments.get(position);
        if (pending != null && !pending.isAdded() && !pending.isDetached()) {
            return pending;
        }
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        mViewPager.setCurrentItem(mTabHost.getCurrentTab());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
