/*
 * Unchecked exception for configuration errors such as duplicated names or fields and undefined
 * mappings.
 */
package com.belnenia.mtss.core.parser.csv.binding;

public class BindingConfigException extends RuntimeException {
    public BindingConfigException (String msg) {
        super (msg);
    }

    public BindingConfigException (String msg, Throwable t) {
        super (msg, t);
    }
}
