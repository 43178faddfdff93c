/*
 * Hosts the trader-adding layout in its own screen with a simple action bar. Both the Up arrow and
 * the back key leave through onBackPressed, which sets RESULT_OK, so the screen that started it
 * can refresh afterwards.
 */
package com.privitec.core.simulate;

import android.os.Bundle;
import android.view.MenuItem;

import com.fiboda.app.R;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;

public class ActivitySimulateAdd extends CommonFragmentActivity {
	private LayoutSimulateAdd add;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBarHandler.fixSimpleActionBar(getSupportActionBar());

		setContentView(R.layout.simulate_add);
		// The cast relies on the simulate_add layout declaring this id as a LayoutSimulateAdd.
		add = (LayoutSimulateAdd) findViewById(R.id.simulate_add);
		ActionBarHandler.fixSimpleActionBar(getSupportActionBar());
		setTitle(R.string.AddTraders);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs the layout's search on every start, including each return to this screen.
		add.search("");
	}
}
