/*
 * Translates text into a target language on a background task, caching each translation in memory,
 * and hands the result string or null to the caller's listener.
 */
package com.privitec.controller;

import android.os.AsyncTask;

import com.privitec.controller.calls.CallsTranslation;
import com.privitec.controller.models.TranslationModel;
import com.privitec.controller.parser.ParserTranslation;

import java.util.concurrent.RejectedExecutionException;

public class TranslationController extends CommonController {
	
	private static TranslationController _instance = null;
	
	public static synchronized TranslationController getInstance() {
		
		if (_instance == null)
			_instance = new TranslationController();
		
		return _instance;
	}
	
	public interface TranslationListener {
		void OnTranslationReceived(String translation);
	}
	
	/**
	 * The listener is held strongly, not weakly. If the executor rejects the task, the listener is
	 * called at once with null on the calling thread.
	 */
	public synchronized void translate(String text, String toLang, TranslationListener listener) {
		try {
			new AsyncTranslate(listener).executeOnExecutor(Executor, text, toLang);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
			listener.OnTranslationReceived(null);
		}
	}	
	
	private class AsyncTranslate extends AsyncTask<String, Void, String> {
		
		TranslationListener mListener;
		
		AsyncTranslate (TranslationListener listener) {
			mListener = listener;
		}

		@Override
		protected String doInBackground(String... params) {
			
			try {		
				String toTranslate = params[0];
				
				// Escaping happens before both the request and the cache key, so the key reflects
				// the escaped text.
				toTranslate = toTranslate.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
				
				String flag = params[1];

				// The key holds the language flag and the hash of the escaped text, not the text
				// itself.
				String key = CacheController.generateKey("tra", flag, ""+toTranslate.hashCode());
				TranslationModel translation = (TranslationModel) CacheController.getDataFromMemCache(key);
				
				if(translation == null) {
					String response = CallsTranslation.get_Translation(toTranslate, flag);
					translation = ParserTranslation.getTranslation(response);
				}
			
				if (translation != null) {
					// Stored after every successful lookup, including a cache hit, so the entry is
					// rewritten each time; a null parse result is neither cached nor returned.
					CacheController.putDataToMemoryCache(key, 0L, translation);
					return translation.result;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			return null;
		}

		/**
		 * Runs on the main thread, passing the translation, or null after any failure.
		 */
		@Override
		protected void onPostExecute(String _Result) {
			mListener.OnTranslationReceived(_Result);
		}
	}
}
