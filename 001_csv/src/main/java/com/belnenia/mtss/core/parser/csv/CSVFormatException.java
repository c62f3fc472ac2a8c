/*
 * Signals that CSV text could not be parsed or formatted, optionally carrying a map from line
 * number to RecognitionException; getMessage lists one line per map entry after the base message.
 */
package com.belnenia.mtss.core.parser.csv;

import antlr.RecognitionException;

import java.util.Iterator;
import java.util.Map;

/**
 * Exception thrown to indicate when operations regarding CSV formatting fail.
 * 
 */
public class CSVFormatException extends java.lang.Exception {

    protected Map errors;

    public CSVFormatException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public void setErrors(Map errors) {
        this.errors = errors;
    }

    public Map getErrors() {
        return this.errors;
    }

    public String getErrorMessageAt(int line) {
        if (errors == null) {
            return null;
        }
        // Keys must be Integer line numbers, as CSVParser.reportError stores them; if there is no
        // map or no entry for the line, the result is null.
        RecognitionException re = (RecognitionException) errors.get(new Integer(line));
        return re != null ? re.getMessage() : null;
    }

    public String getMessage() {
        String msg = super.getMessage();
        StringBuffer buf = new StringBuffer();
        // The errors section appears only for a non-empty map, in the map's iteration order, so a
        // TreeMap from the parser lists lines in ascending order.
        if (errors != null && !errors.isEmpty()) {
            buf.append("\n=== errors ===\n");
            Iterator it = errors.keySet().iterator();
            while (it.hasNext()) {
                Integer line = (Integer) it.next();
                RecognitionException re = (RecognitionException) errors.get(line);
                buf.append(line);
                buf.append(" : ");
                buf.append(re.getMessage());
                buf.append("\n");
            }
            buf.append("==============\n");
        }

        // If there is no base message, the text starts with "null".
        return new StringBuffer().append(msg).append(buf.toString()).toString();
    }

}
