/*
 * Builds the editor for one performance filter: a type button that opens a picker dialog, then a
 * container holding the input views that match the chosen filter's kind, then a divider. With an
 * existing entry, the view asks PerformanceController for the filter definitions and rebuilds its
 * editors from the matching definition once the reply is posted back. With no entry, it opens the
 * picker at once. getFilter and isValid read the editors back by child position, so they depend on
 * the order updateFilterView adds them. Each nested editor holds an entry model and writes the
 * user's edits into it in place.
 */
package com.privitec.core.performance;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.PerformanceController;
import com.privitec.controller.models.performance.PerformanceFilterEntryBooleanModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryMaxOpenTradesModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryProviderSlippageModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryRangeModel;
import com.privitec.controller.models.performance.PerformanceFilterEntrySelectionModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryTextModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryWinPercentModel;
import com.privitec.controller.models.performance.PerformanceFilterKind;
import com.privitec.controller.models.performance.PerformanceFilterModel;
import com.privitec.controller.models.performance.PerformanceFilterSelectionModel;
import com.privitec.controller.models.performance.PerformanceFilterValidationModel;
import com.privitec.controller.models.performance.PerformanceFiltersModel;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.core.ui.dialog.ZuluBuilder;
import com.privitec.core.ui.watcher.DoubleTextWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import zulu.trade.uielements.RangeSeekBar;

/**
 * Removal is reported through PerformanceFilterViewListener. The kind field stays null until a
 * definition is applied, so until then switching on it throws a NullPointerException. The catch
 * blocks turn that into getFilter returning null and isValid returning false.
 */
public class PerformanceFilterView extends LinearLayout implements PerformanceController.PerformanceFiltersListener {



    /**
     * Callback for a long press on the type button; it receives this whole view, and doing the
     * removal is left to the implementer.
     */
    public interface PerformanceFilterViewListener {
        void onRemoveFilterView(View view);
    }

    /**
     * May be null, in which case a long press is still consumed but nothing else happens.
     */
    private PerformanceFilterViewListener mListener;

    /**
     * Set only in updateFilterView when a definition is accepted, and never cleared after that;
     * getFilter and isValid assume it matches the editors currently in filterLayout.
     */
    private PerformanceFilterKind kind;

    /**
     * The entry given to the constructor, used only to look up its definition when the filters
     * arrive; edits are not written back here, since getFilter builds its result from the editors.
     */
    private PerformanceFilterEntryModel filter;
    private Button typeButton;
    private LinearLayout filterLayout;
    /**
     * Last type-picker dialog created; checked so repeated taps do not stack dialogs, and
     * dismissed once a filter type is picked.
     */
    private AlertDialog dialog;



    /**
     * Passes a null entry, which makes the main constructor open the type picker straight away.
     */
    public PerformanceFilterView(Context context) {
        this(context, null);

        setBackgroundColor(ContextCompat.getColor(context, R.color.background_2));
    }

    public void setListener(PerformanceFilterViewListener listener) {
        mListener = listener;
    }


    /**
     * Children are added in a fixed order: type button, editor container, divider. The entry, if
     * given, is only restored after the controller replies.
     */
    public PerformanceFilterView(Context context, PerformanceFilterEntryModel filter) {
        super(context);

        this.filter = filter;

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_2));


        // Inflated without a parent; addView below supplies the layout params.
        typeButton = (Button) inflate(getContext(), R.layout.button, null);
        typeButton.setText(getResources().getString(R.string.Select));
        typeButton.setOnClickListener(view -> {
            // A new picker is built only when none is showing, so a double tap cannot open two
            // dialogs.
            if (dialog == null || !dialog.isShowing()) {
                LayoutPerformanceFilterSelect selection = new LayoutPerformanceFilterSelect(getContext(), null);
                // Picking a type rebuilds the editors with no entry, so they start from defaults.
                // The dialog field is assigned at creation below, before the user can pick
                // anything inside it.
                selection.setOnFilterSelectedListener(filter1 -> {
                    if (dialog != null) {
                        updateFilterView(filter1, null);
                        dialog.dismiss();
                    }

                });

                ZuluBuilder builder = new ZuluBuilder(getContext(), R.style.Theme_App_Popup_Tablet);
                builder.setTitle(R.string.Filters);
                builder.setView(selection);
                dialog = builder.createDialog(getContext());
                dialog.show();
            }
        });
        // A long press asks the listener to remove this filter
        typeButton.setOnLongClickListener(view -> {
            if (mListener != null) {
                mListener.onRemoveFilterView(PerformanceFilterView.this);
            }
            // Returning true consumes the long press, so no click and therefore no picker follows
            // it.
            return true;
        });

        addView(typeButton);

        filterLayout = new LinearLayout(getContext());
        filterLayout.setOrientation(LinearLayout.VERTICAL);
        addView(filterLayout);


        // Divider spans the width with its height taken from the divider dimension.
        addView(inflate(getContext(), R.layout.divider_horizontal_inverse, null), new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.divider)));


        // Editors for an existing entry can only be built once the definitions are known. The
        // reply comes back through OnPerformanceFilters, and this view is handed over wrapped in a
        // WeakReference.
        if (filter != null) {
            PerformanceController.getInstance().getPerformanceFilters(new WeakReference<>(this));
        } else {
            // No entry to restore, so the click handler runs during construction and shows the
            // type picker immediately.
            typeButton.performClick();
        }
    }

    /**
     * For MaxOpenTrades, ProviderSlippage and WinPercent, child 0 is the range editor and child 1
     * the selection editor; their two models are merged into one entry of the kind-specific class
     * using the range model's type. The selected ids go to timeframe, brokers or currencies. Any
     * failure along the way, such as a null kind, a missing child or a cast that does not fit, is
     * printed and the method returns null.
     */
    public PerformanceFilterEntryModel getFilter() {
        try {
            switch (kind) {
                case MaxOpenTrades: {
                    PerformanceFilterEntryRangeModel rangeFilter = (PerformanceFilterEntryRangeModel) ((PerformanceBaseFilterView) filterLayout.getChildAt(0)).getFilter();
                    PerformanceFilterEntrySelectionModel selectionFilter = (PerformanceFilterEntrySelectionModel)((PerformanceBaseFilterView)filterLayout.getChildAt(1)).getFilter();

                    PerformanceFilterEntryMaxOpenTradesModel filter = new PerformanceFilterEntryMaxOpenTradesModel(rangeFilter.type);
                    filter.from = rangeFilter.from;
                    filter.to = rangeFilter.to;
                    // Takes a single element of the selection set, or null when nothing is
                    // selected. With selections {3}, timeframe becomes 3.
                    filter.timeframe = selectionFilter.selections.size() > 0 ? selectionFilter.selections.iterator().next() : null;
                    return filter;
                }
                case ProviderSlippage: {
                    PerformanceFilterEntryRangeModel rangeFilter = (PerformanceFilterEntryRangeModel) ((PerformanceBaseFilterView) filterLayout.getChildAt(0)).getFilter();
                    PerformanceFilterEntrySelectionModel selectionFilter = (PerformanceFilterEntrySelectionModel)((PerformanceBaseFilterView)filterLayout.getChildAt(1)).getFilter();

                    PerformanceFilterEntryProviderSlippageModel filter = new PerformanceFilterEntryProviderSlippageModel(rangeFilter.type);
                    filter.from = rangeFilter.from;
                    filter.to = rangeFilter.to;
                    filter.brokers.addAll(selectionFilter.selections);
                    return filter;
                }
                case WinPercent: {
                    PerformanceFilterEntryRangeModel rangeFilter = (PerformanceFilterEntryRangeModel) ((PerformanceBaseFilterView) filterLayout.getChildAt(0)).getFilter();
                    PerformanceFilterEntrySelectionModel selectionFilter = (PerformanceFilterEntrySelectionModel)((PerformanceBaseFilterView)filterLayout.getChildAt(1)).getFilter();

                    PerformanceFilterEntryWinPercentModel filter = new PerformanceFilterEntryWinPercentModel(rangeFilter.type);
                    filter.from = rangeFilter.from;
                    filter.to = rangeFilter.to;
                    filter.currencies.addAll(selectionFilter.selections);
                    return filter;
                }
                case Boolean:
                case Text:
                case Range:
                case Selection:

                    // Returns the editor's own model object rather than a copy, so later edits in
                    // the editor change the object already handed out.
                    return ((PerformanceBaseFilterView)filterLayout.getChildAt(0)).getFilter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Only range editors can report invalid input; the base isValid returns true for every other
     * editor. Composite kinds therefore hinge on the range editor at index 0. As in getFilter, any
     * exception yields false.
     */
    public boolean isValid() {
        try {
            switch (kind) {
                case ProviderSlippage:
                case WinPercent:
                case MaxOpenTrades: {
                    return ((PerformanceBaseFilterView)filterLayout.getChildAt(0)).isValid() && ((PerformanceBaseFilterView)filterLayout.getChildAt(1)).isValid();
                }
                case Boolean:
                case Text:
                case Range:
                case Selection:

                    return ((PerformanceBaseFilterView)filterLayout.getChildAt(0)).isValid();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }



    /**
     * Always empties the editor container first, then rebuilds it only when a definition exists
     * and, if an entry is given, that entry has the same kind and type. On a mismatch the
     * container stays empty while kind keeps its old value. getChildAt(0) then returns null, the
     * method call on it throws, and getFilter returns null.
     */
    private void updateFilterView(final PerformanceFilterModel filterModel, final PerformanceFilterEntryModel entryModel) {


        filterLayout.removeAllViews();

        // A null entryModel passes both checks, which is the case when a type is picked fresh from
        // the dialog.
        if (filterModel != null && (entryModel == null || entryModel.kind.equals(filterModel.kind)) && (entryModel == null || entryModel.type.equals(filterModel.type))) {
            typeButton.setText(filterModel.name);
            // Clearing the compound drawables removes the check marker a previously chosen Boolean
            // filter may have added.
            typeButton.setGravity(Gravity.LEFT);
            typeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // Must be set before getFilter or isValid run, as they pick how many editors to read
            // from it.
            kind = filterModel.kind;

            switch (filterModel.kind) {
                case WinPercent:
                case ProviderSlippage:
                case MaxOpenTrades:
                    PerformanceFilterEntrySelectionModel selectionFilter = null;

                    PerformanceFilterEntryRangeModel rangeFilter = null;

                    // Split models are built only when restoring an entry; otherwise both stay
                    // null and each editor creates its own empty model.
                    if(entryModel != null) {
                        // The composite entry is split into a plain range part and a plain
                        // selection part, both carrying the definition's type, so the generic
                        // editors can show them.
                        rangeFilter = new PerformanceFilterEntryRangeModel(filterModel.type);
                        selectionFilter = new PerformanceFilterEntrySelectionModel(filterModel.type);

                        switch (filterModel.kind) {
                            case MaxOpenTrades:
                                // The kind check above ensures the entry's kind matches; the cast
                                // further assumes the entry's class corresponds to that kind.
                                PerformanceFilterEntryMaxOpenTradesModel filterM = (PerformanceFilterEntryMaxOpenTradesModel) entryModel;

                                rangeFilter.from = filterM.from;
                                rangeFilter.to = filterM.to;

                                // The timeframe is optional; when it is null the selection stays
                                // empty and the selection button shows the prompt text.
                                if (filterM.timeframe != null) {
                                    selectionFilter.selections.add(filterM.timeframe);
                                }

                                break;
                            case ProviderSlippage:
                                PerformanceFilterEntryProviderSlippageModel filterP = (PerformanceFilterEntryProviderSlippageModel) entryModel;

                                rangeFilter.from = filterP.from;
                                rangeFilter.to = filterP.to;

                                selectionFilter.selections.addAll(filterP.brokers);
                                break;
                            case WinPercent:
                                PerformanceFilterEntryWinPercentModel filterW = (PerformanceFilterEntryWinPercentModel) entryModel;

                                rangeFilter.from = filterW.from;
                                rangeFilter.to = filterW.to;

                                selectionFilter.selections.addAll(filterW.currencies);

                                break;
                        }
                    }


                    // Order matters: getFilter and isValid expect the range editor at index 0 and
                    // the selection editor at index 1.
                    filterLayout.addView(new PerformanceRangeFilterView(getContext(), filterModel.type, filterModel.validation, rangeFilter));
                    filterLayout.addView(new PerformanceSelectionFilterView(getContext(), filterModel.type, filterModel.selection, selectionFilter));

                    break;
                case Selection:

                    // A null entryModel passes through the cast unchanged, and the editor then
                    // makes its own model.
                    filterLayout.addView(new PerformanceSelectionFilterView(getContext(), filterModel.type, filterModel.selection, (PerformanceFilterEntrySelectionModel) entryModel));
                    break;
                case Range:
                    filterLayout.addView(new PerformanceRangeFilterView(getContext(), filterModel.type, filterModel.validation, (PerformanceFilterEntryRangeModel) entryModel));
                    break;
                case Text:
                    filterLayout.addView(new PerformanceTextFilterView(getContext(), filterModel.type, (PerformanceFilterEntryTextModel) entryModel));
                    break;
                case Boolean:
                    // Size the check marker relative to the button's text height
                    Rect bounds = new Rect();
                    Paint textPaint = typeButton.getPaint();
                    textPaint.getTextBounds(typeButton.getText().toString(), 0, typeButton.getText().length(), bounds);


                    Drawable marker = getContext().getDrawable(R.drawable.ic_done_toolbar_24dp);
                    // The marker is one and a half times the text height, truncated to int: text
                    // 20 px tall gives a 30 by 30 marker. setCompoundDrawables uses exactly these
                    // bounds, unlike the intrinsic-bounds variant used above.
                    int sz = (int)(bounds.height()* 1.5);
                    marker.setBounds(0, 0, sz, sz);
                    marker.setTint(ContextCompat.getColor(getContext(), R.color.text));


                    typeButton.setCompoundDrawables(null, null, marker, null);

                    // The boolean editor has no inputs; it builds its entry from the type alone
                    // and is not given entryModel.
                    filterLayout.addView(new PerformanceBooleanFilterView(getContext(), filterModel.type));
                    break;
            }
            invalidate();
        }

    }

    /**
     * Uses post so the rebuild runs on the main thread's queue, whichever thread delivers the
     * reply. A null reply is ignored, leaving only the type button. A type missing from the
     * definitions makes updateFilterView clear the editors and stop.
     */
    @Override
    public void OnPerformanceFilters(PerformanceFiltersModel performanceFilters) {
        if (performanceFilters != null) {
            post(() -> {
                updateFilterView(performanceFilters.get(filter.type), filter);
            });
        }
    }

    /**
     * Common base for the editors: a TableLayout that holds the entry model subclasses create and
     * mutate.
     */
    private abstract static class PerformanceBaseFilterView extends TableLayout {
        protected PerformanceFilterEntryModel filter;

        public PerformanceBaseFilterView(Context context) {
            super(context);
        }

        public PerformanceFilterEntryModel getFilter() {
            return filter;
        }

        /**
         * Reads the range subclass's flags directly. Every other editor type is always valid. The
         * boxed Boolean is unboxed by the callers' && expressions.
         */
        public Boolean isValid() {
           if(this instanceof PerformanceRangeFilterView) {
               return ((PerformanceRangeFilterView) this).fromValid && ((PerformanceRangeFilterView) this).toValid;
            }
            return true;
        }
    }

    /**
     * Has no input views; its only effect is to supply an entry of the given type.
     */
    private static class PerformanceBooleanFilterView extends PerformanceBaseFilterView {
        public PerformanceBooleanFilterView(Context context, String type) {
            super(context);

            this.filter = new PerformanceFilterEntryBooleanModel(type);
        }
    }

    /**
     * Shows either a two-handle seek bar, when the definition describes a range, or a row of two
     * numeric text fields. In both modes it writes from and to into the same range model.
     */
    private static class PerformanceRangeFilterView extends PerformanceBaseFilterView {
        /**
         * Start true and change only through the text-field watchers, so in seek-bar mode, and for
         * untouched fields, the editor counts as valid.
         */
        private boolean fromValid = true;
        private boolean toValid = true;

        public PerformanceRangeFilterView(Context context, String type, final PerformanceFilterValidationModel validation, PerformanceFilterEntryRangeModel result) {
            super(context);

            setStretchAllColumns(true);

            setPadding((int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding), 0);

            // Reusing the given model means edits land in the object the caller passed in.
            filter = result != null ? result : new PerformanceFilterEntryRangeModel(type);

            // Seek-bar mode needs a validation that reports a range; its from and to give the
            // bar's limits.
            if (validation != null && validation.isRange()) {
                LinearLayout range = new LinearLayout(getContext());

                TextView fromText = new TextView(getContext(), null, 0, R.style.zulu_Text);
                fromText.setText(R.string.From);
                range.addView(fromText);

                final TextView fromValue = new TextView(getContext(), null, 0, R.style.zulu_Text);
                fromValue.setPadding((int) getResources().getDimension(R.dimen.padding) / 2, 0, (int) getResources().getDimension(R.dimen.padding), 0);

                range.addView(fromValue);

                TextView toText = new TextView(getContext(), null, 0, R.style.zulu_Text);
                toText.setPadding((int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding) / 2, 0);
                toText.setText(R.string.To);
                range.addView(toText);

                final TextView toValue = new TextView(getContext(), null, 0, R.style.zulu_Text);

                range.addView(toValue);

                addView(range);

                String text;

                switch (validation.type) {
                    case Integer: {
                        // Shows the saved value, or else the validation minimum, truncated by
                        // intValue: a saved from of 12.7 shows as 12.
                        text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).from != null ? ((PerformanceFilterEntryRangeModel) filter).from.intValue() : validation.from.intValue());
                        fromValue.setText(text);

                        text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).to != null ? ((PerformanceFilterEntryRangeModel) filter).to.intValue() : validation.to.intValue());
                        toValue.setText(text);

                        // Built from the validation limits and the same starting values shown in
                        // the labels, so bar and labels agree at first.
                        RangeSeekBar<Integer> seekBar = new RangeSeekBar<>(
                                validation.from.intValue(), ((PerformanceFilterEntryRangeModel) filter).from != null ? ((PerformanceFilterEntryRangeModel) filter).from.intValue() : validation.from.intValue(),
                                validation.to.intValue(), ((PerformanceFilterEntryRangeModel) filter).to != null ? ((PerformanceFilterEntryRangeModel) filter).to.intValue() : validation.to.intValue(), getContext());

                        // Each move stores both ends as doubles in the model and mirrors them in
                        // the labels.
                        seekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
                            ((PerformanceFilterEntryRangeModel) filter).from = minValue.doubleValue();
                            ((PerformanceFilterEntryRangeModel) filter).to = maxValue.doubleValue();

                            String text1 = String.valueOf(minValue);
                            fromValue.setText(text1);

                            text1 = String.valueOf(maxValue);
                            toValue.setText(text1);

                        });

                        addView(seekBar);
                        break;
                    }
                    default: {
                        // Non-integer validations keep full doubles for the initial labels and bar
                        // positions.
                        text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).from != null ? ((PerformanceFilterEntryRangeModel) filter).from.doubleValue() : validation.from.doubleValue());
                        fromValue.setText(text);

                        text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).to != null ? ((PerformanceFilterEntryRangeModel) filter).to.doubleValue() : validation.to.doubleValue());
                        toValue.setText(text);

                        RangeSeekBar<Double> seekBar = new RangeSeekBar<>(
                                validation.from.doubleValue(), ((PerformanceFilterEntryRangeModel) filter).from != null ? ((PerformanceFilterEntryRangeModel) filter).from.doubleValue() : validation.from.doubleValue(),
                                validation.to.doubleValue(), ((PerformanceFilterEntryRangeModel) filter).to != null ? ((PerformanceFilterEntryRangeModel) filter).to.doubleValue() : validation.to.doubleValue(), getContext());

                        // Both values pass through Validate.round with 1 before being stored and
                        // shown, so the model and the labels carry the same value.
                        seekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
                            ((PerformanceFilterEntryRangeModel) filter).from = Validate.round(minValue,1);
                            ((PerformanceFilterEntryRangeModel) filter).to = Validate.round(maxValue, 1);

                            String text1 = String.valueOf(Validate.round(minValue,1));
                            fromValue.setText(text1);

                            text1 = String.valueOf(Validate.round(maxValue, 1));
                            toValue.setText(text1);

                        });

                        addView(seekBar);
                        break;
                    }
                }
            } else {
                // Text-field mode: two fields share one table row. setStretchAllColumns above
                // makes the two columns split the width.
                TableRow row = new TableRow(getContext());
                final EditText fromText;
                final EditText toText;


                double high;
                double low;

                // Accepted input bounds depend on the filter type
                if(AppConfig.INSTANCE.getApplyPerformanceFilterValidations()) {
                    // default is grouped with "Pips", so any type not listed gets the Pips limits.
                    // "WorstTrade", for example, accepts -999999.9 up to 0.0.
                    switch (type) {
                        default:
                        case "Pips":
                            high = 9999999.9;
                            low = -9999999.9;
                            break;
                        case "AverageTradeTime":
                            high = 9999999.0;
                            low = 0.0;
                            break;
                        case "NME":
                            high = 99999999.0;
                            low = 0.0;
                            break;
                        case "MaxOpenTrades":
                            high = 100.0;
                            low = 0.0;
                            break;
                        case "NumberOfTrades":
                            high = 999999;
                            low = 0;
                            break;
                        case "BestTrade":
                            high = 999999.9;
                            low = 0.0;
                            break;
                        case "WorstTrade":
                            high = 0.0;
                            low = -999999.9;
                            break;
                    }
                } else {
                    // With validations turned off, the limits span every finite double.
                    high = Double.MAX_VALUE;
                    low = -Double.MAX_VALUE;
                }

                fromText = (EditText) ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_text, row, false);
                fromText.setHint(R.string.From);
                // The bounds and a callback go to DoubleTextWatcher; the callback writes the value
                // it reports into the model's from field.
                fromText.addTextChangedListener(new DoubleTextWatcher(fromText, low, high, (value) -> {
                    ((PerformanceFilterEntryRangeModel) filter).from = value;
                }).setEmptyValid(true));
                // fromValid is true only when the field's tag is the very object Validate.OK,
                // compared with ==. This watcher is added after the DoubleTextWatcher, so it runs
                // after that one on each change.
                fromText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        fromValid = (fromText.getTag() == Validate.OK);
                    }
                });

                toText = (EditText)((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_text, row, false);
                toText.setHint(R.string.To);

                toText.addTextChangedListener(new DoubleTextWatcher(toText, low, high, (value) -> {
                    ((PerformanceFilterEntryRangeModel) filter).to = value;
                }).setEmptyValid(true));
                toText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        toValid = (toText.getTag() == Validate.OK);
                    }
                });

                // The watchers are attached before the fields are pre-filled, so the restored text
                // goes through the same callbacks, which write back into the model and update the
                // valid flags.
                if (validation != null) {
                    switch (validation.type) {
                        case Integer: {
                            if (((PerformanceFilterEntryRangeModel) filter).from != null) {
                                String text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).from.intValue());
                                fromText.setText(text);
                            }
                            if (((PerformanceFilterEntryRangeModel) filter).to != null) {
                                String text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).to.intValue());
                                toText.setText(text);
                            }

                            // The sign flag is offered only when the lower limit is negative. With
                            // validations off the limit is -Double.MAX_VALUE, so signed input is
                            // allowed.
                            if (low < 0) {
                                fromText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                toText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            } else {
                                fromText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                toText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            break;
                        }
                        // Any validation type other than Integer shows decimals: a stored 5
                        // appears as "5.0", where the Integer branch shows "5".
                        default: {
                            if (((PerformanceFilterEntryRangeModel) filter).from != null) {
                                String text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).from.doubleValue());
                                fromText.setText(text);
                            }
                            if (((PerformanceFilterEntryRangeModel) filter).to != null) {
                                String text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).to.doubleValue());
                                toText.setText(text);
                            }

                            if (low < 0) {
                                fromText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED  | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                toText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            } else {
                                fromText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                toText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            }
                            break;
                        }
                    }
                } else {
                    // Without a validation, the stored Double is shown through String.valueOf, and
                    // decimal input is always allowed.
                    if (((PerformanceFilterEntryRangeModel) filter).from != null) {
                        String text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).from);
                        fromText.setText(text);
                    }
                    if (((PerformanceFilterEntryRangeModel) filter).to != null) {
                        String text = String.valueOf(((PerformanceFilterEntryRangeModel) filter).to);
                        toText.setText(text);
                    }

                    if (low < 0) {
                        fromText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        toText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else {
                        fromText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        toText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                }

                // Both fields go into the single row, which is the only child added in this mode.
                row.addView(fromText);
                row.addView(toText);
                addView(row);
            }
        }
    }


    /**
     * Single-line text editor. Every change is written into the model's text, and since setText
     * runs after the watcher is added, the initial value is written back too. A null stored text
     * is shown as empty and then stored as "".
     */
    private static class PerformanceTextFilterView extends PerformanceBaseFilterView {
        public PerformanceTextFilterView(Context context, String type, PerformanceFilterEntryTextModel result) {
            super(context);

            setPadding((int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding), 0);

            filter = result != null ? result : new PerformanceFilterEntryTextModel(type);

            final EditText text = (EditText) inflate(getContext(), R.layout.edit_text, null);
            text.setSingleLine();

            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((PerformanceFilterEntryTextModel) filter).text = editable.toString();
                }
            });

            text.setText(((PerformanceFilterEntryTextModel) filter).text);

            addView(text);
        }
    }

    /**
     * Edits a set of selected ids. The ids come either from a named option list or, for the
     * "Providers" type, from a trader picker. The button is added only in OnPerformanceFilters,
     * after the optional label, so the editor is empty until the controller replies.
     */
    private static class PerformanceSelectionFilterView extends PerformanceBaseFilterView implements PerformanceController.PerformanceFiltersListener {

        /**
         * Definition of the option list; null for the provider picker case.
         */
        private PerformanceFilterSelectionModel selection;
        /**
         * Option list title paired with its (id, label) entries, filled when the filters arrive.
         */
        private Pair<String, ArrayList<Pair<Integer, String>>> selections;
        /**
         * Same set object as the model's selections, so changes here change the entry directly.
         */
        private HashSet<Integer> selected;

        private Button button;

        public PerformanceSelectionFilterView(Context context, String type, final PerformanceFilterSelectionModel selection, PerformanceFilterEntrySelectionModel result) {
            super(context);

            this.selection = selection;

            setPadding((int) getResources().getDimension(R.dimen.padding), 0, (int) getResources().getDimension(R.dimen.padding), 0);

            filter = result != null ? result : new PerformanceFilterEntrySelectionModel(type);
            selected = ((PerformanceFilterEntrySelectionModel) filter).selections;

            button = (Button) inflate(getContext(), R.layout.button, null);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setGravity(Gravity.LEFT);
            button.setMaxLines(1);

            // Each selection editor requests the definitions itself in order to load its option
            // list.
            PerformanceController.getInstance().getPerformanceFilters(new WeakReference<>(this));
        }

        /**
         * Labels follow the option list's order. Given options 1:A, 2:B, 3:C, selected {2} shows
         * "B" and {1,3} shows "A, C". Three selections match the option count and show "All", and
         * an empty set shows the Select prompt. If no selected id appears among the options, the
         * prompt is shown.
         */
        public void updateSelectionButton(ArrayList<Pair<Integer, String>> selections, HashSet<Integer> selected) {

            if (selected.size() == 0) {
                String text = getResources().getString(R.string.Select) + "...";
                button.setText(text);
            } else if (selected.size() == selections.size()) {
                button.setText(getResources().getString(R.string.All));
            } else {
                StringBuilder builder = new StringBuilder();

                for (Pair<Integer, String> selection : selections) {
                    if (selected.contains(selection.first)) {
                        builder.append(builder.length() == 0 ? "" : ", ");
                        builder.append(selection.second);
                    }
                }

                button.setText(builder.length() == 0 ? getResources().getString(R.string.Select) + "..." : builder.toString());
            }
        }

        /**
         * Joins the provider names the controller returns for the selected ids with ","; an empty
         * result falls back to the Select prompt.
         */
        public void updateProvidersButton() {
            String text = Format.join(PerformanceController.getInstance().getProviderNames(selected).values(), ",");
            button.setText(text.length() > 0 ? text : getResources().getString(R.string.Select) + "...");
        }

        /**
         * When a named option list exists, its title goes into a label above the button and the
         * button text comes from the selection. For "Providers" the names come from the controller
         * instead. Any other type leaves the button text unset. The button is added even for a
         * null reply, but the click handler is set only for a non-null one.
         */
        @Override
        public void OnPerformanceFilters(PerformanceFiltersModel performanceFilters) {

            if (performanceFilters != null) {
                if (selection != null) {
                    selections = performanceFilters.getSelection(selection.values);

                    TextView label = new TextView(getContext());
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.text_label));
                    label.setText(performanceFilters.getSelection(selection.values).first);
                    addView(label);

                    updateSelectionButton(selections.second, selected);
                } else if (filter.type.equals("Providers")) {
                    updateProvidersButton();
                }

                button.setOnClickListener(view -> {
                    if (selection != null) {

                        ZuluBuilder builder = new ZuluBuilder(getContext(), R.style.Theme_App_Popup_Tablet);
                        builder.setTitle(R.string.Select);

                        final LayoutPerformanceSelection selectionView = new LayoutPerformanceSelection(getContext(), null);

                        // allowMultiple decides whether the dialog offers several choices or one.
                        if (selection.allowMultiple) {
                            selectionView.setMultiChoiceItems(selections.second, selected);
                        } else {
                            selectionView.setSingleChoiceItems(selections.second, selected);
                        }

                        builder.setView(selectionView);
                        // The set is cleared and refilled rather than replaced, so it stays the
                        // same object as the model's selections. Cancel leaves it unchanged.
                        builder.setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                            selected.clear();
                            selected.addAll(selectionView.getSelectedItems());

                            updateSelectionButton(selections.second, selected);
                        });
                        builder.setNegativeButton(R.string.Cancel, null);

                        AlertDialog dialog = builder.createDialog(getContext());
                        dialog.show();

                    } else if (filter.type.equals("Providers")) {
                        // This local shadows the selection field, which is null on this path
                        // anyway; it preloads the trader picker with the current ids.
                        final LayoutPerformanceTraderSelect selection = new LayoutPerformanceTraderSelect(getContext(), null);
                        selection.setSelectedItems(selected);

                        ZuluBuilder builder = new ZuluBuilder(getContext(), R.style.Theme_App_Popup_Tablet);
                        builder.setTitle(R.string.Traders);

                        builder.setView(selection);
                        builder.setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                            selected.clear();
                            // OK replaces the ids with the picker's provider ids, again in place,
                            // and refreshes the button.
                            selected.addAll(selection.getSelectedProviderIds());

                            updateProvidersButton();
                        });
                        // Clear empties the selection without reading the picker, and the button
                        // falls back to the prompt.
                        builder.setNeutralButton(R.string.Clear, (dialogInterface, i) -> {
                            selected.clear();
                            updateProvidersButton();
                        });
                        builder.setNegativeButton(R.string.Cancel, null);


                        AlertDialog dialog = builder.createDialog(getContext());
                        dialog.show();
                    }
                });
            }

            // Added after any label, so the label appears above the button.
            addView(button);
        }
    }
}
