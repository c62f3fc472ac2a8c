/*
 * Pairs a mapping name with the bean to bind to it. The constructor rejects null for either, and
 * neither field changes afterwards.
 */
package com.belnenia.mtss.core.parser.csv.binding;

public class CSVBean {
    private String mappingName;
    private Object bean;

    public CSVBean (String mappingName, Object bean) {
        if (mappingName == null) {
            throw new IllegalArgumentException ("mappingName is null");
        }
        
        if (bean == null) {
            throw new IllegalArgumentException ("bean is null");
        }
        
        this.mappingName = mappingName;
        this.bean = bean;
    }

    public String getMappingName() {
        return mappingName;
    }

    public Object getBean() {
        return bean;
    }

    public String toString() {
        // 20 is only the initial capacity; StringBuffer grows as needed.
        StringBuffer buf = new StringBuffer (20);
        buf.append ("CSVBean: { mappingName=");
        buf.append (mappingName);
        buf.append (", bean=");
        buf.append (bean);
        buf.append (" }");
        return buf.toString();
    }
}
