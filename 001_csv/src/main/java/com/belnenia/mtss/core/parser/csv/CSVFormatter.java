/*
 * Pretty-prints CSV text by parsing it with CSVLexer and CSVParser into a CSVNodeList, then
 * writing the tree back one node per line. formatImpl recurses into list values, indenting each
 * level by indentWidth more spaces, and closes each list at its parent's indent. Keys, indexes,
 * quoting and %NULL% follow the same rules as CSVBuilder.
 */
package com.belnenia.mtss.core.parser.csv;

import java.io.StringReader;

/**
 * Provides csv beautification utils.
 * 
 */
public class CSVFormatter {

    /**
     * The argument checks sit outside the try, so they surface as IllegalArgumentException; any
     * other exception is wrapped in CSVFormatException without an errors map, so its
     * getErrorMessageAt returns null.
     */
    public static String format(String csv, int indentWidth) throws CSVFormatException {

        if (csv == null) {
            throw new IllegalArgumentException("csv is null");
        }

        if (indentWidth < 0) {
            throw new IllegalArgumentException("indentation width is negative");
        }

        try {

            // Parse errors are recorded by the parser rather than thrown, so malformed input can
            // still produce formatted output from the pairs that did parse.
            CSVParser parser = new CSVParser(new CSVLexer(new StringReader(csv)));

            CSVNodeList resultList = parser.getNodeList();

            StringBuffer resultBuf = new StringBuffer(csv.length() + 50);
            formatImpl(resultList, resultBuf, 0, indentWidth);

            return resultBuf.toString();

        } catch (Exception e) {
            throw new CSVFormatException("unable to parse csv", e);
        }

    }

    /**
     * With width 2, a=(b='1', c='2') becomes "a=(\n", "  b='1', \n", "  c='2'\n", ")\n": each line
     * gets baseIndent spaces and children get baseIndent + indentWidth.
     */
    private static void formatImpl(CSVNodeList nodeList, StringBuffer holder, int baseIndent, int indentWidth) {

        for (int i = 0; i < nodeList.getNodesCount(); i++) {
            CSVNode node = nodeList.getNodeAt(i);

            addBaseIndentation(holder, baseIndent);

            if (node.isArrayElement()) {
                if (!node.isPrimitive()) {
                    holder.append(node.getKey());
                }
                holder.append("[");
                holder.append(node.getArrayIndex());
                holder.append("]");
            } else {
                holder.append(node.getKey());
            }

            holder.append("=");

            if (node.hasListValue()) {
                holder.append("(\n");
                // add a line break + indentation
                // difference
                formatImpl(node.getListValue(), holder, baseIndent + indentWidth, indentWidth);

                // The closing parenthesis goes on its own line at the parent's indent, since the
                // recursive call ended with a newline.
                addBaseIndentation(holder, baseIndent);
                holder.append(")");
            } else if (node.getSimpleValue() != null) {
                holder.append('\'');
                holder.append(escape(node.getSimpleValue()));
                holder.append('\'');
            } else {
                holder.append("%NULL%");
            }

            // The comma goes before the newline, so every line except the last node of a list ends
            // with ", ".
            if (i != nodeList.getNodesCount() - 1) {
                holder.append(", ");
            }

            holder.append("\n");
        }
    }

    private static void addBaseIndentation(StringBuffer buf, int base) {
        for (int i = 0; i < base; i++) {
            buf.append(" ");
        }
    }

    /**
     * Same escaping as CSVBuilder: it's becomes it\'s.
     */
    private static String escape(String s) {
        StringBuffer buf = new StringBuffer(s.length() + 5);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '\\') {
                buf.append("\\");
            }
            buf.append(c);
        }
        return buf.toString();
    }

}
