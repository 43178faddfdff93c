/*
 * Lets the user pick which currency pairs are shown and in what order. The saved preference ids
 * are loaded into currencies, which is the set of selected ids. onStart fetches the user's
 * feed-group currencies, filters them, and sorts them with selected pairs first, in saved order.
 * It then turns them into (id, label) pairs for OrderAdapter. Dragging reorders the adapter and
 * toggles edit currencies. Saving sends the selected ids in adapter order to UserController, and
 * the outcome arrives in OnSaveRate.
 */
package com.privitec.core.trading.open;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Lifecycle;

import com.fiboda.app.R;
import com.mobeta.android.dslv.DragSortListView;
import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.app.feature.dialog.LoadingDialog;
import com.privitec.controller.UserController;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.data.user.UserRepository;
import com.privitec.data.utils.UtilsRepository;
import com.privitec.model.PriceChangeMetric;
import com.privitec.model.TraderId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

public class ActivityTradePreferences extends CommonFragmentActivity implements UserController.SaveRateListener {
    @Inject
    UtilsRepository utilsRepository;

    @Inject
    UserRepository userRepository;

    private LoadingDialog loadingDialog;

    private OrderAdapter adapter;
    /**
     * Holds the ids of selected pairs. Its order only seeds the initial sort; the saved order
     * comes from the adapter.
     */
    private ArrayList<Integer> currencies = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_order);

        loadingDialog = new LoadingDialog(this);

        ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
        setTitle(getString(R.string.SelectCurrencyPairs));

        InjectionHelper.getInstance()
                .getTradesComponentBuilder()
                .traderIds(new ArrayList<TraderId>() {{
                    add(TraderId.All.INSTANCE);
                }})
                .showSections(false)
                .showEmptySections(false)
                .build()
                .inject(this);

        currencies.addAll(UserController.getInstance().getCurrencyPreferences());

        DragSortListView lv = findViewById(android.R.id.list);

        lv.setAdapter(adapter = new OrderAdapter());

        // Moves the dragged item, e.g. from 0 to 2 in [A, B, C]: removing A leaves [B, C], and
        // inserting at 2 gives [B, C, A].
        lv.setDropListener((from, to) -> {
            if (from != to) {
                Pair<Integer, Spannable> item = adapter.getItem(from);
                adapter.notifyDataSetChanged();
                adapter.remove(item);
                adapter.insert(item, to);
            }
        });

        // Drag scroll speed rises linearly as 10 * x up to x = 0.8, e.g. 5 at x = 0.5. Above 0.8
        // it jumps to twice the item count, e.g. 40 for 20 items.
        lv.setDragScrollProfile((x, y) -> (x > 0.8f) ? ((float) adapter.getCount()) / 0.5f : 10f * x);

        UserController.getInstance().setSaveRateListener(new WeakReference<>(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The subscription is registered against ON_STOP, so each onStart builds a fresh list from
        // the current selection.
        this.getLifecycleCompositeDisposable().add(
                this.userRepository.user()
                        .flatMap(user -> this.utilsRepository.feedGroupCurrencies(user.getFeedGroupId()))
                        .subscribeOn(Schedulers.io())
                        .map(Map::values)
                        .map(feedGroupCurrencyModels -> CollectionsKt.filter(feedGroupCurrencyModels, feedGroupCurrency -> {
                            // With stocks hidden, only pairs whose price change metric is PIP
                            // remain.
                            if (AppConfig.INSTANCE.getHideStocks())
                                return feedGroupCurrency.getPriceChangeMetric().equals(PriceChangeMetric.PIP);
                            else
                                return true;
                        }))
                        .map(feedGroupCurrencyModels -> CollectionsKt.sortedWith(feedGroupCurrencyModels, (o1, o2) -> {
                            // Selected ids sort by their position in currencies, and come before
                            // unselected ones. Unselected ids sort by product category, then name.
                            // E.g. with currencies [7, 3], pair 7 comes first, then 3, then the
                            // rest.
                            int indexLeft = this.currencies.indexOf(o1.getCurrencyId());
                            int indexRight = this.currencies.indexOf(o2.getCurrencyId());

                            if (indexLeft >= 0 && indexRight >= 0)
                                return Integer.compare(indexLeft, indexRight);

                            if (indexLeft >= 0)
                                return -1;

                            if (indexRight >= 0)
                                return 1;

                            int categoryOrder = o1.getInstrumentProductCategory().compareTo(o2.getInstrumentProductCategory());
                            if (categoryOrder != 0)
                                return categoryOrder;

                            return o1.getCurrencyName().compareTo(o2.getCurrencyName());
                        }))
                        .map(feedGroupCurrencyModels -> CollectionsKt.map(feedGroupCurrencyModels, feedGroupCurrency -> {
                            // The label is the currency name. When a display name exists, it is
                            // added on a second line at 90% text size.
                            SpannableStringBuilder builder = new SpannableStringBuilder(feedGroupCurrency.getCurrencyName());
                            if (feedGroupCurrency.getDisplayName() != null) {
                                int startSize = builder.length();
                                builder.append(String.format("\n%s", feedGroupCurrency.getDisplayName()));
                                builder.setSpan(new RelativeSizeSpan(0.9f), startSize, builder.length(), 0);
                            }

                            return new Pair<Integer, Spannable>(feedGroupCurrency.getCurrencyId(), builder);
                        }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(filteredOrderedValues -> this.adapter.update(filteredOrderedValues))
                        .doOnError(throwable -> SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn))
                        .subscribe(filteredOrderedValues -> {}, throwable -> {}),
                Lifecycle.Event.ON_STOP);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) finish();
        else if (id == R.id.menu_save) {
            // Dismissed in OnSaveRate once UserController reports back.
            loadingDialog.show();

            ArrayList<Integer> ids = new ArrayList<>();

            // Collects the selected ids in the current list order, so the drag order becomes the
            // saved order. Selected ids missing from the list, such as pairs filtered out above,
            // are dropped.
            for (int i = 0; i < adapter.getCount(); i++) {
                final Pair<Integer, Spannable> obj = adapter.getItem(i);

                if (obj != null && currencies.contains(obj.first))
                    ids.add(obj.first);
            }

            UserController.getInstance().saveRatePreferences(ids);

            InjectionHelper.getInstance()
                    .getAnalyticsTracker()
                    .sendEvent(
                            new AnalyticsEvent("settings_edit_currency_preferences")
                    );
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public void OnSaveRate(final String result) {
        loadingDialog.dismiss();

        // On failure the dialog is already gone, so the user can retry the save.
        if (result != null)
            finish();
        else
            SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
    }

    class OrderAdapter extends ArrayAdapter<Pair<Integer, Spannable>> {
        OrderAdapter() {
            // Starts empty; update fills it when the currency list arrives.
            super(ActivityTradePreferences.this, R.layout.list_order_item, new ArrayList<>());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.list_order_item, parent, false);

                @SuppressWarnings("ConstantConditions")
                Pair<Integer, Spannable> item = adapter.getItem(position);
                final Integer id = item.first;
                ((TextView) convertView.findViewById(R.id.label)).setText(item.second);
                ToggleButton toggle = convertView.findViewById(R.id.check);
                // The check state is set on every bind, because a recycled row may carry another
                // pair's state.
                toggle.setChecked(currencies.contains(id));
                toggle.setOnClickListener(view -> {
                    ToggleButton button = (ToggleButton) view;
                    // The contains check keeps an id from being added twice. Since id is an
                    // Integer, remove(id) removes by value, not by index.
                    if (button.isChecked() && !currencies.contains(id))
                        currencies.add(id);
                    else if (!button.isChecked())
                        currencies.remove(id);
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return convertView;
        }

        public void update(List<Pair<Integer, Spannable>> payload) {
            // Replaces all rows with the new list in one pass.
            clear();
            addAll(payload);
            notifyDataSetChanged();
        }
    }
}
