/*
 * Drives each syndata callback with content and checks the reply text. Parameters are set,
 * replaced and removed by %NULL%, and unparsable content leaves the table as it was. List values
 * are kept whole, and mobile agents make users online until an invalid-user message drops them.
 */
package com.solrevik.sht.admin.service.syndata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;

import org.junit.After;
import org.junit.Test;

/**
 * Calls each callback as the socket server would. The actions keep their tables for the life of
 * the process, so each test removes what it set.
 */
public class SynDataCallBackTest {

	/**
	 * Sends under command CMD and checks that the reply keeps it; a null reply, as the online-user
	 * query gives when nobody is online, is passed through as null.
	 */
	private static String send(SocketExecute callback, String content) {
		SocketMessage reply = callback.execute(new SocketMessage("CMD", content));
		if (reply == null)
			return null;
		assertEquals("CMD", reply.getCommand());
		return reply.getContent();
	}

	@After
	public void nobodyOnline() {
		// Removes both users the tests set online, so each test starts with an empty agent table.
		send(new SynInvalidUserCallBack(), "ann=%NULL%, bob=%NULL%");
	}

	@Test
	public void parametersAreSetReplacedAndRemoved() {
		SynParameterCallBack callback = new SynParameterCallBack();
		assertEquals("max_users='100', motd='hi'", send(callback, "max_users='100', motd='hi'"));
		// Replacing max_users keeps its place; removing the last entry then leaves an empty reply.
		assertEquals("max_users='200'", send(callback, "motd=%NULL%, max_users='200'"));
		assertEquals("", send(callback, "max_users=%NULL%"));
	}

	@Test
	public void unparsableContentChangesNothing() {
		SynParameterCallBack callback = new SynParameterCallBack();
		send(callback, "mode='fast'");
		String error = send(callback, "mode='slow',\nlimit=");
		assertTrue(error, error.startsWith("Syntax error: mode='slow',\nlimit=\n=== errors ===\n2 : "));
		assertTrue(send(callback, "").startsWith("Syntax error: "));
		// An unclosed quote fails with an exception other than a syntax error, so the reply
		// carries the other message and no error list.
		assertEquals("Unable to parse the given csv: mode='slow", send(callback, "mode='slow"));
		// Removing an absent name changes nothing, and mode still holds the value set before the
		// failed messages.
		assertEquals("mode='fast'", send(callback, "none=%NULL%"));
		send(callback, "mode=%NULL%");
	}

	@Test
	public void channelListValueIsKept() {
		SynChannelCallBack callback = new SynChannelCallBack();
		assertEquals("news=(title='News', members=([0]='ann', [1]='bob'))",
			send(callback, "news=( title='News', members=([0]='ann', [1]='bob') )"));
		assertEquals("", send(callback, "news=%NULL%"));
	}

	@Test
	public void broadcastIsKept() {
		SynBroadCastCallBack callback = new SynBroadCastCallBack();
		assertEquals("welcome='It\\'s up'", send(callback, "welcome='It\\'s up'"));
		assertEquals("", send(callback, "welcome=%NULL%"));
	}

	@Test
	public void mobileAgentsMakeUsersOnline() {
		assertNull(send(new SynQueryOnLineUserCallBack(), ""));
		assertEquals("ann='agent-1', bob='agent-2'",
			send(new SynMobileAgentCallBack(), "ann='agent-1', bob='agent-2'"));
		assertEquals("[0]='ann', [1]='bob'", send(new SynQueryOnLineUserCallBack(), ""));
	}

	@Test
	public void invalidUserIsNoLongerOnline() {
		send(new SynMobileAgentCallBack(), "ann='agent-1', bob='agent-2'");
		assertEquals("ann='agent-1'", send(new SynInvalidUserCallBack(), "bob=%NULL%"));
		assertEquals("[0]='ann'", send(new SynQueryOnLineUserCallBack(), ""));
	}
}
