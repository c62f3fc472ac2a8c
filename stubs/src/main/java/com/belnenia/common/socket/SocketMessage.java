/*
 * Stand-in for the socket library's message: a command name and a content text, with only the
 * members that the admin service's actions and the example host call.
 */
package com.belnenia.common.socket;

public class SocketMessage {

	private String command;
	private String content;

	public SocketMessage(String command, String content) {
		this.command = command;
		this.content = content;
	}

	public String getCommand() {
		return command;
	}

	public String getContent() {
		return content;
	}

}
