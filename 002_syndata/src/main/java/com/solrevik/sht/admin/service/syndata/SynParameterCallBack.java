/*
 * Wraps NotifyParameterAction as a SocketExecute handler that delegates each incoming message to
 * it.
 */
package com.solrevik.sht.admin.service.syndata;

import com.solrevik.sht.admin.service.NotifyParameterAction;
import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

public class SynParameterCallBack implements SocketExecute{

	@Override
	public SocketMessage execute(SocketMessage msg) {
		// The action's result is returned as is.
		return NotifyParameterAction.execute(msg);
	}

}
