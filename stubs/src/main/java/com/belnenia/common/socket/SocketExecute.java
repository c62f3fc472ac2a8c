/*
 * Stand-in for the socket library's callback interface: the socket server hands each message it
 * receives for a registered command to execute and sends back the reply.
 */
package com.belnenia.common.socket;

public interface SocketExecute {

	SocketMessage execute(SocketMessage msg);

}
