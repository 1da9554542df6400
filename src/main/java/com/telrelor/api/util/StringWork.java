/*
 * Static helpers that split text into lines and check whether strings look like numbers, a dotted
 * four-part address or a port.
 */
package com.telrelor.api.util;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringWork {

	/**
	 * Splits only on "\r\n" pairs; a lone '\r' or '\n' stays in the text. start records that the
	 * previous char was '\r', and on '\n' the piece from pos up to that '\r' is added. "a\r\nb"
	 * gives ["a","b"], a trailing "\r\n" leaves no empty last piece, and "" gives an empty array.
	 */
	public static String[] parseCRLF(String input)
	{
	    Vector<String> vector = new Vector<String>();
	    boolean start = false;
	    int k = 0;
	    int pos = 0;
	    while (k < input.length())
	    {
	        if (start)
	        {
	            if (input.charAt(k) == '\n')
	            {
	                vector.addElement(input.substring(pos, k - 1));
	                k++;
	                pos = k;
	            }
	            else
	            {
	                k++;
	            }
	            // A '\r' here may itself start the pair, as in "a\r\r\nb".
	            start = input.charAt(k - 1) == '\r';
	        }
	        else
	        {
	            if (input.charAt(k) == '\r')
	            {
	                start = true;
	            }
	            k++;
	        }
	    }
	    if (pos != k)
	    {
	        vector.addElement(input.substring(pos, k));
	    }
	    String s[] = new String[vector.size()];
	    for (k = 0; k < s.length; k++)
	    {
	        s[k] = vector.elementAt(k);
	    }
	    return s;
	}	
	
	public static boolean isIPValid(String ip)
	{
		String PATTERN = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
		
		// Create a Pattern object
		Pattern pattern = Pattern.compile(PATTERN);
 
		// Now create matcher object.
		Matcher matcher = pattern.matcher(ip);
		
		return (matcher.matches());	
	}
	
	public static boolean isPortValid(String port){
		boolean ret = false;
		try{
			int portNumber = Integer.parseInt(port);
			// Accepts 1 to 65535; 0 is rejected.
			if(portNumber > 0 && portNumber <= 65535)
				ret = true;
		} catch (Exception ex){
			ret = false;
		}
		return ret;
	}

	public static boolean isNum(char c) 
	{
		// True only for the ASCII digits '0' to '9'.
		return c>=0x30 && c<0x3A;
	}

	public static boolean isIntNum(String c)
	{
		boolean ret = false;
		try {
			// Accepts an optional sign; null or a value outside the int range, such as
			// "2147483648", throws and gives false.
			Integer.parseInt(c);
			ret = true;
		} catch (Exception ex) {
			ret = false;
		}
		return ret;
	}

    public static boolean isDouble(String c)
    {
        boolean ret = false;
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and surrounding
            // whitespace, so these return true.
            Double.parseDouble(c);
            ret = true;
        } catch (Exception ex) {
            ret = false;
        }
        return ret;
    }
}
