package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;

/**
 * Keeps the channels that other servers synchronise, by name.
 */
public class NotifyChannelAction {

	private static final SynDataTable CHANNELS = new SynDataTable();

	public static SocketMessage execute(SocketMessage msg) {
		return CHANNELS.merge(msg);
	}

}
