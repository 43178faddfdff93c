/*
 * Parses an XML reply to a signal submission and returns the text of its submitResult element, or
 * null on a parse failure or when that element is absent.
 */
package com.privitec.controller.parser;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class ParserRates {

    /**
     * Written by the SAX listener in getSignal and reset to null at the start of each synchronized
     * call, so a previous result cannot leak into the next.
     */
    static String result;

    public static synchronized String getSignal(InputStream stream) {
        result = null;
        try {
            RootElement root = new RootElement("submitSignalData");
            Element submitResult = root.getChild("submitResult");
            submitResult.setEndTextElementListener(body -> result = body);
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
            return result;
        } catch (IllegalStateException | IOException | SAXException e) {
            e.printStackTrace();
            return null;
        }
    }
}
