package com.privitec.core.simulate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fiboda.app.R;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;

/**
 * Phone form of DialogSimulateEdit: edits the simulation settings of the trader given as JSON in
 * the "provider" extra. Done stores the trader in the current session and returns RESULT_OK.
 */
public class ActivitySimulateProviderEdit extends CommonFragmentActivity {
	private LayoutSimulateTrader trader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		trader = new LayoutSimulateTrader(this);
		String provider = getIntent().getStringExtra("provider");
		trader.init(this, provider != null ? provider : "", true);
		setContentView(trader);

		ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
		setTitle(trader.getTraderName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (id == R.id.menu_done) {
			if (trader.OnDone()) {
				setResult(RESULT_OK);
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back first leaves the currency page; from the edit page it closes without saving.
		if (trader.OnHome()) {
			super.onBackPressed();
		}
	}
}
