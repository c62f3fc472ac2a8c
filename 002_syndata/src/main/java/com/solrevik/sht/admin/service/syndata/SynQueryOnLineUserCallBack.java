/*
 * Wraps NotifyQueryOnLineUserAction as a SocketExecute handler that delegates each incoming
 * message to it.
 */
package com.solrevik.sht.admin.service.syndata;

import com.solrevik.sht.admin.service.NotifyQueryOnLineUserAction;
import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

public class SynQueryOnLineUserCallBack implements SocketExecute{

	@Override
	public SocketMessage execute(SocketMessage msg) {
		// The result the action builds is sent back as the reply.
		return NotifyQueryOnLineUserAction.execute(msg);
	}

}
