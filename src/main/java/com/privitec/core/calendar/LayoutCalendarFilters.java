/*
 * Shows a panel of check boxes, one per category code, and keeps a list of the codes whose boxes
 * are unchecked, so the list names what is hidden rather than what is shown. init inflates the
 * layout and makes this view the change listener of every box. setFilters then takes a caller's
 * list and sets each box from it. Each later toggle adds or removes that box's code in the same
 * list and then notifies the listener. Because the list is held by reference, the caller sees
 * every toggle in the list it passed in.
 */
package com.privitec.core.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fiboda.app.R;

import java.util.ArrayList;

public class LayoutCalendarFilters extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * Codes kept in the filter list. LayoutCalendarList matches the list against an event's
     * currency and impact values, so a code only hides events if it equals one of those values.
     */
    public static final String NON = "NON";
    public static final String LOW = "LOW";
    public static final String MED = "MED";
    public static final String HIG = "HIG";
    public static final String USD = "USD";
    public static final String EUR = "EUR";
    public static final String GBP = "GBP";
    public static final String JPY = "JPY";
    public static final String AUD = "AUD";
    public static final String CAD = "CAD";
    public static final String NZD = "NZD";
    public static final String CHF = "CHF";
    public static final String CNY = "CNY";
    public static final String GLB = "GLB";

    /**
     * Called after every box toggle with no arguments, so the new state can only be read from the
     * list given to setFilters.
     */
    public interface LayoutCalendarFiltersListener {
        void OnFiltersChanged();
    }

    private CheckBox non;
    private CheckBox low;
    private CheckBox med;
    private CheckBox hig;

    private CheckBox usd;
    private CheckBox eur;
    private CheckBox gbp;
    private CheckBox jpy;
    private CheckBox aud;
    private CheckBox cad;
    private CheckBox nzd;
    private CheckBox chf;
    private CheckBox cny;
    private CheckBox glb;

    private LayoutCalendarFiltersListener mListener;

    /**
     * Codes of unchecked boxes. It starts empty and is replaced outright by setFilters, after
     * which it is the caller's own list object.
     */
    private ArrayList<String> filters = new ArrayList<>();

    public LayoutCalendarFilters(Context context) {
        super(context);
        init();
    }

    public LayoutCalendarFilters(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every box field is set before setFilters or a toggle can
     * reach it.
     */
    void init(){
        // Inflating with this view as the root attaches the layout's views as its children, which
        // is what lets findViewById below find the boxes.
        inflate(getContext(), R.layout.calendar_filters, this);

        non = findViewById(R.id.non_economic);
        // Every box shares this one listener, and onCheckedChanged tells them apart by view ID.
        non.setOnCheckedChangeListener(this);
        low = findViewById(R.id.low);
        low.setOnCheckedChangeListener(this);
        med = findViewById(R.id.medium);
        med.setOnCheckedChangeListener(this);
        hig = findViewById(R.id.high);
        hig.setOnCheckedChangeListener(this);

        usd = findViewById(R.id.usd);
        usd.setOnCheckedChangeListener(this);
        eur = findViewById(R.id.eur);
        eur.setOnCheckedChangeListener(this);
        gbp = findViewById(R.id.gbp);
        gbp.setOnCheckedChangeListener(this);
        jpy = findViewById(R.id.jpy);
        jpy.setOnCheckedChangeListener(this);
        aud = findViewById(R.id.aud);
        aud.setOnCheckedChangeListener(this);
        cad = findViewById(R.id.cad);
        cad.setOnCheckedChangeListener(this);
        nzd = findViewById(R.id.nzd);
        nzd.setOnCheckedChangeListener(this);
        chf = findViewById(R.id.chf);
        chf.setOnCheckedChangeListener(this);

        cny = findViewById(R.id.cny);
        cny.setOnCheckedChangeListener(this);
        glb = findViewById(R.id.glb);
        glb.setOnCheckedChangeListener(this);
    }

    /**
     * Only one listener is kept: a second call replaces the first, and null turns notifications
     * off.
     */
    public void setListener(LayoutCalendarFiltersListener listener) {
        this.mListener = listener;
    }

    /**
     * A box is checked exactly when its code is absent from the list. For example, a list holding
     * only EUR leaves every box checked except eur.
     */
    public void setFilters(ArrayList<String> filters){
        // Stored by reference, not copied, so later toggles edit the caller's list.
        this.filters = filters;

        // Each setChecked that flips a box fires onCheckedChanged and the listener, so one call
        // can send several notifications. The list still ends unchanged, because a box is
        // unchecked only when its code is already present and checked only when it is already
        // absent.
        non.setChecked(!filters.contains(NON));
        low.setChecked(!this.filters.contains(LOW));
        med.setChecked(!this.filters.contains(MED));
        hig.setChecked(!this.filters.contains(HIG));
        usd.setChecked(!this.filters.contains(USD));
        eur.setChecked(!this.filters.contains(EUR));
        gbp.setChecked(!this.filters.contains(GBP));
        jpy.setChecked(!this.filters.contains(JPY));
        aud.setChecked(!this.filters.contains(AUD));
        cad.setChecked(!this.filters.contains(CAD));
        nzd.setChecked(!this.filters.contains(NZD));
        chf.setChecked(!this.filters.contains(CHF));
        cny.setChecked(!this.filters.contains(CNY));
        glb.setChecked(!this.filters.contains(GLB));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // IDs are compared one by one in nested ifs, and the first match picks the code to edit.
        int i = buttonView.getId();
        if (i != R.id.non_economic) {
            if (i != R.id.low) {
                if (i != R.id.medium) {
                    if (i != R.id.high) {
                        if (i != R.id.usd) {
                            if (i != R.id.eur) {
                                if (i != R.id.gbp) {
                                    if (i != R.id.jpy) {
                                        if (i != R.id.aud) {
                                            if (i != R.id.cad) {
                                                if (i != R.id.nzd) {
                                                    if (i != R.id.chf) {
                                                        if (i != R.id.cny) {
                                                            // An ID that matches no box falls through every
                                                            // branch, leaving the list alone while still
                                                            // notifying below.
                                                            if (i == R.id.glb) {
                                                                // Unchecking adds the code only if it is absent, so
                                                                // the list never holds duplicates and one remove on
                                                                // checking clears it fully. Checking a box whose
                                                                // code is absent changes nothing.
                                                                if (!isChecked && !filters.contains(GLB)) filters.add(GLB);
                                                                else if (isChecked) filters.remove(GLB);
                                                            }
                                                        } else {
                                                            if (!isChecked && !filters.contains(CNY)) filters.add(CNY);
                                                            else if (isChecked) filters.remove(CNY);
                                                        }
                                                    } else {
                                                        if (!isChecked && !filters.contains(CHF)) filters.add(CHF);
                                                        else if (isChecked) filters.remove(CHF);
                                                    }
                                                } else {
                                                    if (!isChecked && !filters.contains(NZD)) filters.add(NZD);
                                                    else if (isChecked) filters.remove(NZD);
                                                }
                                            } else {
                                                if (!isChecked && !filters.contains(CAD)) filters.add(CAD);
                                                else if (isChecked) filters.remove(CAD);
                                            }
                                        } else {
                                            if (!isChecked && !filters.contains(AUD)) filters.add(AUD);
                                            else if (isChecked) filters.remove(AUD);
                                        }
                                    } else {
                                        if (!isChecked && !filters.contains(JPY)) filters.add(JPY);
                                        else if (isChecked) filters.remove(JPY);
                                    }
                                } else {
                                    if (!isChecked && !filters.contains(GBP)) filters.add(GBP);
                                    else if (isChecked) filters.remove(GBP);
                                }
                            } else {
                                if (!isChecked && !filters.contains(EUR)) filters.add(EUR);
                                else if (isChecked) filters.remove(EUR);
                            }
                        } else {
                            if (!isChecked && !filters.contains(USD)) filters.add(USD);
                            else if (isChecked) filters.remove(USD);
                        }
                    } else {
                        if (!isChecked && !filters.contains(HIG)) filters.add(HIG);
                        else if (isChecked) filters.remove(HIG);
                    }
                } else {
                    if (!isChecked && !filters.contains(MED)) filters.add(MED);
                    else if (isChecked) filters.remove(MED);
                }
            } else {
                if (!isChecked && !filters.contains(LOW)) filters.add(LOW);
                else if (isChecked) filters.remove(LOW);
            }
        } else {
            if (!isChecked && !filters.contains(NON)) filters.add(NON);
            else if (isChecked) filters.remove(NON);
        }
        // Fires on every callback, including those caused by setFilters and those whose edit did
        // nothing. With no listener set, the list still changes.
        if (mListener != null) mListener.OnFiltersChanged();
    }
}
