package com.velvitro.mobook.vollaydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Requests through VollayRequest, VollayResponse and Volley to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VollayRequestTest {
    private final StubServer server = StubServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    private Object call(java.util.function.Consumer<VollayInterface.AsynCallBack> request) throws Exception {
        VollayUtilsTest.Got got = new VollayUtilsTest.Got();
        request.accept(got);
        assertTrue(MainLooperWait.until(() -> got.okCalled || got.failed != null, 10000));
        return got.okCalled ? got.ok : "failed:" + got.failed;
    }

    @Test
    public void codeLoginThenTokenGatedRead() throws Exception {
        HttpUtil.BASE_URL = server.baseUrl();
        MBApplication.sp.edit().putString("token", "").commit();
        assertEquals("failed:999", call(VollayRequest::getUserInfo));

        call(cb -> VollayRequest.getVCode("13800000001", cb));
        Matcher m = Pattern.compile("SMS 13800000001 code (\\d+)").matcher(server.output());
        assertTrue(m.find());
        assertEquals("failed:验证码错误", call(cb -> VollayRequest.UserLoginRegister("13800000001", "x", "", "", "", cb)));

        call(cb -> VollayRequest.getVCode("13800000001", cb));
        m = Pattern.compile("SMS 13800000001 code (\\d+)").matcher(server.output());
        String code = null;
        while (m.find()) code = m.group(1);
        String fixed = code;
        LoginInfo login = (LoginInfo) call(cb -> VollayRequest.UserLoginRegister("13800000001", fixed, "", "", "", cb));
        MBApplication.sp.edit().putString("token", login.getToken()).commit();

        UserInfo user = (UserInfo) call(VollayRequest::getUserInfo);
        assertEquals("13800000001", user.getUser_mobile());
    }
}
