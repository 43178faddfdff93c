/*
 * Maps a translation JSON reply with text, to, from and result keys onto a TranslationModel.
 * Returns null if the text is not JSON or any of the four keys is missing.
 */
package com.privitec.controller.parser;

import com.privitec.controller.models.TranslationModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserTranslation
{
	
	public synchronized static TranslationModel getTranslation(String string)
	{
		try
		{
			final TranslationModel m = new TranslationModel();
			
			JSONObject json = new JSONObject(string);
			m.text = json.getString("text");
			m.to = json.getString("to");
			m.from = json.getString("from");
			m.result = json.getString("result");
			
			return m;
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
}
