package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;
import com.belnenia.mtss.core.parser.csv.CSVNode;
import com.belnenia.mtss.core.parser.csv.CSVNodeList;

import java.util.List;

/**
 * Replies with the online users' names as an indexed list, [0]='ann', [1]='bob', or with null
 * when nobody is online.
 */
public class NotifyQueryOnLineUserAction {

	public static SocketMessage execute(SocketMessage msg) {
		List names = NotifyMobileAgentAction.MOBILE_AGENTS.names();
		if (names.isEmpty())
			return null;
		CSVNodeList list = new CSVNodeList();
		for (int i = 0; i < names.size(); i++) {
			CSVNode node = new CSVNode();
			node.setArrayIndex(i);
			node.setSimpleValue((String) names.get(i));
			list.append(node);
		}
		return SynDataTable.reply(msg.getCommand(), list);
	}

}
