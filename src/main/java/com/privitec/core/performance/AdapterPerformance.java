/*
 * Fills the trader performance list. Each row shows a photo, broker logo, name, optional rating,
 * chart and up to thirteen statistic cells, and the column of each cell comes from the app
 * configuration through CellHolder. setData stores the rows together with the current sort column
 * and time period, and every cell uses them when it renders. On rows where the follow button is
 * shown, the button watches the trader's follow state from the injected SettingsInteractor. It
 * runs either the pre-follow checks or an unfollow callback on the PerformanceTouchListener. A
 * one-time spotlight tutorial can start over the first row after it is laid out.
 */
package com.privitec.core.performance;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.RoundedRectangle;
import com.takusemba.spotlight.target.SimpleTarget;
import com.privitec.app.AppConfig;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.app.feature.register.RegisterNavigator;
import com.privitec.controller.ImageController;
import com.privitec.controller.models.PerformanceProviderModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.models.performance.PerformanceFiltersSortOrder;
import com.privitec.core.ui.CommonFragmentActivity;
import com.privitec.core.util.Zulu;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.TraderId;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

import zulu.trade.charts.ChartBezierPath;

public class AdapterPerformance extends BaseAdapter {

    /**
     * Set by the Dagger user component in the constructor. getView reads it for the follow state
     * and the pre-follow checks, so it must be present before the first bind.
     */
    @Inject
    SettingsInteractor settingsInteractor;

    /**
     * Stored by setData and used for every row, both in each cell's update call and in the rating
     * highlight.
     */
    private PerformanceFiltersSortColumn sorting;
    private String timePeriod;
    private CommonFragmentActivity activity;
    /**
     * A one-shot flag: it is cleared once the spotlight has started on row 0, so the tutorial does
     * not start again for this adapter instance.
     */
    private Boolean showTutorial;

    /**
     * One CellHolder is shared by all rows, so the column configuration is read once per adapter,
     * not once per row.
     */
    AdapterPerformance(CommonFragmentActivity context,PerformanceTouchListener listener,Boolean showTutorial) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
        cellHolder = new CellHolder();
        activity = context;
        this.showTutorial = showTutorial;
        InjectionHelper.getInstance().getUserComponent().inject(this);
    }

    public void reset() {
        this.providers.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The sort order argument is accepted but not stored. Only the column and the time period
     * reach the cells.
     */
    public void setData(ArrayList<PerformanceProviderModel> values, PerformanceFiltersSortColumn sorting, PerformanceFiltersSortOrder order, String timePeriod) {
        this.sorting = sorting;
        this.timePeriod = timePeriod;
        this.providers.clear();
        this.providers.addAll(values);
        this.notifyDataSetChanged();
    }

    private ArrayList<PerformanceProviderModel> providers = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private PerformanceTouchListener mListener;
    private AdapterPerformance.CellHolder cellHolder;

    private class CellHolder {

        private PerformanceFiltersSortColumn[] columns = AppConfig.INSTANCE.getPerformanceColumns();

        CellHolder() {
        }

        PerformanceFiltersSortColumn getColumn(int i) {
            // Column numbers start at 1. For example, with five configured columns, getColumn(1)
            // returns columns[0], while getColumn(0) and getColumn(6) both return null. A null
            // configuration also gives null, so cells beyond the configured columns are
            // initialised with a null column.
            if (columns == null || i <= 0 || i > columns.length) {
                return null;
            }
            return columns[i - 1];
        }
    }

    private class HolderProvider {
        ImageView img;
        LinearLayout traderInfo;
        ImageView broker;
        TextView name;
        LinearLayout lrating;
        ArrayList<LayoutPerformanceTableItemView> cells = new ArrayList<>();
        SimpleRatingBar rating;
        Button follow;
        ChartBezierPath chart;
        Disposable followDisposable;
    }

    /**
     * With a single view type, every recycled view passed back to getView was built here and
     * carries a HolderProvider tag.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        return providers.size();
    }

    /**
     * Both getItem and getItemId return the position itself. getView reads the row's model
     * directly from providers.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            HolderProvider newHolder = new HolderProvider();
            View view = layoutInflater.inflate(R.layout.performance_list_item, parent, false);
            newHolder.img = view.findViewById(R.id.performance_provider_img);
            newHolder.traderInfo = view.findViewById(R.id.traderInfo);
            newHolder.follow = view.findViewById(R.id.performance_provider_follow);
            newHolder.broker = view.findViewById(R.id.performance_provider_broker);
            if (newHolder.broker != null && AppConfig.INSTANCE.getHideBrokerLogo()) {
                newHolder.broker.setVisibility(View.GONE);
            }

            newHolder.name = view.findViewById(R.id.performance_provider_name);
            // The name and rating views are tagged with the sort column they stand for.
            newHolder.name.setTag(PerformanceFiltersSortColumn.Ranking);
            newHolder.chart = view.findViewById(R.id.performance_provider_chart);

            LinearLayout layoutRating = view.findViewById(R.id.performance_rating);
            if (layoutRating != null) {
                // When the rating is shown, the rating cell is inflated into the layout's rating
                // slot, and the holder keeps both the slot and the rating bar so binds can fill
                // and highlight them.
                if(!AppConfig.INSTANCE.getHideRating()) {
                    layoutInflater.inflate(R.layout.performance_rating_cell, layoutRating, true);
                    newHolder.lrating = layoutRating;
                    newHolder.rating = view.findViewById(R.id.performance_provider_rating);
                    newHolder.lrating.setTag(PerformanceFiltersSortColumn.Rating);
                } else {
                    LayoutPerformanceTableItemView view1 = new LayoutPerformanceTableItemView(layoutInflater.getContext(), null);
                    // When the rating is hidden, an empty table cell takes the rating slot. It
                    // gets the cell_7 id if the layout has no cell_7, otherwise the cell_9 id, so
                    // the loop below finds it and sets it up as that column.
                    int id = view.findViewById(R.id.performance_cell_7) == null  ? R.id.performance_cell_7: R.id.performance_cell_9;
                    view1.setId(id);
                    layoutRating.addView(view1);
                }
            }

            // Cell views in column order; column numbers start at 1
            int[] cellIds = {
                    R.id.performance_cell_1, R.id.performance_cell_2, R.id.performance_cell_3,
                    R.id.performance_cell_4, R.id.performance_cell_5, R.id.performance_cell_6,
                    R.id.performance_cell_7, R.id.performance_cell_8, R.id.performance_cell_9,
                    R.id.performance_cell_10, R.id.performance_cell_11, R.id.performance_cell_12,
                    R.id.performance_cell_13
            };
            // Ids missing from the layout are skipped, so holder.cells holds only the cells that
            // exist. The column number is still the position in cellIds plus one, so a missing
            // cell_3 does not shift cell_4 to column 3.
            for (int i = 0; i < cellIds.length; i++) {
                LayoutPerformanceTableItemView cell = view.findViewById(cellIds[i]);
                if (cell != null) {
                    cell.init(cellHolder.getColumn(i + 1));
                    newHolder.cells.add(cell);
                }
            }
            view.setTag(newHolder);
            convertView = view;
        }

        HolderProvider holder = (HolderProvider) convertView.getTag();

        if (holder != null) {
            PerformanceProviderModel provider = providers.get(position);
            if (Zulu.showFollowButton()) {
                holder.follow.setVisibility(View.VISIBLE);

                // The follow-state stream ends when the button is detached from the window or the
                // row is bound again.
                if (holder.followDisposable != null) {
                    holder.followDisposable.dispose();
                }
                // Each emission of the follow state rewires the button's text, selection and click
                // listener, so a click always acts on the latest known state.
                holder.followDisposable = settingsInteractor.isFollowingTrader(TraderId.valueOf(provider.providerId))
                        .takeUntil(RxView.detaches(holder.follow).map(o -> true).toFlowable(BackpressureStrategy.BUFFER))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isFollowing -> {
                            if (isFollowing) {
                                holder.follow.setText(R.string.Following);
                                holder.follow.setSelected(true);
                                // Row callbacks use SHOW for a row click, ADD after a successful
                                // pre-follow, and DELETE for a trader already followed.
                                holder.follow.setOnClickListener(v -> mListener.OnPerformanceProvider(provider, PerformanceTouchListener.DELETE));
                                holder.follow.setSelected(true);
                            } else {
                                holder.follow.setText(R.string.Follow);
                                holder.follow.setSelected(false);
                                // Each click starts a new pre-follow check. A Loading result shows
                                // the dialog, and every other result dismisses it before showing a
                                // message, offering signup or reporting ADD.
                                holder.follow.setOnClickListener(v -> settingsInteractor.preFollow(TraderId.valueOf(provider.providerId))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> {
                                            if (result instanceof SettingsInteractor.PreFollowResult.Loading) {
                                                activity.showLoadingDialog();
                                            } else if (result instanceof SettingsInteractor.PreFollowResult.QuestionnaireNotCompletedError) {
                                                activity.dismissLoadingDialog();
                                                new MessageDialog(activity)
                                                        .show(activity.getString(R.string.submit_questionnaire_prompt), null);
                                            } else if (result instanceof SettingsInteractor.PreFollowResult.ProfitSharingOnlyRestrictionApplies) {
                                                activity.dismissLoadingDialog();
                                                // This dialog has a cancel button and an Add Account
                                                // button, and only the OK action opens the signup
                                                // flow.
                                                MessageDialog dialog = new MessageDialog(activity);
                                                dialog.cancelButton();
                                                dialog.okButton(R.string.AddAccount);
                                                dialog.getAction().observeOn(AndroidSchedulers.mainThread()).subscribe(action -> {
                                                    if (action == DialogAction.OK) {
                                                        RegisterNavigator.signup(activity);
                                                    }
                                                });
                                                dialog.show(activity.getString(R.string.ThisTraderHasSelectedToAcceptInvestors), null);
                                            } else if (result instanceof SettingsInteractor.PreFollowResult.EUUserCanNotFollowEUTraderError) {
                                                activity.dismissLoadingDialog();
                                                new MessageDialog(activity)
                                                        .show(activity.getString(R.string.NotAllowedToFollowTradersOutsideEURanking), null);
                                            } else if (result instanceof SettingsInteractor.PreFollowResult.NonUSCompatibleProviderError) {
                                                activity.dismissLoadingDialog();
                                                new MessageDialog(activity)
                                                        .show(activity.getString(R.string.NotFIFOCompliantTarderErrorMessage), null);
                                            } else if (result instanceof SettingsInteractor.PreFollowResult.IncompatibleUSPortfolio) {
                                                activity.dismissLoadingDialog();
                                                new MessageDialog(activity)
                                                        .show(activity.getString(R.string.TarderWithSameCurrenciesFIFOErrorMessage), null);
                                            } else if (result instanceof SettingsInteractor.PreFollowResult.Success) {
                                                activity.dismissLoadingDialog();
                                                mListener.OnPerformanceProvider(provider, PerformanceTouchListener.ADD);
                                            } else {
                                                activity.dismissLoadingDialog();
                                                new MessageDialog(activity)
                                                        .show(activity.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn), null);
                                            }
                                        })
                                );
                                holder.follow.setSelected(false);                            }
                        });
            } else {
                holder.follow.setVisibility(View.INVISIBLE);
            }

            // The click listener is set again on every bind, so a recycled row opens the provider
            // it currently shows.
            convertView.setOnClickListener(v -> mListener.OnPerformanceProvider(provider, PerformanceTouchListener.SHOW));

            // The provider id and broker id are passed separately from the image query template,
            // and the images load into the row's own image views.
            ImageController.getInstance().displayImage("type=provider&id=%s&size=L", provider.providerId, holder.img);
            ImageController.getInstance().displayImage("type=broker&id=%s&size=S", provider.brokerId, holder.broker);

            holder.name.setText(provider.providerName);
            // Every cell gets the same sorting and timePeriod values that setData stored for the
            // whole list.
            for (LayoutPerformanceTableItemView cell : holder.cells) {
                // A ClassCastException from a cell is only logged. The remaining cells of this row
                // are still updated.
                try {
                    cell.update(provider, sorting, timePeriod);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
            if (holder.rating != null) {
                holder.rating.setRating(provider.rating);
            }
            if (holder.lrating != null) {
                // The rating column is shown as selected only while the list is sorted by rating.
                holder.lrating.setSelected(PerformanceFiltersSortColumn.Rating.equals(sorting));
            }
            holder.chart.setPoints(provider.points);
        }
        // Posted so that it runs after the row is laid out, when the spotlight can read real
        // positions and sizes. Only the row at position 0 can start it, and only while
        // showTutorial is still true.
        convertView.post(() -> {
            if (position == 0 && showTutorial) {
                spotlight(holder.name, holder.traderInfo, holder.follow,activity).start();
                showTutorial = false;
            }
        });
        return convertView;
    }

    /**
     * Builds three highlights, shown in this order: the name view (passed as image), the trader
     * info block and the follow button. Each shape is the view's height and width plus 50, with a
     * corner radius of 20. Its text is placed at x 10 and at the view's vertical centre plus 120.
     * For example, a view at window y 300 with height 80 has its centre at 340, so its text sits
     * at 460.
     */
    private Spotlight spotlight(View image, View infos, View follow, Activity activity) {
        int[] location1 = new int[2];
        image.getLocationInWindow(location1);
        Float y = location1[1] + (image.getHeight() / 2f);

        final SimpleTarget target1 = new SimpleTarget.Builder(activity)
                .setPoint(image)
                .setShape(new RoundedRectangle(image.getHeight() + 50f,image.getWidth() + 50f,20f))
                .setTitle(activity.getString(R.string.PerformanceHintName))
                .setOverlayPoint(10f, y + 20f + 100f)
                .build();

        int[] location2 = new int[2];
        infos.getLocationInWindow(location2);
        Float y2 = location2[1] + (infos.getHeight() / 2f);

        final SimpleTarget target2 = new SimpleTarget.Builder(activity)
                .setPoint(infos)
                .setShape(new RoundedRectangle(infos.getHeight() + 50f,infos.getWidth() + 50f,20f))
                .setTitle(activity.getString(R.string.PerformanceHintStats))
                .setOverlayPoint(10f, y2 + 20f + 100f)
                .build();

        int[] location3 = new int[2];
        follow.getLocationInWindow(location3);
        Float y3 = location3[1] + (follow.getHeight() / 2f);

        final SimpleTarget target3 = new SimpleTarget.Builder(activity)
                .setPoint(follow)
                .setShape(new RoundedRectangle(follow.getHeight() + 50f,follow.getWidth() + 50f,20f))
                .setTitle(activity.getString(R.string.PerformanceHintFollow))
                .setOverlayPoint(10f, y3 + 20f + 100f)
                .build();

        // The overlay animates for 500 ms with a decelerate factor of 2, and the targets are shown
        // in the order they are passed.
        return Spotlight.with(activity)
                .setOverlayColor(R.color.background_tutorial)
                .setDuration(500L)
                .setAnimation(new DecelerateInterpolator(2f))
                .setTargets(target1,target2,target3);
    }
}
