/*
 * Holds a process-wide bit mask of checks. Each notify method tests its bit, and when the bit is
 * set and the bean lacks a writable or readable property of that name, it prints a warning to
 * standard error and returns without throwing.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import org.apache.commons.beanutils.PropertyUtils;

public class BindingValidator {
    private static BindingValidator instance;

    /**
     * The flags are separate bits so they can be combined; for example, setMode(SET_PROPERTY |
     * GET_PROPERTY) gives 3 and turns on both the setter and getter checks.
     */
    public static final int SET_PROPERTY = 1;
    public static final int GET_PROPERTY = 1<<1;
    public static final int FIND_MAPPING = 1<<2;

    private int currentMode;

    private BindingValidator() {
        // Mode 0 turns off every check, so the notify methods do nothing until setMode is called.
        currentMode = 0;
    }

    public static BindingValidator getInstance() {
        if (instance == null) {
            instance = new BindingValidator();
        }
        return instance;
    }

    public void setMode (int mode) {
        currentMode = mode;
    }

    public int getMode() {
        return currentMode;
    }

    public boolean checkingSetProperty() {
        // Example: with mode 5, SET_PROPERTY and FIND_MAPPING are set, so this method and
        // checkingFindMapping return true while checkingGetProperty returns false.
        return (currentMode&SET_PROPERTY)!=0;
    }

    public boolean checkingGetProperty() {
        return (currentMode&GET_PROPERTY)!=0;
    }

    public boolean checkingFindMapping() {
        return (currentMode&FIND_MAPPING)!=0;
    }

    public void notifySetProperty (Object bean, String propertyName) {
        if (checkingSetProperty()) {
            if (!PropertyUtils.isWriteable(bean,propertyName)) {
                System.err.println(new StringBuffer()
                   .append("BindingValidator: class ")
                   .append(bean.getClass().getName())
                   .append(" has no setter for ")
                   .append(propertyName)
                   .toString());
            }
        }
    }

    public void notifyGetProperty (Object bean, String propertyName) {
        if (checkingGetProperty()) {
            if (!PropertyUtils.isReadable(bean,propertyName)) {
                System.err.println(new StringBuffer()
                   .append("BindingValidator: class ")
                   .append(bean.getClass().getName())
                   .append(" has no getter for ")
                   .append(propertyName)
                   .toString());
            }
        }
    }
}
