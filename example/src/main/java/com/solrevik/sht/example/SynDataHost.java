/*
 * Does the socket server's part for the syndata callbacks and no more: registers each callback
 * under its command name, reads one message a line from standard input as "COMMAND content",
 * hands it to the callback and prints the reply's content, or null.
 */
package com.solrevik.sht.example;

import com.belnenia.common.socket.SocketExecute;
import com.belnenia.common.socket.SocketMessage;
import com.solrevik.sht.admin.service.syndata.SynBroadCastCallBack;
import com.solrevik.sht.admin.service.syndata.SynChannelCallBack;
import com.solrevik.sht.admin.service.syndata.SynInvalidUserCallBack;
import com.solrevik.sht.admin.service.syndata.SynMobileAgentCallBack;
import com.solrevik.sht.admin.service.syndata.SynParameterCallBack;
import com.solrevik.sht.admin.service.syndata.SynQueryOnLineUserCallBack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SynDataHost {

    public static void main(String[] args) throws Exception {
        Map callbacks = new HashMap();
        callbacks.put("BROADCAST", new SynBroadCastCallBack());
        callbacks.put("CHANNEL", new SynChannelCallBack());
        callbacks.put("INVALID_USER", new SynInvalidUserCallBack());
        callbacks.put("MOBILE_AGENT", new SynMobileAgentCallBack());
        callbacks.put("PARAMETER", new SynParameterCallBack());
        callbacks.put("QUERY_ONLINE_USER", new SynQueryOnLineUserCallBack());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            int space = line.indexOf(' ');
            String command = space < 0 ? line : line.substring(0, space);
            String content = space < 0 ? "" : line.substring(space + 1);
            SocketExecute callback = (SocketExecute) callbacks.get(command);
            if (callback == null) {
                System.err.println("unknown command: " + command);
                continue;
            }
            SocketMessage reply = callback.execute(new SocketMessage(command, content));
            System.out.println(reply == null ? null : reply.getContent());
        }
    }
}
