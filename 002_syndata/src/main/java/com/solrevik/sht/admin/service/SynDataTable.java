/*
 * In-memory table of the entries that other servers synchronise to the admin service, kept for
 * the life of the process in the order each name was first set. A message's content is CSV text:
 * each top-level pair is one entry, its key the entry's name and its string or list value the
 * entry's data. Content that does not parse changes nothing, and the reply then carries the error
 * text that CSVToBeanConverter.buildObject would put in its CSVFormatException.
 */
package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;
import com.belnenia.mtss.core.parser.csv.CSVBuilder;
import com.belnenia.mtss.core.parser.csv.CSVFormatException;
import com.belnenia.mtss.core.parser.csv.CSVLexer;
import com.belnenia.mtss.core.parser.csv.CSVNode;
import com.belnenia.mtss.core.parser.csv.CSVNodeList;
import com.belnenia.mtss.core.parser.csv.CSVParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SynDataTable {

	/**
	 * Entry name -> CSVNode as it was read; replacing an entry keeps its place.
	 */
	private Map entries = new LinkedHashMap();

	/**
	 * Each pair sets its entry and a %NULL% value removes it. Reply: every entry now held.
	 */
	public synchronized SocketMessage merge(SocketMessage msg) {
		return update(msg, false);
	}

	/**
	 * Each pair's key removes that entry, whatever its value. Reply: the entries left.
	 */
	public synchronized SocketMessage remove(SocketMessage msg) {
		return update(msg, true);
	}

	/**
	 * Entry names in the order first set.
	 */
	public synchronized List names() {
		return new ArrayList(entries.keySet());
	}

	private SocketMessage update(SocketMessage msg, boolean removeOnly) {
		CSVNodeList list;
		try {
			list = read(msg.getContent());
		} catch (CSVFormatException e) {
			return new SocketMessage(msg.getCommand(), e.getMessage());
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			CSVNode node = (CSVNode) it.next();
			if (removeOnly || (!node.hasListValue() && node.getSimpleValue() == null))
				entries.remove(node.getKey());
			else
				entries.put(node.getKey(), node);
		}
		CSVNodeList held = new CSVNodeList();
		for (Iterator it = entries.values().iterator(); it.hasNext();)
			held.append((CSVNode) it.next());
		return reply(msg.getCommand(), held);
	}

	public static SocketMessage reply(String command, CSVNodeList list) {
		return new SocketMessage(command, CSVBuilder.getInstance().getCSV(list));
	}

	private static CSVNodeList read(String csv) throws CSVFormatException {
		try {
			CSVParser parser = new CSVParser(new CSVLexer(new StringReader(csv)));
			CSVNodeList list = parser.getNodeList();
			if (!parser.hasErrors())
				return list;
			CSVFormatException fe = new CSVFormatException("Syntax error: " + csv, null);
			fe.setErrors(parser.getErrors());
			throw fe;
		} catch (CSVFormatException e) {
			throw e;
		} catch (Exception e) {
			throw new CSVFormatException("Unable to parse the given csv: " + csv, e);
		}
	}
}
