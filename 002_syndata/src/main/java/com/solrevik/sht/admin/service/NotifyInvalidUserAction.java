package com.solrevik.sht.admin.service;

import com.belnenia.common.socket.SocketMessage;

/**
 * Each key of the content names a user who is no longer valid; that user's mobile agent is
 * dropped, so the user is no longer online. Reply: the mobile agents still held.
 */
public class NotifyInvalidUserAction {

	public static SocketMessage execute(SocketMessage msg) {
		return NotifyMobileAgentAction.MOBILE_AGENTS.remove(msg);
	}

}
