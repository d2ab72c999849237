package com.velvitro.mobook.vollaydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.entity.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request through VollayRequest, VollayResponse and Volley to a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class VollayRequestTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void getUserInfoPostsTokenAndDeliversTheBean() throws Exception {
        Map<String, String> posted = new HashMap<>();
        String[] path = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path[0] = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                posted.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            byte[] out = "{\"state\":true,\"code\":\"200\",\"msg\":\"\",\"data\":{\"user_realname\":\"王小花\",\"user_mobile\":\"13800000000\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpUtil.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        MBApplication.sp.edit().putString("token", "tok-1").commit();

        VollayUtilsTest.Got got = new VollayUtilsTest.Got();
        VollayRequest.getUserInfo(got);
        assertTrue(MainLooperWait.until(() -> got.ok != null || got.failed != null, 10000));

        assertEquals("/api-user-getUserInfo.app", path[0]);
        assertEquals("tok-1", posted.get("token"));
        assertEquals("1", posted.get("mobileType"));
        assertEquals("1", posted.get("version"));
        assertEquals("王小花", ((UserInfo) got.ok).getUser_realname());
    }
}
