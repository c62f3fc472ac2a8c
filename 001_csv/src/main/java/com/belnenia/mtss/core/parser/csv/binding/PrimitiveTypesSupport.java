/*
 * Knows the collection item types that are converted from and to strings rather than bound
 * through a mapping: the Java primitive type names, their wrapper class names and
 * java.lang.String. getType gives the class that ConvertUtils converts each string to.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.util.HashMap;
import java.util.Map;

public class PrimitiveTypesSupport {
    private static PrimitiveTypesSupport instance;

    /**
     * Item type name -> Class given to ConvertUtils.
     */
    private Map types;

    private PrimitiveTypesSupport() {
        types = new HashMap();
        Class[] classes = new Class[] {
            Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE,
            Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE,
            Boolean.class, Byte.class, Character.class, Short.class,
            Integer.class, Long.class, Float.class, Double.class,
            String.class
        };
        for (int i=0; i<classes.length; i++) {
            types.put (classes[i].getName(), classes[i]);
        }
    }

    public static PrimitiveTypesSupport getInstance() {
        if (instance == null) {
            instance = new PrimitiveTypesSupport();
        }
        return instance;
    }

    public boolean isSupported (String itemType) {
        return types.containsKey (itemType);
    }

    /**
     * Returns null for an item type that is not supported.
     */
    public Class getType (String itemType) {
        return (Class)types.get (itemType);
    }
}
