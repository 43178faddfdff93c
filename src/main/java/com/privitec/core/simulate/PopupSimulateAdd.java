/*
 * Shows the simulate_add layout in a popup whose height is 80% of the shorter screen side, e.g.
 * 864 px on a 1080 by 2400 display. The layout's home action dismisses the popup, and an empty
 * search runs once the content is set.
 */
package com.privitec.core.simulate;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fiboda.app.R;

import zulu.trade.uielements.popup.ZuluPopup;

public class PopupSimulateAdd extends ZuluPopup{

    public PopupSimulateAdd(FragmentActivity ctx) {
        super(ctx);

        int height = (int) (Math.min(mDisplayMetrics.heightPixels, mDisplayMetrics.widthPixels) * 0.8);

        View v = View.inflate(ctx, R.layout.simulate_add, null);

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LayoutSimulateAdd layout = v.findViewById(R.id.simulate_add);
        layout.showHome(this::dismiss);

        setContent(v);

        layout.search("");
    }
}
