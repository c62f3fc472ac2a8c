/*
 * Ordered container of CSVNode backed by a LinkedList, filled by CSVParser through append and read
 * by index in the writers. getNode finds a node at one level by key and index, and searchValue
 * follows a dotted path such as a.b[2].c down through nested lists, resolving each segment with
 * getNode.
 */
package com.belnenia.mtss.core.parser.csv;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Represents a list of {@link CSVNode}, as a peer of CSVParser, the end
 * product of parsing - a list of nodes.
 * 
 */
public class CSVNodeList {

    private LinkedList nodes;

    public CSVNodeList() {
        nodes = new LinkedList();
    }

    public int getNodesCount() {
        return nodes.size();
    }

    public void append(CSVNode n) {
        nodes.add(n);
    }

    public void insert(int index, CSVNode n) {
        nodes.add(index, n);
    }

    /**
     * An index out of range returns null instead of throwing, since any exception from the lookup
     * is caught.
     */
    public CSVNode getNodeAt(int index) {
        try {
            return (CSVNode) nodes.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first match in list order wins. A matching key with no array index is returned whatever
     * index is asked for, while a keyed array element also needs an equal index. A node whose key
     * does not match can still be returned if it is a primitive [index] element with that index,
     * so getNode(null, 2) finds the first [2] entry.
     */
    public CSVNode getNode(String key, int index) {

        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            CSVNode n = (CSVNode) it.next();
            if (key != null && key.equals(n.getKey())) {
                if (!n.isArrayElement()) {
                    // key = value
                    return n;
                } else {
                    // check array index
                    if (n.getArrayIndex() == index) {
                        // key[index] = value
                        return n;
                    }
                }
            } else if (n.isArrayElement() && n.isPrimitive()) {
                if (n.getArrayIndex() == index) {
                    // index = value
                    return n;
                }
            }
        }

        return null;
    }

    public Object searchValue(String key) {
        // Splits on dots only; an empty key or one made of dots gives no tokens, and nextToken
        // then throws NoSuchElementException.
        StringTokenizer tokens = new StringTokenizer(key, ".");
        return searchValueImpl(tokens);
    }

    private Object searchValueImpl(StringTokenizer remainingTokens) {

        String token = remainingTokens.nextToken();

        int lbs = token.indexOf("[");
        int lbe = token.indexOf("]");
        int arrayIndex = -1;
        String key = null;

        // For b[2] the bracket positions are 1 and 3, giving index 2 and key b; for [3] the key
        // stays null, so only a primitive element can match. A token without a well-ordered pair
        // of brackets is used whole as the key, and a non-numeric index throws
        // NumberFormatException.
        if (lbs < lbe && lbs != -1) {
            String indexStr = token.substring(lbs + 1, lbe);
            arrayIndex = (Integer.valueOf(indexStr)).intValue();
            if (lbs > 0) {
                key = token.substring(0, lbs);
            }
        } else {
            key = token;
        }

        CSVNode node = getNode(key, arrayIndex);
        if (node == null) {
            return null;
        }

        // On the last segment the node's list or its string is returned; a %NULL% node returns
        // null, which looks the same as not found.
        if (!remainingTokens.hasMoreTokens()) {
            if (node.hasListValue()) {
                return node.getListValue();
            }
            return node.getSimpleValue();
        }

        // More segments remain, so the search only continues into a list value; a string node ends
        // the search with null.
        if (node.hasListValue()) {
            return node.getListValue().searchValueImpl(remainingTokens);
        }

        return null;

    }

    public Iterator iterator() {
        return nodes.iterator();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("CSVNodeList {");
        int count = 0;
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            buf.append(it.next());
            // The separator goes between elements only.
            if (count != nodes.size() - 1) {
                buf.append(", ");
            }
            count++;
        }
        buf.append("}");
        return buf.toString();
    }

}
