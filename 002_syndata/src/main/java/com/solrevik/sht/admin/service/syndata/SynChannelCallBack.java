/*
 * Wraps NotifyChannelAction as a SocketExecute handler that delegates each incoming message to it.
 */
package com.solrevik.sht.admin.service.syndata;

import com.solrevik.sht.admin.service.NotifyChannelAction;
import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

public class SynChannelCallBack implements SocketExecute{

	@Override
	public SocketMessage execute(SocketMessage msg) {
		// No state is kept, so calls are independent.
		return NotifyChannelAction.execute(msg);
	}

}
