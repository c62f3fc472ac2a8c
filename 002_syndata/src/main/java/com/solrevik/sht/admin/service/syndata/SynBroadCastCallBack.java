/*
 * Wraps NotifyBroadcastAction as a SocketExecute handler that delegates each incoming message to
 * it.
 */
package com.solrevik.sht.admin.service.syndata;

import com.solrevik.sht.admin.service.NotifyBroadcastAction;
import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

public class SynBroadCastCallBack implements SocketExecute{

	@Override
	public SocketMessage execute(SocketMessage msg) {
		// The action's result is returned as is.
		return NotifyBroadcastAction.execute(msg);
	}

}
