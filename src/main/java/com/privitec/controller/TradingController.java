/*
 * Runs trade actions on the shared Executor as AsyncTasks: opening a trade, closing trades, and
 * updating stop, limit, entry and lock values. Each action reports one result string, or null on
 * any failure, to a weakly held listener on the main thread. A listener is copied into its task
 * when the task is created, so its setter must be called before the action starts. Open and update
 * keep their task in a field and ignore new requests while it runs; close starts a new task on
 * every call. A successful close also clears cache entries under the "uh" and "uhc" key prefixes,
 * so later reads fetch fresh data.
 */
package com.privitec.controller;

import android.os.AsyncTask;

import com.privitec.controller.calls.CallsTrading;
import com.privitec.controller.models.BalanceModel;
import com.privitec.controller.models.OpenTradeModel;
import com.privitec.controller.models.TradeModel;
import com.privitec.controller.parser.ParserRates;
import com.privitec.controller.parser.ParserTrading;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

public class TradingController extends CommonController {

	/**
	 * Created lazily; getInstance is synchronized, so concurrent first calls still share one
	 * instance.
	 */
	private static TradingController _instance = null;
	private AsyncOpen asyncOpen;
	private WeakReference<TradeCloseListener> listenerWeakReference;
	private WeakReference<TradeOpenListener> tradeOpenListenerWeakReference;
	private WeakReference<TradeUpdateListener> tradeUpdateListenerWeakReference;
	private AsyncUpdate asyncUpdate;

	public static synchronized TradingController getInstance()
	{
		if (_instance == null)
			_instance = new TradingController();
		
		return _instance;
	}
	
	/********************************************************
	 * 
	 * TRADE OPEN
	 * 
	 ********************************************************/
	public interface TradeOpenListener {
		void OnTradeOpened(String _Result);
	}
	
	/**
	 * Sets BalanceModel's static previousNumberOfOpenPositions to -1; the controller keeps no copy
	 * of that value.
	 */
	public void initPreviousPositions() {
		BalanceModel.previousNumberOfOpenPositions = -1;
	}
	
	/********************************************************
	 * 
	 * TRADE CLOSE
	 * 
	 ********************************************************/
	public interface TradeCloseListener {
		
		/**
		 * Values a caller passes as the method argument of closeTrade; this class forwards them
		 * unchanged to the parser.
		 */
		public static final String CLOSE_PROVIDER ="perprovider";
		public static final String CLOSE_ONE ="one";
		public static final String CLOSE_ALL ="all";
		
		void OnTradeClosed(String _Result);
	}
	
	public void setTradeCloseListener(WeakReference<TradeCloseListener> listener) {
		listenerWeakReference  = listener;
	}
	
	/**
	 * The arguments reach the task as strings in fixed slots: method, ticket, provider ticket as
	 * decimal text, then "T" or "F" for pending. For example, closeTrade(CLOSE_ONE, "881", 4,
	 * false) sends ("one", "881", "4", "F"). No running check is made here.
	 */
	public void closeTrade(String _Method, String _Ticket, int _ProviderTicket, boolean _Pending) {
		try {
			AsyncClose asyncClose = new AsyncClose(listenerWeakReference);
			asyncClose.executeOnExecutor(Executor, _Method, _Ticket, ""+_ProviderTicket, _Pending ? "T" : "F");
		} catch (RejectedExecutionException e) {
			e.printStackTrace();

			if (listenerWeakReference != null) {
				TradeCloseListener listener = listenerWeakReference.get();
				if (listener != null) {
					listener.OnTradeClosed(null);
				}
			}
		}
	}
	
	static class AsyncClose extends AsyncTask<String, Void, String> {

		WeakReference<TradeCloseListener> listenerWeakReference;
		
		AsyncClose(WeakReference<TradeCloseListener> listenerWeakReference) {
			this.listenerWeakReference = listenerWeakReference;
		}
		@Override
		protected String doInBackground(String... params) {
			
			try {
				String _Result = null;
				
				// With no ticket, the pending flag string takes the ticket's place as the second
				// parser argument: (CLOSE_ALL, null, 0, true) calls close("all", "T", "0").
				if (params[1] == null)
					_Result = ParserTrading.close(params[0],params[3],params[2]);
				else
					_Result = ParserTrading.close(params[0],params[1],params[2]);					
				
				// Only a non-null result clears the cache; a failed close leaves the entries in
				// place.
				if(_Result != null) {
					CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uh"));
					CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("uhc"));
				}
				return _Result;
				
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
        @Override
        protected void onPostExecute(String _Result) {

        	if (listenerWeakReference != null) {
        		TradeCloseListener listener = listenerWeakReference.get();
        		
        		if (listener != null) {
        			listener.OnTradeClosed(_Result);
        		}	
        	}   	
        }
	}
	
	
	
	/********************************************************
	 * 
	 * TRADE UPDATE
	 * 
	 ********************************************************/
	public interface TradeUpdateListener {
		void OnTradeUpdated(String _Result);
	}
	
	public void setTradeUpdateListener(WeakReference<TradeUpdateListener> listener) {
		tradeUpdateListenerWeakReference = listener;
	}
	
	/**
	 * Only one update may run at a time, and a call made meanwhile is dropped with no callback.
	 */
	public void updateTrade(TradeModel trade) {
		
		if (isRunning(asyncUpdate)) return;
		
		try {
			asyncUpdate = new AsyncUpdate(tradeUpdateListenerWeakReference);
			asyncUpdate.executeOnExecutor(Executor, trade);

		} catch (RejectedExecutionException e) {
			e.printStackTrace();

			if (tradeUpdateListenerWeakReference != null) {
				TradeUpdateListener listener = tradeUpdateListenerWeakReference.get();
				if (listener != null) {
					listener.OnTradeUpdated(null);
				}
			}
		}
	}
	
	static class AsyncUpdate extends AsyncTask<TradeModel, Void, String> {

		WeakReference<TradeUpdateListener> listenerWeakReference;
		
		AsyncUpdate(WeakReference<TradeUpdateListener> listenerWeakReference) {
			this.listenerWeakReference = listenerWeakReference;
		}

		/**
		 * Sends up to four position updates in sequence for the provider ticket, and reports
		 * success only if every reply is the same string, compared without case. If any step
		 * throws, the later updates are not sent and the result is null, though earlier updates
		 * have already been sent.
		 */
		@Override
		protected String doInBackground(TradeModel... params) {
			
			try {	
				String _Result1 = null, _Result2 = null, _Result3 = null, _Result4 = null;
				TradeModel _Trade = params[0];
				
				InputStream xml1 = CallsTrading.get_updatePosition("Stop", _Trade.Provider_Ticket, "" + _Trade.stop,
						"" + _Trade.stopTrailing, "" + _Trade.stopCondition);

				_Result1 = ParserTrading.updatePosition(xml1);
				
				InputStream xml2 = CallsTrading.get_updatePosition("Limit", _Trade.Provider_Ticket, _Trade.limit_value, "-1", "-1");
				_Result2 = ParserTrading.updatePosition(xml2);
					
				// Entry is sent only for pending trades; otherwise the stop result is copied in,
				// so the comparison below passes over this step.
				if (_Trade.pending)	{
					InputStream xml3 = CallsTrading.get_updatePosition("Entry", _Trade.Provider_Ticket, "" + _Trade.openPrice, "-1", "-1");
					_Result3 = ParserTrading.updatePosition(xml3);
				}
				else
					_Result3 = _Result1;
				
				// Lock is sent only when the user is not a trader and the trade's provider_id is
				// above zero; otherwise the stop result is copied in again.
				if (!UserController.getInstance().getUser().isTrader
						&& _Trade.provider_id > 0 ) {
					InputStream xml4 = CallsTrading.get_updatePosition("Lock", _Trade.Provider_Ticket , "" + _Trade.trade_lock, "-1", "-1");
					_Result4 = ParserTrading.updatePosition(xml4);
				}
				else
					_Result4 = _Result1;
					
				// For example, replies "OK", "ok", "OK", "OK" return "OK"; any null or differing
				// text falls through to null.
				if (_Result1 != null && _Result2 != null && _Result3 != null && _Result4 != null) {
					if (_Result1.compareToIgnoreCase(_Result2) == 0
							&& _Result1.compareToIgnoreCase(_Result3) == 0
							&& _Result1.compareToIgnoreCase(_Result4) == 0) {
						return _Result1;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
					
			return null;
		}
		
        @Override
        protected void onPostExecute(String result) {

        	if (listenerWeakReference != null) {
        		TradeUpdateListener listener = listenerWeakReference.get();
        		
				if (listener != null) {
					listener.OnTradeUpdated(result);
				}	
        	}   	
        }
	}
	
	/********************************************************
	 * 
	 * TRADE OPEN
	 * 
	 ********************************************************/

	public void setTradeOpenListener(WeakReference<TradeOpenListener> listener) {
		tradeOpenListenerWeakReference  = listener;
	}
	
	/**
	 * Ignored while a previous open is still running; otherwise the model is sent as a signal
	 * request.
	 */
	public void openTrade(OpenTradeModel openTradeModel) {
		
		if (isRunning(asyncOpen)) return;

		try {
			asyncOpen = new AsyncOpen(tradeOpenListenerWeakReference);
			asyncOpen.executeOnExecutor(Executor, openTradeModel);

		} catch (RejectedExecutionException e) {
			e.printStackTrace();

			if (tradeOpenListenerWeakReference != null) {
				TradeOpenListener listener = tradeOpenListenerWeakReference.get();
				if (listener != null) {
					listener.OnTradeOpened(null);
				}
			}
		}
	}

	static class AsyncOpen extends AsyncTask<OpenTradeModel, Void, String> {

		WeakReference<TradeOpenListener> listenerWeakReference;
		
		AsyncOpen(WeakReference<TradeOpenListener> listenerWeakReference) {
			this.listenerWeakReference = listenerWeakReference;
		}
		@Override
		protected String doInBackground(OpenTradeModel... params) {
			try {
				
				InputStream _Response = CallsTrading.get_Signal(params[0]);
				// The reply is parsed by ParserRates rather than ParserTrading, and its string is
				// what OnTradeOpened receives.
				return ParserRates.getSignal(_Response);

			} catch (Exception ex) {
				ex.printStackTrace();
				return null;		
			}
		}

        @Override
        protected void onPostExecute(String _Result) {
        	
        	if (listenerWeakReference != null) {
        		TradeOpenListener listener = listenerWeakReference.get();
        		
        		if (listener != null) {
        			listener.OnTradeOpened(_Result);
        		}	
        	}        	
        }
	}

}
