/*
 * Pins how VollayUtils routes a JSON reply to the callback, using Got to record what arrived. The
 * asserts follow each call directly, so these parsers deliver synchronously.
 */
package com.velvitro.mobook.vollaydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velvitro.mobook.entity.CodeInfo;
import com.velvitro.mobook.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class VollayUtilsTest {

    /** Records what reached the callback. */
    static class Got implements VollayInterface.AsynCallBack {
        Object ok, failed;
        /**
         * Kept apart from ok so that a success carrying null can still be told from no success.
         */
        boolean okCalled;

        @Override
        public void onSuccess(Object info) {
            okCalled = true;
            ok = info;
        }

        @Override
        public void onFiled(Object info) {
            failed = info;
        }
    }

    @Test
    public void classParserMapsStateAndCodes() {
        Got got = new Got();
        // state true with code 200: data is mapped onto UserInfo and reaches onSuccess.
        VollayUtils.parserJason("{\"state\":true,\"code\":\"200\",\"data\":{\"user_realname\":\"小明\",\"is_staff\":1}}", got, UserInfo.class);
        assertEquals("小明", ((UserInfo) got.ok).getUser_realname());
        assertEquals(1, ((UserInfo) got.ok).getIs_staff());

        got = new Got();
        // Code 401 fails even with state true; the failure value is "bindphone/" followed by the
        // data string.
        VollayUtils.parserJason("{\"state\":true,\"code\":\"401\",\"data\":\"openid-7\"}", got, UserInfo.class);
        assertEquals("bindphone/openid-7", got.failed);
        assertNull(got.ok);

        got = new Got();
        // Code 999 fails with the code itself, not the msg.
        VollayUtils.parserJason("{\"state\":false,\"code\":\"999\",\"msg\":\"请登录\"}", got, UserInfo.class);
        assertEquals("999", got.failed);

        got = new Got();
        // Any other failing code passes the server's msg to onFiled.
        VollayUtils.parserJason("{\"state\":false,\"code\":\"500\",\"msg\":\"库存不足\"}", got, UserInfo.class);
        assertEquals("库存不足", got.failed);

        got = new Got();
        // With no state field, onSuccess must not run and some String reaches onFiled; only its
        // type is pinned.
        VollayUtils.parserJason("{\"code\":\"200\",\"msg\":\"x\"}", got, UserInfo.class);
        assertEquals(false, got.okCalled);
        assertEquals(String.class, got.failed.getClass());
    }

    @Test
    public void msgParserDeliversMsg() {
        Got got = new Got();
        VollayUtils.parserJason("{\"state\":true,\"code\":\"200\",\"msg\":\"发送成功\"}", got);
        assertEquals("发送成功", got.ok);
    }

    @Test
    public void needCodeParserTakesMsgOn200AndDataOtherwise() {
        Got got = new Got();
        // On code 200 CodeInfo.data takes the msg ("已支付") and ignores data.
        VollayUtils.parserJasonPayNeedCode("{\"state\":true,\"code\":\"200\",\"msg\":\"已支付\",\"data\":\"p\"}", got);
        assertEquals("200", ((CodeInfo) got.ok).getCode());
        assertEquals("已支付", ((CodeInfo) got.ok).getData());

        got = new Got();
        // On any other code such as 201, data is taken from the data field.
        VollayUtils.parserJasonPayNeedCode("{\"state\":true,\"code\":\"201\",\"msg\":\"m\",\"data\":\"pay-params\"}", got);
        assertEquals("pay-params", ((CodeInfo) got.ok).getData());
    }

    @Test
    public void tagParserReadsOneFieldOfDataAndHasNo999Rule() {
        Got got = new Got();
        // The tag form maps only data.user onto UserInfo; the sibling field is ignored.
        VollayUtils.parserJason("{\"state\":true,\"code\":\"200\",\"data\":{\"user\":{\"user_realname\":\"甲\"},\"other\":1}}",
                "user", got, UserInfo.class);
        assertEquals("甲", ((UserInfo) got.ok).getUser_realname());

        got = new Got();
        // Here 999 fails with the msg, unlike the class parser above.
        VollayUtils.parserJason("{\"state\":false,\"code\":\"999\",\"msg\":\"请登录\"}", "user", got, UserInfo.class);
        assertEquals("请登录", got.failed);
    }
}
