/*
 * Static helpers that read an InputStream into a String, parse numbers with a fallback value, and
 * test or capitalize strings.
 */
package com.privitec.controller.parser;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public class ParserZulu
{
	/**
	 * Joins lines with no separator, so line breaks are dropped. It decodes with the platform
	 * default charset and leaves the stream open. available() only sizes the buffer. Returns null
	 * on any error, including running out of memory.
	 */
	public static String parseStream(InputStream is)
	{
		try
		{
			final StringBuilder sb = new StringBuilder(is.available());
			final BufferedReader br = new BufferedReader(new InputStreamReader(is));
			
			String line = null;
			
			while ((line = br.readLine()) != null)
			{
				sb.append(line);
			}
			
			return sb.toString();
		}
		catch (OutOfMemoryError | Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Copies the whole stream as UTF-8 in 10 KB chunks, keeping line breaks, and always closes the
	 * stream. After a read error it returns whatever was read before it.
	 */
	public static String parseFile(InputStream is)
	{
		final Writer writer = new StringWriter();
		final char[] buffer = new char[10 * 1024];
		
		try
		{
		    Reader reader = new BufferedReader(
		            new InputStreamReader(is, "UTF-8"));
		    int n;
		    while ((n = reader.read(buffer)) != -1)
		    {
		        writer.write(buffer, 0, n);
		    }
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
		    try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return writer.toString();
	}
	
	/**
	 * Null, blank or non-numeric text gives the fallback, e.g. parseInt("12a", -1) gives -1. The
	 * float and double versions below behave the same.
	 */
	public static int parseInt(String string, int number)
	{
		try
		{
			return Integer.parseInt(string);
		}
		catch (Exception e)
		{
			return number;
		}
	}
	
	public static float parseFloat(String string, float number)
	{
		try
		{
			return Float.parseFloat(string);
		}
		catch (Exception e)
		{
			return number;
		}
	}
	
	public static double parseDouble(String string, double number)
	{
		try
		{
			return Double.parseDouble(string);
		}
		catch (Exception e)
		{
			return number;
		}
	}
	
	/* STRINGS */
	
	public static boolean stringNotNullOrEmpty(String string)
	{
		// True only when the text has at least one non-whitespace character.
		return !(TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim()));
	}
	
	/**
	 * Upper-cases only the first character using Locale.US. Null or blank input gives an empty
	 * string.
	 */
	public static String capitalize(String string)
	{
		if (stringNotNullOrEmpty(string))
		{
			if (string.length() == 1)
			{
				return string.toUpperCase(Locale.US);
			}
			else
			{
				return (string.substring(0, 1).toUpperCase(Locale.US)) + (string.substring(1));
			}
		}
		
		return "";
	}
	
}
