/*
 * Serializes a CSVNodeList tree back into one line of text made of key=value pairs joined by ", ",
 * with nested lists wrapped in parentheses. getCSV sizes a buffer and hands it to the recursive
 * buildCSV, which passes each simple value through escape and quotes it.
 */
package com.belnenia.mtss.core.parser.csv;

/**
 * CSVNodeList -> CSV
 * 
 */
public class CSVBuilder {

	private static CSVBuilder instance;
	
	private CSVBuilder(){}
	
	/**
	 * Creates the shared instance on the first call; the builder keeps no per-call state, so one
	 * instance serves every getCSV call.
	 */
	public static CSVBuilder getInstance() {
		if( instance == null ){
			instance = new CSVBuilder();
		}
		return instance;
	}
	
	public String getCSV(CSVNodeList nodeList)
	{
		// The capacity is only a first guess of about ten characters per top-level node; the
		// buffer grows as needed.
		StringBuffer buf = new StringBuffer(nodeList.getNodesCount() * 10);
		buildCSV( nodeList, buf );
		return buf.toString();
	}
	
	private void buildCSV(CSVNodeList nodeList, StringBuffer holder)
	{
		for( int i = 0; i < nodeList.getNodesCount(); i++ )
		{
			CSVNode node = nodeList.getNodeAt(i);
			// Non-primitive array elements print as key[index], primitive ones as the bare
			// [index], because for them the key only repeats the index.
			if( node.isArrayElement() )
			{
				if( !node.isPrimitive() )
				{
					holder.append(node.getKey());
				}
				holder.append("[");
				holder.append(node.getArrayIndex());
				holder.append("]");
			}
			else
			{
				holder.append(node.getKey());			
			}
			
			holder.append("=");
			// The list value is checked first, so a node carrying both a list and a string prints
			// only the list; a node with neither prints %NULL%.
			if( node.hasListValue() )
			{
				holder.append("(");
				buildCSV(node.getListValue(), holder);
				holder.append(")");
			}
			else if( node.getSimpleValue() != null )
			{
				holder.append('\'');
				holder.append(escape(node.getSimpleValue()));
				holder.append('\'');
			}
			else
			{
				holder.append("%NULL%");
			}			
			
			// The separator goes between nodes only, never after the last one.
			if( i != nodeList.getNodesCount() - 1 )
				holder.append(", ");
		}
	}	
	
	private String escape(String s)
	{
		StringBuffer buf = new StringBuffer(s.length() + 5);
		for(int i=0; i<s.length(); i++)
		{
			char c = s.charAt(i);
			// Backslash-escapes quotes and backslashes, so it's becomes it\'s and a\b becomes
			// a\\b.
			if( c == '\'' || c == '\\' )
				buf.append("\\");
			buf.append(c);
		}
		return buf.toString();
	}	
}
