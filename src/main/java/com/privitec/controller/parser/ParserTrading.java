/*
 * Parses small XML replies from trading calls with Android's SAX helpers. close fetches a
 * close-trade reply through CallsTrading, and updatePosition parses a given stream; each returns
 * the text of one child element, or null. Both write into the shared static result field from a
 * listener. Because both are synchronized on the class, one parse cannot overwrite another's
 * result midway.
 */
package com.privitec.controller.parser;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.privitec.controller.calls.CallsTrading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.xml.sax.SAXException;

public class ParserTrading
{
	
	static String result;
	
	public synchronized static String close(String mt, String fxLogin, String tradeRef)
	{
		try
		{			
			final InputStream is = CallsTrading.get_close(mt, fxLogin, tradeRef);
			
			final RootElement root = new RootElement("closeTradesRes");
			final Element body = root.getChild("closeTrade");
			body.setEndTextElementListener(bodyCharacters -> result = bodyCharacters);
			// Reset before parsing so a reply lacking the element returns null, not the previous
			// call's text. If the element repeats, the last one wins.
			result = null;
			
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
			
			return result;

		}
		catch (SAXException | IOException | URISyntaxException e)
		{
			// Network, URI and XML errors all end in null.
			e.printStackTrace();
		}
		
		return null;
	}
	
	public synchronized static String updatePosition(InputStream is)
    {		
		try
		{
			final RootElement root = new RootElement("submitSignalData");
			final Element submitResult = root.getChild("submitResult");
			submitResult.setEndTextElementListener(body -> result = body);
			result = null;
			
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
			
			return result;
		}
		catch (SAXException | IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
		
    }
}
