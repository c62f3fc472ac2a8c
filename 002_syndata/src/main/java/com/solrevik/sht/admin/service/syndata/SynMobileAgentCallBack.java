/*
 * Wraps NotifyMobileAgentAction as a SocketExecute handler that delegates each incoming message to
 * it.
 */
package com.solrevik.sht.admin.service.syndata;

import com.solrevik.sht.admin.service.NotifyMobileAgentAction;
import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

public class SynMobileAgentCallBack implements SocketExecute{

	@Override
	public SocketMessage execute(SocketMessage msg) {
		// The same message object is passed on, and nothing is added before delegating.
		return NotifyMobileAgentAction.execute(msg);
	}

}
