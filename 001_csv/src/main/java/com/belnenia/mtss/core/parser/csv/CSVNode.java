/*
 * Holds one parsed entry: a key plus either a string value or a nested CSVNodeList, an optional
 * array index, and a primitive flag that tells writers whether to print the key before [index]. A
 * node counts as an array element when arrayIndex is not -1 and as a list when listValue is
 * non-null. With neither value set it stands for %NULL%.
 */
package com.belnenia.mtss.core.parser.csv;

/**
 * Represents each key-value pair that can be found within CSV.
 * @see CSVNodeList
 * 
 */
public class CSVNode {

    /**
     * Starts true through the no-arg constructor, which every other constructor chains to; writers
     * omit the key for array elements that stay primitive.
     */
    private boolean primitive;
    private String key;
    /**
     * -1 marks a plain key = value entry; setting -1 again through setArrayIndex turns an array
     * element back into a plain entry.
     */
    private int arrayIndex = -1;
    private String simpleValue;
    private CSVNodeList listValue;
    /**
     * Not used by the parser or the writers; only toString reads it.
     */
    private Object userObject; // can hold anything
    
    public CSVNode() {
        primitive = true;
    }

    public CSVNode(String key) {
        this();
        this.key = key;
    }

    public CSVNode(String key, String simpleValue) {
        this(key);
        this.simpleValue = simpleValue;
    }

    public CSVNode(String key, CSVNodeList listValue) {
        this(key);
        this.listValue = listValue;
    }

    public String getKey() {
        return key;
    }

    public String getSimpleValue() {
        return simpleValue;
    }

    public CSVNodeList getListValue() {
        return listValue;
    }

    public int getArrayIndex() {
        return arrayIndex;
    }
    
    /**
     * The parser sets false for key[index] entries and true for bare [index] entries.
     */
    public void markAsPrimitive(boolean primitive) {
        this.primitive = primitive;
    }

    public boolean isPrimitive() {
        return primitive;
    }
    
    public Object getUserObject()
    {
    	return this.userObject;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The setters do not clear each other, so a node can hold both values; writers and toString
     * then show only the list.
     */
    public void setSimpleValue(String simpleValue) {
        this.simpleValue = simpleValue;
    }

    public void setListValue(CSVNodeList listValue) {
        this.listValue = listValue;
    }

    public void setArrayIndex(int arrayIndex) {
        this.arrayIndex = arrayIndex;
    }
    
    public void setUserObject( Object userObject )
    {
    	this.userObject = userObject;
    }

    public boolean hasListValue() {
        return (listValue != null);
    }

    public boolean isArrayElement() {
        return (arrayIndex != -1);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer(100);

        buf.append("CSVNode { ");
        buf.append("key=");
        buf.append(getKey());

        // Shows either the string or the list, never both, and prints the list through
        // CSVNodeList.toString, so nested nodes appear recursively.
        if (hasListValue() == false) {
            buf.append(", simpleValue=");
            buf.append(getSimpleValue());
        } else {
            buf.append(", listValue=");
            buf.append(getListValue());
        }
        buf.append(", arrayIndex=");
        buf.append(getArrayIndex());

        buf.append(", userObject=");
        buf.append(this.userObject);

        buf.append(", isPrimitive=");
        buf.append(this.primitive);

        buf.append(" }");
        return buf.toString();
    }

}
