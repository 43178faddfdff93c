/*
 * Full-screen host for LayoutSettingsTrader that edits one trader, named by the intent extras "id"
 * and "name". The done menu item, home and back are routed to the layout's OnDone and OnHome, and
 * the activity finishes only when these return true. The layout reports back through the listener
 * methods. Page changes send analytics and refresh the menu, the pro-rata check enables or
 * disables the done item, and a simple-view request returns RESULT_OK with the trader's extras.
 */
package com.privitec.core.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fiboda.app.R;
import com.privitec.app.di.InjectionHelper;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.model.TraderId;

import org.jetbrains.annotations.NotNull;

public class ActivitySettingsEdit extends CommonFragmentActivity implements LayoutSettingsTrader.LayoutSettingsTraderListener {

    private LayoutSettingsTrader trader;

    /**
     * Starts as true, so the done item is enabled until onProRataMinimumValue reports otherwise.
     */
    private boolean saveButtonIsVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "id" extra becomes 0. Unless valueOf yields a TraderId.Trader, the activity
        // finishes before any content is set.
        TraderId id = TraderId.valueOf(getIntent().getIntExtra("id", 0));
        String name = getIntent().getStringExtra("name");
        if (!(id instanceof TraderId.Trader)) {
            finish();
            return;
        }

        trader = new LayoutSettingsTrader(this);
        trader.init(this, id);
        trader.setListener(this);
        // If the layout dismisses itself, the activity closes too.
        trader.setOnDismissListener(dialog -> finish());
        setContentView(trader);

        ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
        setTitle(name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_done);
        trader.isSave();
        item.setIcon(R.drawable.ic_cloud_done_states);
        // The enabled state follows saveButtonIsVisible, so the menu must be invalidated after
        // that field changes, as onProRataMinimumValue does.
        menu.findItem(R.id.menu_done).setEnabled(saveButtonIsVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // OnHome decides whether leaving is allowed; when it returns false the activity
                // stays open.
                if (trader.OnHome()) {
                    finish();
                }
                break;
            case R.id.menu_done:
                if (trader.OnDone()) {
                    finish();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Home and done are always reported as consumed, even when the activity stays open.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same OnHome rule as the up button.
        if (trader.OnHome()) {
            super.onBackPressed();
        }
    }

    @Override
    public void OnPageSelected(int position) {
        switch (position) {
            case (0):
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "SettingsTraderSettings");
                break;
            case (2):
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "SettingsTraderSettingsPerCurrency");
                break;
        }
        // Invalidating makes onPrepareOptionsMenu run again after every page change.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onProRataMinimumValue(Boolean isAllowed) {
        saveButtonIsVisible = isAllowed;
        invalidateOptionsMenu();
    }

    @Override
    public void onShowSimpleViewClicked(@NotNull TraderId traderId, @NotNull String name) {
        Intent data = new Intent();
        data.putExtra("trader_id", traderId.getId());
        data.putExtra("trader_name", name);
        // Besides the trader's id and name, the result carries open_simple_view set to 1.
        data.putExtra("open_simple_view", 1);

        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
