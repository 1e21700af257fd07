package com.lorvoza.chinesefood;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import gameconfig.GameConfigServer;

import org.cocos2dx.javascript.service.MyConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {

    @Test
    public void unknownAppKeyGivesNoAd() throws Exception {
        GameConfigServer service = new GameConfigServer("another-app");
        try {
            MyConfig.gameConfigUrl = service.url();
            AdMgr.hasAd = true;
            AdMgr.getAdState();
            assertNotEquals(0, AdMgr.status);
            assertFalse(AdMgr.hasAd);
        } finally {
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
        AdMgr.hasAd = true;
        AdMgr.getAdState();
        assertFalse(AdMgr.hasAd);
    }
}
