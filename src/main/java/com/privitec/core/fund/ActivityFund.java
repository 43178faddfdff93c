/*
 * Hosts the fund screen, wiring a fund fragment and an attachments fragment from the fund layout,
 * with an optional ViewSwitcher that flips between the two panes. The fund fragment's close
 * callback finishes the activity. Its upload callback shows the next pane unless child 1 is
 * already displayed. When the attachments fragment reports a finished upload through the listener
 * this activity implements, the fund fragment is reloaded.
 */
package com.privitec.core.fund;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ViewSwitcher;

import androidx.core.util.Pair;

import com.fiboda.app.R;
import com.privitec.controller.FundController;
import com.privitec.core.ui.ActionBarHandler;
import com.privitec.core.ui.CommonFragmentActivity;

public class ActivityFund extends CommonFragmentActivity
        implements FundController.FundUploadAttachmentListener {

    FragmentFund fragmentFund;

    FragmentAttachments fragmentAttachments;

    ViewSwitcher viewSwitcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund);
        ActionBarHandler.fixSimpleActionBar(getSupportActionBar());

        // findViewById returns null when the inflated layout has no fund_switcher. Every switcher
        // use below checks for null, and the attachments menu item is hidden in that case.
        viewSwitcher = (ViewSwitcher) findViewById(R.id.fund_switcher);

        fragmentFund = (FragmentFund) getSupportFragmentManager().findFragmentById(R.id.fragment_fund);
        fragmentFund.setOnCloseListener(new FragmentFund.FragmentFundListener() {
            @Override
            public void OnClose() {
                finish();
            }

			@Override
			public void OnUpload() {
				if (null != viewSwitcher && viewSwitcher.getDisplayedChild() != 1) {
					viewSwitcher.showNext();
				}
			}
        });

        fragmentAttachments = (FragmentAttachments) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_attachments);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fund, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // showNext wraps back to the first child after the last, so the same item toggles between
        // panes.
        if (itemId == R.id.menu_fund_attachments) {
            if (null != viewSwitcher) {
                viewSwitcher.showNext();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_fund_attachments).setVisible(null != viewSwitcher);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The fund fragment gets first say: default back navigation runs only when BackPressed
        // returns false.
        if (!fragmentFund.BackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onAttachmentUploaded(Pair<Boolean, String> result) {
        if (null != fragmentFund) {
            fragmentFund.reload();
        }
    }
}
