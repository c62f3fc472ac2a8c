package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;

/**
 * Keeps the mobile agents that other servers synchronise, by user name; a user with an entry
 * here is online.
 */
public class NotifyMobileAgentAction {

	static final SynDataTable MOBILE_AGENTS = new SynDataTable();

	public static SocketMessage execute(SocketMessage msg) {
		return MOBILE_AGENTS.merge(msg);
	}

}
