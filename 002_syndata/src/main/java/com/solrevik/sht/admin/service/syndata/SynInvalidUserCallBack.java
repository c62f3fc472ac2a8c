/*
 * Wraps NotifyInvalidUserAction as a SocketExecute handler that delegates each incoming message to
 * it.
 */
package com.solrevik.sht.admin.service.syndata;

import com.solrevik.sht.admin.service.NotifyInvalidUserAction;
import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

public class SynInvalidUserCallBack implements SocketExecute{

	@Override
	public SocketMessage execute(SocketMessage msg) {
		// The action's reply, whatever it is, becomes this handler's reply.
		return NotifyInvalidUserAction.execute(msg);
	}

}
