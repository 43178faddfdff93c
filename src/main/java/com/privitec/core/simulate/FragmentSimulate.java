/*
 * Sets up and runs trading simulations through the shared SimulateController. It shows a data
 * layout and a chart layout, side by side on tablets or as two pages of a ViewSwitcher on phones,
 * where flings and the back item move between pages. Menu actions start controller work and show a
 * loading dialog. The controller answers through OnLoadUserInfo, OnSimulation and
 * OnSimulationError, which fill the layouts and close the dialog. The fragment is retained, so
 * page, title and the chart's pid survive view rebuilds. Adding and editing traders use popups or
 * dialogs on tablets and result-returning activities on phones, and each refreshes the portfolio
 * afterwards.
 */
package com.privitec.core.simulate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.fiboda.app.R;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.SimulateController;
import com.privitec.controller.models.BacktestProviderModel;
import com.privitec.controller.models.BacktestSessionModel;
import com.privitec.controller.models.BacktestSimulationModel;
import com.privitec.controller.models.BacktestUserModel;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.ui.dialog.DialogChoice;
import com.privitec.core.ui.dialog.DialogZulu;
import com.privitec.core.util.Zulu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import zulu.trade.uielements.popup.ZuluPopup;

public class FragmentSimulate extends CommonFragment implements SimulateController.SimulateListener, LayoutSimulateData.LayoutSimulateDataListener {
	/**
	 * PAGE_0 and PAGE_1 are also the switcher child indexes and view tags; PAGE_NONE means the
	 * phone pages were never built.
	 */
	private static final int PAGE_NONE = -1;
	private static final int PAGE_0 = 0;
	private static final int PAGE_1 = 1;

	private int page = PAGE_NONE;
	private LayoutSimulateData ldata;
	private LayoutSimulateChart lchart;
	private SimulateController sc;
	private ViewSwitcher switcher;
	
	/**
	 * A fling counts only if it drifts at most 250 px vertically and lasts under 200 ms. For
	 * example, x 400 to 250 in 150 ms with velocityX -900 moves 150 > 120 leftward, so it shows
	 * the chart. Flings lasting 200 ms or more return true without switching pages. Exceptions are
	 * swallowed and reported as unhandled.
	 */
	class SimulateGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) return false;
			if (e2.getEventTime()-e1.getEventTime() < SWIPE_THRESHOLD_VELOCITY) {
				try {
					if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						slideLeft();
						return true;
					} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						slideRight();
						return true;
					}
				} catch (Exception e) {
				}
				return false;
			} else return true;
		}
	}
	
	public static FragmentSimulate newInstance(Bundle extras) {
		FragmentSimulate fragment = new FragmentSimulate();
		fragment.setArguments(extras);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		setRetainInstance(true);
        
        // The controller holds this fragment only through a WeakReference, so it does not keep the
        // fragment from being collected.
        sc = SimulateController.getInstance();
        sc.setListener(new WeakReference<SimulateController.SimulateListener>(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read before the chart is replaced, so the new chart inherits the retained chart's pid.
		int pid = lchart != null ? lchart.pid : -1;

		View v = inflater.inflate(R.layout.simulate, container, false);
		ldata = new LayoutSimulateData(getActivity(), this, new GestureDetector(getActivity(), new SimulateGestureDetector()));
		lchart = new LayoutSimulateChart(getActivity(), new GestureDetector(getActivity(), new SimulateGestureDetector()));
		lchart.pid = pid;
		
		if(Zulu.isTablet) {
			FrameLayout lpane = (FrameLayout) v.findViewById(R.id.simulate_frame_data);
			FrameLayout rpane = (FrameLayout) v.findViewById(R.id.simulate_frame_chart);
			if(rpane != null) {
				rpane.addView(lchart);
				lpane.addView(ldata);
			}
			else {
				lpane.addView(ldata);
				
				v.findViewById(R.id.simulate_frame_chart_divider).setVisibility(View.VISIBLE);
				rpane = (FrameLayout) v.findViewById(R.id.simulate_frame_chart);
				rpane.setVisibility(View.VISIBLE);
				rpane.addView(lchart);
			}
		}
		else {
			// Data at index 0 and chart at index 1; the tags let slideLeft and slideRight tell
			// which page is showing.
			switcher = (ViewSwitcher)v.findViewById(R.id.simulate_flipper);
			
			ldata.setTag(PAGE_0);
			switcher.addView(ldata, PAGE_0);
			
			lchart.setTag(PAGE_1);
			switcher.addView(lchart, PAGE_1);
			
			// On the first build the page starts at data; after a rebuild on the chart page, the
			// new switcher is moved to the chart.
			if(page == PAGE_NONE) {
				page = PAGE_0;
			}
			else if(page == PAGE_1) { 
				switcher.showNext();
			}
		}
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Loads only when the data layout holds nothing yet. The flag says whether the fragment
		// was started with arguments.
		if(!ldata.hasData()) {
			showDialogLoading();
			sc.loadInfo(getActivity(), getArguments()!=null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// With retained instances this runs only on real destruction, not on rotation, so
		// controller state survives configuration changes.
		sc.clearSimulate();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.simulate, menu);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if(isAppMenuVisible()) return;
		
		menu.findItem(R.id.menu_simulate_load).setVisible(Zulu.isLogged());
		menu.findItem(R.id.menu_simulate_save).setVisible(Zulu.isLogged());
		
		MenuItem run = menu.findItem(R.id.menu_simulate_run);
		MenuItem back = menu.findItem(R.id.menu_simulate_back);
		MenuItem setting = menu.findItem(R.id.menu_simulate_settings);
		MenuItem trader = menu.findItem(R.id.menu_simulate_trader);
		
		// The data page shows Run and Settings; the chart page shows Back and the trader picker.
		// Back may be absent from the menu, hence the null check.
		if (page == PAGE_0) {
			run.setVisible(true);
			setting.setVisible(true);
			
			if(back != null) back.setVisible(false);
			trader.setVisible(false);
		}
		else if (page == PAGE_1) {
			run.setVisible(false);
			setting.setVisible(false);
			
			if(back != null) back.setVisible(true);
			trader.setVisible(true);
		}
		// The trader item shows the last simulation's name, set in OnSimulation, or the All
		// Traders label.
		if(trader.isVisible()) trader.setTitle(title != null ? title : getString(R.string.AllTraders));
	}
	
	private String title = null;
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_simulate_run:
			// Running needs a current session that canSave and valid input in the data layout;
			// otherwise an explanatory dialog is shown.
			if(sc.getCurrentSession()!=null&&sc.getCurrentSession().canSave()) {
				if(ldata.canSimulate()) {
					showDialogLoading();
					sc.simulateById(0);
					
					InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("simulate_run"));
				}
				else {
					DialogZulu.newInstance(getString(R.string.InvalidValue)).showDialog(getFragmentManager());
				}
			}
			else {
				DialogZulu.newInstance(getString(R.string.ToStartASimulationYouMustSetUpTradersPortfolio)).showDialog(getFragmentManager());
			}
			break;
		case R.id.menu_simulate_add:
			// Tablets refresh the portfolio when the popup closes; phones do it in
			// onActivityResult under request code 2.
			if(Zulu.isTablet) {
				PopupSimulateAdd add = new PopupSimulateAdd(getActivity());
				add.setOnDismissListener(new ZuluPopup.OnDismissListener() {
					@Override
					public void onDismiss() {
						ldata.updatePortfolio();
					}
				});
				add.showAtCenter(getView());
			}
			else {
				Intent intent = new Intent(getActivity(), ActivitySimulateAdd.class);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.menu_simulate_load:
			if(sc.getCurrentSession() == null) return true;

			// session starts as the current index, follows item taps, and is then loaded or
			// deleted by the buttons; which >= 0 below separates taps from button constants.
			session = sc.getSessionIndex();
			DialogSimulateLoad.newInstance(
					sc.getSessions(),
					session,
					getString(R.string.Load),
					getString(R.string.Delete)
			)
			.setOnClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == DialogInterface.BUTTON_POSITIVE) {
						ldata.setSession(sc.setSession(session));
						// The chart is cleared because its results belong to the previous session.
						lchart.clearChart();
					}
					else if(which == DialogInterface.BUTTON_NEGATIVE) {
						sc.deleteSession(session);
						showDialogLoading();
					}
					else if(which>=0) {
						session = which;
					}
				}
			}).showDialog(getFragmentManager());
			break;
		case R.id.menu_simulate_save:
			if(sc.getCurrentSession() == null) return true;
			
			String[] list = null;
			// An unsaved session (sid <= 0) offers only "save as new" at 0; a saved one offers
			// Save at 0 and "save as new" at 1. For sid 42, choice 1 resets sid to 0 and choice 0
			// keeps 42.
			if(sc.getCurrentSession().sid <= 0)
			list = new String[] {
					getString(R.string.SaveAsANewSimulation),
			};
			else
			list = new String[] {
					getString(R.string.Save),
					getString(R.string.SaveAsANewSimulation),
			};
			
			DialogChoice.newInstance(getString(R.string.Save), list).setOnClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, final int which) {
					// Captured before the name dialog opens; the edited name and description are
					// written into this object on Save.
					final BacktestSessionModel session = sc.getCurrentSession();
					
					if(!sc.getCurrentSession().canSave()) {
						DialogZulu.newInstance(getString(R.string.ToStartASimulationYouMustSetUpTradersPortfolio)).showDialog(getFragmentManager());
					}
					else {
						final DialogSimulateSave save = DialogSimulateSave.newInstance(sc.getCurrentSession().name, sc.getCurrentSession().desc);
						save.setListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int button) {
								if(button == DialogInterface.BUTTON_POSITIVE) {
									showDialogLoading();
									session.name = save.getName();
									session.desc = save.getDescription();
									
									// "save as a new simulation" was chosen: a zero sid stores a new session
									if((which == 0 && sc.getCurrentSession().sid <= 0) || (which == 1 && sc.getCurrentSession().sid > 0))
									session.sid = 0;
										
									sc.saveSession(getActivity());
								}
							}
						});
						save.showDialog(getFragmentManager());
					}
				}
			})
			.showDialog(getFragmentManager());
			break;
		case R.id.menu_simulate_back:
			slideRight();
			break;
		// Handled with no action, so the event is still consumed.
		case R.id.menu_simulate_settings:
			break;
		case R.id.menu_simulate_trader:
			final ArrayList<BacktestProviderModel> providers = sc.getSelectedTraders();
			
			// entries[0] is All Traders and entry i is provider i-1. With providers A and B,
			// choosing 2 picks B, and that position, which counts All Traders as 0, goes straight
			// to simulateByIndex.
			if(providers.size() > 0) {
				String[] entries = new String[providers.size()+1];
				for(int i = 0; i < entries.length; i++)
					entries[i] = i==0?getString(R.string.AllTraders):providers.get(i-1).providerName;
				
				DialogChoice.newInstance(getString(R.string.Simulate), entries).setOnClickListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The click can arrive after the fragment is detached; its
								// fragment calls would then fail.
								if(!isAdded()){
									return;
								}
								
								dialog.dismiss();
								showDialogLoading();
								sc.simulateByIndex(which);
							}
				}).showDialog(getFragmentManager());
				
				// The analytics event is sent when the picker opens, not when a trader is chosen.
				InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("simulate_run"));
			}
			else
			DialogZulu.newInstance(getString(R.string.PleaseAddOrEnableAtLeastOneTrader)).showDialog(getFragmentManager());
			break;
		}
		
		// Returns true for every item, including unknown ones, so the base class never sees them.
		return true;
	}
	
	@Override
	public void ZuluEvent(int code) {
		switch(code) {
		// Login or account switch reloads all data; while the app menu is open the chart is
		// hidden.
		case ZULU_LOGIN:
		case ZULU_SWITCH:
			showDialogLoading();
			sc.loadInfo(getActivity(), getArguments()!=null);
			break;
		case ZULU_MENU_OPEN:
			lchart.setChartVisibility(View.INVISIBLE);
			break;
		case ZULU_MENU_CLOSE:
			lchart.setChartVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 2 is the add-traders screen and 3 is provider editing; both refresh the portfolio
		// only on RESULT_OK.
		if(resultCode == Activity.RESULT_OK && (requestCode == 2 || requestCode == 3)) {
			ldata.updatePortfolio();
		}
	}

	@Override
	public void OnLoadUserInfo(BacktestUserModel user, BacktestSessionModel session) {
		// Ignores callbacks after detachment or with missing data.
		if(!isAdded()||user==null||session==null) return;
		
		// When opened for one provider, the portfolio is replaced by that trader at the user's
		// minimum lot size. Clearing the arguments keeps later reloads, such as after login, from
		// replacing it again.
		if(getArguments()!=null&&getArguments().containsKey("pid")) {
			BacktestProviderModel provider = new BacktestProviderModel();
			provider.providerId = getArguments().getInt("pid", 0);
			provider.providerName = getArguments().getString("name");
			provider.lots = user.minLotSize;
			provider.nme = getArguments().getDouble("nme", 0D);
			
			getArguments().clear();
			
			session.getPortfolio().clear();
			session.addTrader(provider);
		}
		
		ldata.setUserInfo(user);
		ldata.setSession(session);
		lchart.updateSimulation();

		dismissDialogLoading();
	}

	@Override
	public void OnSimulation(BacktestSimulationModel sim, String currency, double initialBalance, int period) {
		if(!isAdded()) return;
		
		if(Zulu.isTablet && getActivity() != null)
			getActivity().invalidateOptionsMenu();
		
		// onPrepareOptionsMenu shows this title on the trader item.
		title = sim.name != null ? sim.name : getString(R.string.AllTraders);

		// On phones, a result seen from the data page slides to the chart, whose animation end
		// refreshes the menu. On the chart page the menu is refreshed at once. On tablets page
		// stays PAGE_NONE, so only the refresh above applies.
		if(page == PAGE_0)
			slideLeft();
		else if(page == PAGE_1 && getActivity() != null){
			getActivity().invalidateOptionsMenu();
		}
		
		lchart.updateSimulation(sim, currency, initialBalance, period);
		dismissDialogLoading();
	}

	@Override
	public void OnSimulationError() {
		if(!isAdded()) return;
		
		dismissDialogLoading();
		SnackbarKt.showSnackbar(this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
	}

	@Override
	public void OnProviderSelect(String providerId) {
		// Tablets edit in a dialog that refreshes on dismiss; phones open an activity under
		// request code 3.
		if(Zulu.isTablet) {
			DialogSimulateEdit diag = DialogSimulateEdit.newInstance(providerId);
			diag.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					ldata.updatePortfolio();					
				}
			});
			diag.showDialog(getFragmentManager());
		}
		else {
			Intent intent = new Intent(getActivity(), ActivitySimulateProviderEdit.class);
			intent.putExtra("provider", providerId);
			startActivityForResult(intent, 3);
		}
	}
	
	/**
	 * Index of the session picked in the load dialog; written by its item taps and read by its
	 * buttons.
	 */
	int session;
	

	/**
	 * A no-op on tablets, where switcher is null, and on the chart page. page changes at once,
	 * while the menu is rebuilt only when the slide-in ends, so the items match the page then on
	 * screen.
	 */
	void slideLeft() {
		if(switcher != null && switcher.getCurrentView().getTag().equals(PAGE_0)) {
			switcher.setOutAnimation(getActivity(),	R.anim.slide_screen_left_exit);
			Animation slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_screen_left_enter);
			slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation paramAnimation) {
				}

				@Override
				public void onAnimationRepeat(Animation paramAnimation) {
				}

				@Override
				public void onAnimationEnd(Animation paramAnimation) {
					if(getActivity() != null) {
						getActivity().invalidateOptionsMenu();
					}
				}
			});
			switcher.setInAnimation(slideInAnimation);
			switcher.showNext();
			page = PAGE_1;
		}
	}
	
	/**
	 * Mirrors slideLeft: it only leaves the chart page, with right-hand animations, and sets page
	 * back to data.
	 */
	void slideRight() {
		if(switcher != null && switcher.getCurrentView().getTag().equals(PAGE_1)) {
			switcher.setOutAnimation(getActivity(),	R.anim.slide_screen_right_exit);
			Animation slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_screen_right_enter);
			slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation paramAnimation) {
				}

				@Override
				public void onAnimationRepeat(Animation paramAnimation) {
				}

				@Override
				public void onAnimationEnd(Animation paramAnimation) {
					if(getActivity() != null)
						getActivity().invalidateOptionsMenu();
				}
			});
			switcher.setInAnimation(slideInAnimation);
			switcher.showNext();
			page = PAGE_0;
		}
	}
}
