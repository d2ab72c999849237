/*
 * Makes one full round trip: getVCode goes through Volley to the StubServer, whose address is put
 * into the static HttpUtil.BASE_URL. The main looper is pumped until the callback answers or 10 s
 * pass. The server's output must then show an SMS for that mobile.
 */
package com.velvitro.mobook.vollaydata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvitro.mobook.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request through VollayRequest, VollayResponse and Volley to the server stand-in, and back to its callback. */
@RunWith(RobolectricTestRunner.class)
public class VollayRequestTest {
    private final StubServer server = StubServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendCodePostsTheMobileAndTheCallbackHearsTheReply() throws Exception {
        HttpUtil.BASE_URL = server.baseUrl();
        VollayUtilsTest.Got got = new VollayUtilsTest.Got();
        VollayRequest.getVCode("13800000001", got);
        // Volley posts its response to the main thread, and Robolectric runs posted work only when
        // the looper is idled, so the loop idles and sleeps 10 ms per turn.
        for (long end = System.currentTimeMillis() + 10000; !got.okCalled && got.failed == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("failed: " + got.failed, got.okCalled);
        assertTrue(server.output().contains("SMS 13800000001 code "));
    }
}
