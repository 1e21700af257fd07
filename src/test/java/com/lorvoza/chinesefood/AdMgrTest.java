/*
 * Calls AdMgr.getAdState against loopback servers that answer for another app key, never answer,
 * have gone away, or send error replies, and checks each time that the ad flag ends false. Each
 * case sets MyConfig.gameConfigUrl and forces AdMgr.hasAd to true first. These statics are shared
 * by every test in the process, so no case may count on an earlier one.
 */
package com.lorvoza.chinesefood;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import gameconfig.GameConfigServer;

import org.cocos2dx.javascript.service.MyConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {

    @Test
    public void unknownAppKeyGivesNoAd() throws Exception {
        // Requests whose data.ak is not "another-app" get status 1, so the app's own key is
        // refused here.
        GameConfigServer service = new GameConfigServer("another-app");
        try {
            MyConfig.gameConfigUrl = service.url();
            AdMgr.hasAd = true;
            AdMgr.getAdState();
            // Status is nonzero while adSign is still 0, yet hasAd must end false.
            assertNotEquals(0, AdMgr.status);
            assertFalse(AdMgr.hasAd);
        } finally {
            // Stopped in finally so a failed assert does not leave the server running for later
            // tests.
            service.stop();
        }
    }

    @Test
    public void silentOrAbsentServiceGivesNoAd() throws Exception {
        // Accepts connections through its backlog but never answers: the read times out.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        MyConfig.gameConfigUrl = "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/api/v1/getGameConfig";
        AdMgr.hasAd = true;
        AdMgr.getAdState();
        assertFalse(AdMgr.hasAd);

        // Now nothing listens there: the connection is refused.
        silent.close();
        // Reset to true so the second call is shown to clear the flag itself, not just keep the
        // first result.
        AdMgr.hasAd = true;
        AdMgr.getAdState();
        assertFalse(AdMgr.hasAd);
    }

    @Test
    public void errorReplyOrMissingFieldsGiveNoAd() throws Exception {
        // Both replies come with HTTP 500. The first has no data object, and the second has data
        // without adSign.
        String[] replies = {"{\"msg\":\"server error\"}", "{\"data\":{\"status\":0}}"};
        for (String reply : replies) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            try {
                // The context is "/", so any path on this port reaches the handler.
                MyConfig.gameConfigUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
                AdMgr.hasAd = true;
                AdMgr.getAdState();
                // The reply text is the assert message, which names the case that failed.
                assertFalse(reply, AdMgr.hasAd);
            } finally {
                server.stop(0);
            }
        }
    }
}
