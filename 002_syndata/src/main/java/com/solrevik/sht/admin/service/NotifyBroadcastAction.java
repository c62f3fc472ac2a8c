package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;

/**
 * Keeps the broadcasts that other servers synchronise, by name.
 */
public class NotifyBroadcastAction {

	private static final SynDataTable BROADCASTS = new SynDataTable();

	public static SocketMessage execute(SocketMessage msg) {
		return BROADCASTS.merge(msg);
	}

}
