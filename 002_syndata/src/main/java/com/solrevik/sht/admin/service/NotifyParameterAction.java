package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;

/**
 * Keeps the parameters that other servers synchronise, by name.
 */
public class NotifyParameterAction {

	private static final SynDataTable PARAMETERS = new SynDataTable();

	public static SocketMessage execute(SocketMessage msg) {
		return PARAMETERS.merge(msg);
	}

}
