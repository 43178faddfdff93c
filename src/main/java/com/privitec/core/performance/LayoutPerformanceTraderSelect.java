/*
 * Provides a provider picker that switches between a name search and a view of the providers
 * already ticked. Typing in the search box posts a name search. The button toggles its Type tag,
 * hides or shows the box and posts an id search for the selection instead. Results come back
 * through OnPerformanceReceived, which rebuilds the list as checkbox rows bound to the shared set
 * of selected provider ids. Each change to that set refreshes the button's count.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.controller.ImageController;
import com.privitec.controller.PerformanceController;
import com.privitec.controller.models.PerformanceProviderModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.models.performance.PerformanceFiltersSortOrder;
import com.privitec.controller.util.Format;
import com.privitec.model.TimePeriod;

import java.util.ArrayList;
import java.util.HashSet;

public class LayoutPerformanceTraderSelect extends LinearLayout implements
    PerformanceController.PerformanceListener {
    /**
     * Held in the button's tag as the current mode; Edit means the list shows the selected
     * providers and the search box is hidden.
     */
    private enum Type {Search, Edit};
    private Button btn;
    private LinearLayout ll;
    private EditText search;
    /**
     * Provider ids ticked so far. The checkboxes, the id search and the button label all read this
     * one set, and getSelectedProviderIds hands out the same instance.
     */
    private HashSet<Integer> selected = new HashSet<>();
    /**
     * Read by the name runnable when it runs, so a posted search uses the latest text.
     */
    private String searchText = "";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * posted searches run on that thread.
     */
    private Handler handler = new Handler();

    public LayoutPerformanceTraderSelect(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.performance_provider_search_layout, this);

        btn = findViewById(R.id.performance_provider_search_btn);
        btn.setTag(Type.Search);
        btn.setOnClickListener(v -> {
            ll.removeAllViews();
            // The tag holds the enum itself, and its string form is the constant name, so valueOf
            // recovers the mode.
            if (Type.valueOf(String.valueOf(btn.getTag())) == Type.Edit) {
                btn.setTag(Type.Search);
                search.setVisibility(VISIBLE);
                searchByName(searchText);
            } else {
                btn.setTag(Type.Edit);
                search.setVisibility(INVISIBLE);
                searchByIds();
            }
            updateButton();
        });
        // Runs before search and ll are assigned; it needs only btn and selected, giving the Edit
        // label with a count of 0 at start.
        updateButton();

        search = findViewById(R.id.performance_provider_search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(final Editable s) {
                // Fires on every edit; search() drops any earlier search that has not run yet, so
                // fast typing only leaves the latest one queued.
                searchByName(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            }
        });

        ll = findViewById(R.id.performance_provider_search_list);
        searchByName("");
    }

    /**
     * Adds the ids to the current selection without clearing earlier ones; an empty set only
     * refreshes the button label.
     */
    public void setSelectedItems(HashSet<Integer> pids) {
        for (Integer item: pids) {
            selected.add(item);
            PerformanceController.getInstance().searchProvidersByIds(selected, null);
        }
        updateButton();
    }

    public HashSet<Integer> getSelectedProviderIds() {
        return selected;
    }

    /**
     * Kept as fields so the same instances can be passed to removeCallbacks in search().
     */
    private Runnable searchByNameRunnable = () -> PerformanceController.getInstance()
        .searchProvidersByName(searchText, this);

    public void searchByName(String txt) {
        searchText = txt;
        search(searchByNameRunnable);
    }

    private Runnable searchByIdsRunnable = () -> PerformanceController.getInstance()
        .searchProvidersByIds(selected, this);

    public void searchByIds() {
        search(searchByIdsRunnable);
    }

    // Drops any pending search before posting the new one
    public void search(Runnable runnable){
        handler.removeCallbacks(searchByNameRunnable);
        handler.removeCallbacks(searchByIdsRunnable);
        handler.post(runnable);
    }
    
    void updateList(ArrayList<PerformanceProviderModel> performance) {
    	  ll.removeAllViews();

          for(PerformanceProviderModel item : performance) {
              
              RelativeLayout v = (RelativeLayout) inflate(getContext(), R.layout.simulate_add_item, null);

              CheckBox ck = (CheckBox) v.findViewById(R.id.list_check);
              // The initial state is set before the listener is attached, so restoring it does not
              // change the selection.
              ck.setChecked(selected.contains(item.providerId));
              ck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                  if (isChecked) {
                      selected.add(item.providerId);
                  } else {
                      selected.remove(item.providerId);
                  }

                  updateButton();
              });
              
              // Tapping anywhere on the row toggles the checkbox, which runs the listener above.
              v.setOnClickListener(v1 -> ck.setChecked(!ck.isChecked()));

              ImageController.getInstance()
                  .displayImage("type=provider&id=%s&size=L", ""+ item.providerId,
                      (ImageView) v.findViewById(R.id.list_img));

              ((TextView) v.findViewById(R.id.list_name)).setText(item.providerName);


              // E.g. ranking 3 and pipsProfit 1234.5 give the Ranking label and 3, then the Pips
              // label and 1,234.5 under the grouped one-decimal pattern.
              String text = String.format("%s: %s | %s: %s",
                            getResources().getString(R.string.Ranking),
                            item.ranking,
                            getResources().getString(R.string.Pips),
                            Format.number("###,##0.0", item.pipsProfit));
              ((TextView) v.findViewById(R.id.list_txt)).setText(text);

              ll.addView(v);
          }
    }

    void updateButton() {
        if (Type.valueOf(String.valueOf(btn.getTag())) == Type.Edit) {
            btn.setText(getResources().getString(R.string.Search));
        } else {
            // In Search mode the button offers Edit with the selection size, e.g. three ids give
            // the Edit string followed by (3).
            btn.setText(String.format("%s (%s)",
                getResources().getString(R.string.Edit),
                selected.size()));
        }
    }

    @Override
    public void OnPerformanceReceived(ArrayList<PerformanceProviderModel> performance,
        PerformanceFiltersSortColumn sorting, PerformanceFiltersSortOrder order, TimePeriod selectedTimePeriod, boolean loadMore) {
        updateList(performance);
        // Clearing focus inside this layout takes it off any focused child, such as the search
        // box, once results arrive.
        clearFocus();
    }

    /**
     * Errors are dropped; the list keeps its previous rows.
     */
    @Override
    public void OnPerformanceError(String error) {

    }
}
