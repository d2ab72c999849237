// Stand-in for the app's own server, written from the app's calls (VollayRequest paths and
// parameters, VollayUtils parsing, the entity beans' JSON names); not the real server.
package com.velvitro.mobook.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import static com.velvitro.mobook.stubserver.Store.*;

/** One handler per VollayRequest path; "auth" paths answer code 999 without a known token. */
class Routes {

    interface H {
        JsonObject run(Req r) throws Exception;
    }

    static class Req {
        Map<String, String> p;
        Map<String, byte[]> files;
        JsonObject u;

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String uid() {
            return Store.s(u, "id");
        }

        boolean missing(String... keys) {
            for (String k : keys) {
                if (s(k).isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        /** Copies the sent fields among keys into row. */
        JsonObject put(JsonObject row, String... keys) {
            for (String k : keys) {
                if (p.containsKey(k)) {
                    row.addProperty(k, s(k));
                }
            }
            return row;
        }
    }

    private static final String[] BORROW_STATUS = {"待支付", "待发货", "待收货", "待归还", "寄回中", "已完成"};
    private final Store st;
    private final StubServer srv;
    private final Map<String, H> pub = new HashMap<>();
    private final Map<String, H> auth = new HashMap<>();
    private final Random rnd = new Random();

    Routes(Store st, StubServer srv) {
        this.st = st;
        this.srv = srv;
        user();
        home();
        book();
        activity();
        ground();
        borrow();
        cart();
        idle();
        member();
        misc();
    }

    JsonObject handle(String path, Map<String, String> params, Map<String, byte[]> files) {
        boolean needUser = auth.containsKey(path);
        H h = needUser ? auth.get(path) : pub.get(path);
        if (h == null) {
            return null;
        }
        synchronized (st) {
            Req r = new Req();
            r.p = params;
            r.files = files;
            r.u = st.user(params.get("token"));
            if (needUser && r.u == null) {
                return env(false, "999", "请先登录", "");
            }
            try {
                return h.run(r);
            } catch (Refused e) {
                return fail(e.getMessage());
            } catch (Exception e) {
                srv.print("error on " + path + ": " + e);
                return env(false, "500", "服务器繁忙，请稍后再试", "");
            }
        }
    }

    private void pub(String path, H h) {
        pub.put(path, h);
    }

    private void auth(String path, H h) {
        auth.put(path, h);
    }

    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String msg) {
            super(msg, null, false, false);
        }
    }

    /** Ends the handler with state false and msg when bad is true. */
    static void refuse(boolean bad, String msg) {
        if (bad) {
            throw new Refused(msg);
        }
    }

    static JsonObject env(boolean state, String code, String msg, Object data) {
        return o("state", state, "code", code, "msg", msg, "data", data);
    }

    static JsonObject ok(Object data) {
        return env(true, "200", "成功", data);
    }

    static JsonObject msg(String m) {
        return env(true, "200", m, "");
    }

    static JsonObject fail(String m) {
        return env(false, "400", m, "");
    }

    // ---- shared helpers ----

    private String base() {
        return srv.baseUrl();
    }

    private List<JsonObject> mine(String table, Req r) {
        return st.where(table, "uid", r.uid());
    }

    private List<JsonObject> mine(String table, Req r, String key, String value) {
        return st.rows(table, x -> s(x, "uid").equals(r.uid()) && s(x, key).equals(value));
    }

    private JsonObject one(String table, Req r, String key, String value) {
        List<JsonObject> l = mine(table, r, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private static <T> List<T> newestFirst(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        return offset(l, (Math.max(page, 1) - 1) * size, size);
    }

    private static <T> List<T> offset(List<T> l, int from, int size) {
        from = Math.max(from, 0);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private static JsonArray map(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) {
            a.add(f.apply(x));
        }
        return a;
    }

    private static boolean vip(JsonObject u) {
        return u != null && "1".equals(s(u, "member_state"));
    }

    private static String nick(JsonObject u) {
        String n = s(u, "wx_nickname");
        return n.isEmpty() ? s(u, "user_realname") : n;
    }

    private void addScore(JsonObject u, int amount, String why) {
        u.addProperty("userScore", String.valueOf(n(u, "userScore") + amount));
        st.add("score_log", o("uid", s(u, "id"), "amount", String.valueOf(amount), "datetime", now(), "contant", why));
    }

    private JsonObject userState(JsonObject u) {
        JsonObject h = st.config("home");
        JsonObject cu = u != null && u.has("company_user") ? u.getAsJsonObject("company_user") : o("logo", "", "name", "", "state", "0");
        return o("ad_one", s(h, "ad_one"), "ad_two", s(h, "ad_two"), "ad_three", s(h, "ad_three"),
                "ad_state", vip(u) ? "1" : "0", "is_show_ad", vip(u) ? 0 : 1, "company_user", cu.deepCopy());
    }

    private JsonArray ads(String pos) {
        return map(st.where("ads", "pos", pos), a -> pick(a, "id", "ad_pid", "ad_title", "ad_picture", "ad_link", "sort", "type", "and_url"));
    }

    private boolean collected(Req r, String id, String... types) {
        return mine("collects", r, "class_id", id).stream().anyMatch(c -> List.of(types).contains(s(c, "class_type")));
    }

    /** Toggles a collect row; the collected row's collect_num follows. True when now collected. */
    private boolean toggleCollect(Req r, String type, String id) {
        JsonObject target = target(type, id);
        for (JsonObject c : mine("collects", r, "class_id", id)) {
            if (s(c, "class_type").equals(type)) {
                st.remove("collects", c);
                bump(target, "collect_num", -1);
                return false;
            }
        }
        st.add("collects", o("uid", r.uid(), "class_type", type, "class_id", id, "add_time", now()));
        bump(target, "collect_num", 1);
        return true;
    }

    private static void bump(JsonObject row, String key, int by) {
        if (row != null) {
            row.addProperty(key, String.valueOf(Math.max(0, n(row, key) + by)));
        }
    }

    /** The item a collect, like or record points at: course, activity, video, or subject lesson. */
    private JsonObject target(String type, String id) {
        if ("3".equals(type)) {
            return st.find("activities", "id", id);
        }
        if ("4".equals(type)) {
            return st.find("videos", "id", id);
        }
        JsonObject c = st.find("courses", "id", id);
        return c != null ? c : lesson(id);
    }

    private JsonObject lesson(String lessonId) {
        for (JsonObject s : st.all("subjects")) {
            for (JsonElement e : list(s, "lesson_list")) {
                if (s(e.getAsJsonObject(), "lesson_cid").equals(lessonId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The subject that holds this lesson, or null for anything that is no subject's lesson. */
    private JsonObject subjectOf(JsonObject lesson) {
        return lesson.has("lesson_cid") ? st.rows("subjects", x -> list(x, "lesson_list").contains(lesson)).get(0) : null;
    }

    /** A subject is free or bought by this user. */
    private boolean bought(JsonObject s, Req r) {
        return d(s, "goods_price") <= 0 || (r.u != null && has(list(r.u, "bought"), s(s, "id")));
    }

    private JsonObject newOrder(Req r, String type, String desc, double amount, String classId) {
        return st.add("orders", o("uid", r.uid(), "order_type", type, "order_type_desc", desc,
                "order_amount", money(amount), "order_money_amount", money(amount), "order_pay_amount", money(amount),
                "order_integral_amount", "0", "discount_amount", "0.00", "vip_price", money(amount),
                "order_status", "0", "order_status_desc", "待支付", "order_time", now(), "order_class_id", classId,
                "order_uid", r.uid(), "pay_type", "", "is_offed", "0", "order_rebate_status", "0"));
    }

    /** Marks an unpaid order paid and applies what it bought; only a test's own call does this. */
    boolean markPaid(String orderId) {
        synchronized (st) {
            JsonObject o = st.find("orders", "id", orderId);
            if (o == null || !"0".equals(s(o, "order_status"))) {
                return false;
            }
            set(o, "order_status", "1", "order_status_desc", "已支付");
            JsonObject u = st.find("users", "id", s(o, "uid"));
            String cid = s(o, "order_class_id");
            switch (s(o, "order_type")) {
                case "vip":
                    JsonObject plan = st.find("vip_plans", "id", cid);
                    set(u, "member_state", "1", "vip_name", s(plan, "name"), "vip_level", s(plan, "vip_level"),
                            "user_vip_expire", day(Math.max(1, n(plan, "days"))));
                    addScore(u, n(plan, "points"), "开通" + s(plan, "name"));
                    break;
                case "column":
                    arr(u, "bought").add(cid);
                    break;
                case "sugar":
                    addScore(u, (int) Math.round(d(o, "order_amount") * 10), "赠送读书糖");
                    break;
                case "activity":
                    JsonObject j = st.find("joins", "id", cid);
                    if (j != null) {
                        j.addProperty("status", "待参加");
                    }
                    break;
                case "borrow":
                    JsonObject b = st.find("borrow_orders", "id", cid);
                    if (b != null) {
                        set(b, "status", 1, "status_string", BORROW_STATUS[1]);
                        u.addProperty("deposit", money(d(u, "deposit") + d(b, "deposit_amount")));
                        if (d(b, "deposit_amount") > 0) {
                            st.add("deposit_log", o("uid", s(u, "id"), "money", "+" + s(b, "deposit_amount"), "description", "借阅押金",
                                    "create_time", now(), "can_be_refund", 0));
                        }
                    }
                    break;
                case "points":
                    JsonObject po = st.find("points_orders", "id", cid);
                    if (po != null) {
                        po.addProperty("status", "待发货");
                    }
                    break;
                default:
                    break;
            }
            srv.print("order " + orderId + " marked paid");
            return true;
        }
    }

    private String saveUpload(Req r) {
        if (r.files.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String name = st.newId() + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "");
        srv.uploads.put(name, f.getValue());
        srv.print("upload kept: /uploads/" + name + " (" + f.getValue().length + " bytes)");
        return base() + "/uploads/" + name;
    }

    // ---- user, sign-in, points, study fund ----

    private JsonObject login(JsonObject u, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, s(u, "id"));
        JsonObject cu = u.has("company_user") ? u.getAsJsonObject("company_user").deepCopy() : o("logo", "", "name", "", "state", "0");
        return o("token", token, "phone", s(u, "mobile"), "msg", message, "company_user", cu);
    }

    private void user() {
        pub("/api-user-sendCode.app", r -> {
            String m = r.s("mobile");
            refuse(!m.matches("1\\d{10}"), "请输入正确的手机号");
            String code = String.valueOf(1000 + rnd.nextInt(9000));
            st.codes.put(m, code);
            // The code is only printed to the server's output and no text message goes out, so a
            // test reads it from there.
            srv.print("SMS " + m + " code " + code);
            return msg("验证码已发送");
        });
        pub("/api-user-login.app", r -> {
            String m = r.s("mobile");
            refuse(!m.matches("1\\d{10}"), "请输入正确的手机号");
            // is_checked=1 (the one-click path) brings no code: the sign-in service's stand-in never verifies a number.
            refuse("1".equals(r.s("is_checked")), "本机号码一键登录不可用，请使用验证码登录");
            String c = st.codes.get(m);
            refuse(c == null || !c.equals(r.s("verify_code")), "验证码错误");
            st.codes.remove(m);
            JsonObject u = st.find("users", "mobile", m);
            boolean fresh = u == null;
            if (fresh) {
                u = st.add("users", o("mobile", m, "user_realname", "", "wx_nickname", "书友" + m.substring(7),
                        "user_avatar", base() + "/media/avatar_new.png", "userScore", "0", "study_value", "0",
                        "money_account", "0.00", "deposit", "0.00", "member_state", "0", "is_staff", 0, "user_type", "普通用户",
                        "company_user", o("logo", "", "name", "", "state", "0"), "sign_streak", 0, "last_sign", ""));
            }
            if (!r.s("openid").isEmpty()) {
                u.addProperty("openid", r.s("openid"));
            }
            return ok(login(u, fresh ? "注册成功" : "登录成功"));
        });
        pub("/api-user-wxLogin.app", r -> {
            refuse(r.s("code").isEmpty(), "invalid code");
            // The openid is just the code with a prefix, whereas WeChat sign-in exchanges the code
            // for an openid on WeChat's servers; here equal codes always reach the same user.
            String openid = "openid_" + r.s("code");
            JsonObject u = st.find("users", "openid", openid);
            return u == null ? env(true, "401", "请绑定手机号", openid) : ok(login(u, "登录成功"));
        });
        pub("/api-user-decodeTokenToPhone", r -> fail("本机号码一键登录不可用，请使用验证码登录"));
        auth("/api-user-getUserInfo.app", r -> {
            JsonObject u = r.u;
            JsonObject d = pick(u, "userScore", "is_staff", "member_state", "user_job", "user_avatar", "user_realname",
                    "user_company", "user_vip_expire", "user_sex", "user_email", "user_mobile=mobile");
            for (Map.Entry<String, JsonElement> e : st.config("share").entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
            d.addProperty("user_vip_expire_desc", vip(u) ? "会员有效期至" + s(u, "user_vip_expire") : "开通会员畅听全部课程");
            return ok(d);
        });
        auth("/api-user-getUserInfoNew", r -> ok(o("user_avatar", s(r.u, "user_avatar"), "wx_nickname", nick(r.u),
                "vipInfo", vip(r.u) ? o("name", s(r.u, "vip_name"), "expire_time", s(r.u, "user_vip_expire")) : null)));
        auth("/api-user-updateUserInfo.app", r -> {
            r.put(r.u, "user_realname", "user_sex", "user_email", "user_company", "user_job");
            return msg("修改成功");
        });
        auth("/api-user-uploadpic.app", r -> {
            String url = saveUpload(r);
            refuse(url == null, "未收到图片");
            r.u.addProperty("user_avatar", url);
            return env(true, "200", "上传成功", url);
        });
        pub("/api-more-appUploadImage", r -> {
            String url = saveUpload(r);
            return url == null ? fail("未收到图片") : env(true, "200", "上传成功", url);
        });
        auth("/api-user-updateUserDeviceId", r -> {
            r.u.addProperty("deviceId", r.s("deviceId"));
            return msg("ok");
        });
        auth("/api-user-changeAppNotice", r -> {
            r.u.addProperty("notice_close", r.s("close"));
            return msg("设置成功");
        });
        auth("/api-user-getRandomClass.app", r -> {
            List<JsonObject> cs = st.all("courses");
            JsonObject c = cs.get(LocalDate.now().getDayOfYear() % cs.size());
            LocalDate t = LocalDate.now();
            String[] weeks = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
            return ok(o("class_picture", s(c, "image"), "class_title", s(c, "title"), "class_sub_title", s(c, "sub_title"),
                    "day", String.valueOf(t.getDayOfMonth()), "month", String.valueOf(t.getMonthValue()),
                    "year", String.valueOf(t.getYear()), "week", weeks[t.getDayOfWeek().getValue() - 1],
                    "share_url", base() + "/page/sign_share.html"));
        });
        auth("/api-user-userSignInfo.app", r -> {
            JsonArray scores = list(st.config("sign"), "scores");
            boolean today = s(r.u, "last_sign").equals(day(0));
            int streak = streak(r.u);
            int done = streak % 7 == 0 && streak > 0 && today ? 7 : streak % 7;
            JsonArray a = new JsonArray();
            for (int i = 1; i <= 7; i++) {
                int state = i <= done ? 3 : (i == done + 1 && !today ? 1 : 2);
                a.add(o("day", String.valueOf(i), "score", scores.get(i - 1).getAsString(), "is_sign", state));
            }
            return ok(a);
        });
        auth("/api-user-userSign.app", r -> {
            refuse(s(r.u, "last_sign").equals(day(0)), "今天已经签到过了");
            int streak = streak(r.u) + 1;
            int score = list(st.config("sign"), "scores").get((streak - 1) % 7).getAsInt();
            set(r.u, "sign_streak", streak, "last_sign", day(0));
            addScore(r.u, score, "连续签到第" + ((streak - 1) % 7 + 1) + "天");
            return msg("签到成功，获得" + score + "积分");
        });
        auth("/api-user-getSignShareInfo.app", r -> ok(o("share_image", base() + "/media/sign_share_" + r.uid() + ".png")));
        auth("/api-user-getUserScore.app", r -> ok(o("integral_amount", s(r.u, "userScore"), "integral_log",
                map(page(newestFirst(mine("score_log", r)), r.i("page", 1), 10), x -> pick(x, "amount", "datetime", "contant")))));
        auth("/api-user-getRankList.app", r -> ok(rank("userScore", x -> true)));
        auth("/api-user-studyValueList.app", r -> {
            String company = s(r.u.getAsJsonObject("company_user"), "name");
            return ok(rank("study_value", x -> company.isEmpty() || x.has("company_user") && company.equals(s(x.getAsJsonObject("company_user"), "name"))));
        });
        auth("/api-user-applyAgent.app", r -> {
            refuse(r.missing("name", "phone"), "请填写姓名和电话");
            st.add("applies", o("uid", r.uid(), "kind", "agent", "name", r.s("name"), "phone", r.s("phone"),
                    "job", r.s("jop"), "sex", r.s("sex"), "apply_type", r.s("apply_type"), "time", now()));
            return msg("申请已提交，我们会尽快与您联系");
        });
        auth("/api-user-getUserCollect.app", r -> ok(map(newestFirst(mine("collects", r)), c -> {
            String type = s(c, "class_type"), id = s(c, "class_id");
            JsonObject t = target(type, id);
            if (t == null) {
                t = new JsonObject();
            }
            String title = s(t, t.has("title") ? "title" : "lesson_title");
            String img = s(t, t.has("image") ? "image" : "saloon_picture");
            return o("add_time", s(c, "add_time"), "class_desc", s(t, "description"), "class_id", id, "class_image", img,
                    "class_title", title, "class_type", type, "saloon_id", id);
        })));
        auth("/api-user-getUserOrder.app", r -> ok(map(page(newestFirst(mine("orders", r)), r.i("page", 1), 10),
                x -> pick(x, "id", "order_id=id", "order_amount", "order_money_amount", "order_integral_amount", "order_pay_amount",
                        "order_status", "order_status_desc", "order_time", "order_type", "order_type_desc", "order_class_id",
                        "order_uid", "pay_type", "discount_amount", "vip_price", "is_offed", "order_rebate_status"))));
        auth("/api-user-cancelOrder.app", r -> {
            JsonObject o = one("orders", r, "id", r.s("id"));
            refuse(o == null || !"0".equals(s(o, "order_status")), "订单不存在或不能取消");
            set(o, "order_status", "2", "order_status_desc", "已取消");
            JsonObject j = "activity".equals(s(o, "order_type")) ? st.find("joins", "id", s(o, "order_class_id")) : null;
            if (j != null) {
                j.addProperty("status", "已取消");
            }
            return msg("订单已取消");
        });
        auth("/api-user-userWithdraw.app", r -> {
            JsonObject c = st.config("study");
            return ok(o("desc", s(c, "desc"), "modal_text", s(c, "modal_text"), "notice", s(c, "notice"),
                    "tx_limit", s(c, "tx_limit"), "money_account", s(r.u, "money_account"),
                    "studyer_status", s(r.u, "studyer_status"), "user_avatar", s(r.u, "user_avatar"), "user_type", s(r.u, "user_type"),
                    "money_log", map(page(newestFirst(mine("money_log", r)), r.i("page", 1), 10), x -> pick(x, "money", "title=desc", "create_time=time"))));
        });
        auth("/api-user-getUserExtend.app", r -> ok(o("experience", String.valueOf(mine("share_logs", r, "type", "1").size()),
                "vip", String.valueOf(mine("share_logs", r, "type", "2").size()), "study", String.valueOf(mine("share_logs", r, "type", "3").size()),
                "public", String.valueOf(mine("share_logs", r, "type", "4").size()))));
        auth("/api-user-applyStudy.app", r -> ok(o("user_type_desc", s(r.u, "user_type"), "desc", s(st.config("study"), "apply_desc"),
                "status", n(r.u, "studyer_status"))));
        auth("/api-user-doApplyStudy.app", r -> {
            refuse(!s(r.u, "studyer_status").isEmpty() && !"0".equals(s(r.u, "studyer_status")), "您已提交过申请");
            r.u.addProperty("studyer_status", "2");
            return msg("申请已提交");
        });
        auth("/api-user-doGetMoney.app", r -> {
            double m = r.i("withdraw_money", 0) > 0 ? Double.parseDouble(r.s("withdraw_money")) : 0;
            double limit = d(st.config("study"), "tx_limit");
            refuse(m <= 0 || m > d(r.u, "money_account"), "提现金额超出可提现余额");
            if (m < limit) {
                return fail("提现金额必须大于" + s(st.config("study"), "tx_limit"));
            }
            JsonObject w = new JsonObject();
            r.put(w, "withdraw_name", "withdraw_mobile", "withdraw_bank", "withdraw_account", "bank_belong", "identity_front", "identity_reverse");
            set(w, "uid", r.uid(), "withdraw_money", money(m), "time", now());
            st.add("withdrawals", w);
            r.u.addProperty("money_account", money(d(r.u, "money_account") - m));
            st.add("money_log", o("uid", r.uid(), "money", "-" + money(m), "desc", "提现申请", "time", now()));
            return msg("提现申请已提交");
        });
        auth("/api-user-getWithdrawInfo.app", r -> {
            List<JsonObject> ws = mine("withdrawals", r);
            JsonObject last = ws.isEmpty() ? new JsonObject() : ws.get(ws.size() - 1);
            JsonObject d = pick(last, "withdraw_bank", "bank_belong", "withdraw_account", "withdraw_mobile", "withdraw_name");
            set(d, "desc", s(st.config("study"), "withdraw_desc"), "is_first_withdraw", ws.isEmpty() ? 1 : 0,
                    "money_account", s(r.u, "money_account"));
            return ok(d);
        });
        auth("/api-user-getShareLog.app", r -> ok(map(page(newestFirst(mine("share_logs", r)), r.i("page", 1), 10), x -> x.deepCopy())));
        auth("/api-user-getUserExtendLog.app", r -> ok(map(newestFirst(r.s("type").isEmpty() ? mine("share_logs", r)
                : mine("share_logs", r, "type", r.s("type"))), x -> x.deepCopy())));
        auth("/api-user-getUserSharePoster.app", r -> ok(o("money", r.s("money"), "share_image", base() + "/media/poster_" + r.uid() + ".png",
                "share_url", s(st.config("share"), "share_url"))));
        auth("/api-user-companyGroup.app", r -> {
            String company = s(r.u.getAsJsonObject("company_user"), "name");
            return ok(map(st.rows("users", x -> !company.isEmpty() && x.has("company_user")
                            && company.equals(s(x.getAsJsonObject("company_user"), "name"))),
                    x -> o("id", s(x, "id"), "name", nick(x), "avatar", s(x, "user_avatar"), "mobile", s(x, "mobile"), "job", s(x, "user_job"))));
        });
        auth("/api-user-selectRegion", r -> ok(list(st.config("regions"), "areas").toString()));
        auth("/api-user-addressList", r -> ok(map(mine("addresses", r), x -> pick(x, "id", "name", "phone", "province", "city", "county", "address"))));
        auth("/api-user-addAddress", r -> {
            refuse(r.missing("name", "phone", "address"), "请填写完整的收货信息");
            JsonObject a = one("addresses", r, "id", r.s("id"));
            if (a == null) {
                a = st.add("addresses", o("uid", r.uid()));
            }
            r.put(a, "name", "phone", "province", "city", "county", "address");
            return msg("保存成功");
        });
        auth("/api-user-deleteAddress", r -> {
            JsonObject a = one("addresses", r, "id", r.s("id"));
            refuse(a == null, "地址不存在");
            st.remove("addresses", a);
            return msg("删除成功");
        });
    }

    private int streak(JsonObject u) {
        String last = s(u, "last_sign");
        return last.equals(day(0)) || last.equals(day(-1)) ? n(u, "sign_streak") : 0;
    }

    private JsonArray rank(String key, java.util.function.Predicate<JsonObject> who) {
        List<JsonObject> us = st.rows("users", who);
        us.sort(Comparator.comparingDouble((JsonObject x) -> d(x, key)).reversed());
        return map(us, x -> o("name", nick(x), "user_nickname", nick(x), "head_pic", s(x, "user_avatar"),
                "study_value", s(x, "study_value"), "num", s(x, "userScore"), "parent_code", s(x, "parent_code")));
    }

    // ---- home and courses ----

    private JsonObject cls(JsonObject c, Req r) {
        JsonObject x = pick(c, "id", "title", "image", "description", "play_times", "relate_book_sn", "time");
        set(x, "is_borrow", s(c, "relate_book_sn").isEmpty() && n(c, "is_borrow") == 0 ? 0 : 1,
                "is_read", st.rows("records", e -> s(e, "uid").equals(r.uid()) && s(e, "class_id").equals(s(c, "id"))).isEmpty() ? 0 : 1);
        return x;
    }

    private JsonArray courses(String kind, Req r, int max) {
        return map(offset(st.where("courses", "kind", kind), 0, max), c -> cls(c, r));
    }

    private JsonArray subjects() {
        return map(st.all("subjects"), x -> pick(x, "id", "title", "image", "play_times", "goods_price"));
    }

    private JsonObject sy(Req r) {
        JsonObject h = st.config("home");
        JsonObject d = userState(r.u);
        d.add("banners", ads("home"));
        d.add("new_class", courses("0", r, 6));
        d.add("new_book", courses("1", r, 6));
        d.add("train", map(st.all("trainings"), x -> pick(x, "id", "title", "description", "type")));
        set(d, "sub_title", s(h, "sub_title"), "update_time", s(h, "update_time"));
        return d;
    }

    private JsonArray shelf(String kind, Req r) {
        return map(st.where("categories", "book", kind), c -> o("category_name", s(c, "name"), "listType", 0,
                "category_books", map(st.rows("courses", x -> s(x, "category").equals(s(c, "id"))), x -> cls(x, r))));
    }

    private void home() {
        pub("/api-home-v2", r -> {
            JsonObject d = sy(r);
            return ok(pick(d, "banners", "new_class", "new_book", "update_time", "sub_title"));
        });
        pub("/api-home-userState", r -> ok(userState(r.u)));
        pub("/api-home-v2Subjects", r -> ok(o("subjects", subjects())));
        pub("/api-home-v2Feed", r -> {
            JsonArray rows = shelf("1".equals(r.s("type")) ? "1" : "0", r);
            int cursor = Math.max(0, r.i("cursor", 0));
            JsonArray rec = new JsonArray();
            for (int i = cursor * 2; i < Math.min(rows.size(), cursor * 2 + 2); i++) {
                rec.add(rows.get(i));
            }
            boolean more = rows.size() > cursor * 2 + 2;
            JsonArray videos = cursor == 0 ? map(st.all("videos"), v -> cls(v, r)) : new JsonArray();
            return ok(o("has_more", more ? 1 : 0, "next_cursor", cursor + 1, "recommendations", rec, "videos", videos));
        });
        pub("/api-book-index.app", r -> ok(sy(r)));
        pub("/api-book-indexBookAfter", r -> ok(o("index_book_list", shelf("1", r), "index_class_list", shelf("0", r))));
    }

    private void book() {
        pub("/api-book-bookCategory.app", r -> ok(map(r.s("book").isEmpty() ? st.all("categories")
                : st.where("categories", "book", r.s("book")), c -> pick(c, "id", "name"))));
        pub("/api-book-bookList.app", r -> {
            String kind = r.s("book"), cat = r.s("category"), blur = r.s("blur");
            List<JsonObject> l = st.rows("courses", c -> (kind.isEmpty() || s(c, "kind").equals(kind))
                    && (cat.isEmpty() || "0".equals(cat) || s(c, "category").equals(cat))
                    && (blur.isEmpty() || s(c, "title").contains(blur) || s(c, "description").contains(blur))
                    && (r.i("byRead", 0) == 0 || (r.i("byRead", 0) == 2) == (n(cls(c, r), "is_read") == 1)));
            if (r.i("byTime", 0) == 1) {
                l.sort(Comparator.comparing((JsonObject c) -> s(c, "created")).reversed());
            }
            return ok(map(l, c -> cls(c, r)));
        });
        pub("/api-book-bookShow.app", r -> {
            JsonObject c = target("1", r.s("id"));
            refuse(c == null, "课程不存在");
            JsonObject sub = subjectOf(c);
            if (sub != null) {
                // A subject's lesson is its own page: its image and intro, else its subject's, and a list of itself;
                // its sugar price is its subject's, and it plays whole once the subject is free or bought.
                JsonObject l = c;
                String image = l.has("image") ? s(l, "image") : s(sub, "image");
                String intro = l.has("description") ? s(l, "description") : s(sub, "description");
                c = set(pick(l, "audio", "video", "play_times", "like_num", "collect_num", "likes"), "id", r.s("id"),
                        "title", s(l, "lesson_title"), "image", image, "content", intro, "sugar_price", s(sub, "sugar_price"), "lesson_list", List.of(o("title", s(l, "lesson_title"),
                        "description", intro, "image", image, "audio", s(l, "audio"), "video", s(l, "video"), "content", intro)));
            }
            JsonObject d = pick(c, "id", "title", "sub_title", "image", "audio", "video", "content", "play_times", "like_num",
                    "collect_num", "comment_num", "sugar_price", "lesson_list");
            if (!d.has("lesson_list")) {
                d.add("lesson_list", new JsonArray());
            }
            List<JsonObject> same = st.where("courses", "kind", s(c, "kind"));
            int i = same.indexOf(c);
            set(d, "previous_id", i > 0 ? s(same.get(i - 1), "id") : "",
                    "next_id", i < same.size() - 1 ? s(same.get(i + 1), "id") : "", "ad_state", (sub != null ? bought(sub, r) : vip(r.u)) ? 1 : 0,
                    "is_collect", collected(r, s(c, "id"), "1", "2") ? 1 : 0, "is_like", has(list(c, "likes"), r.uid()) ? 1 : 0,
                    "comment_num", String.valueOf(st.where("comments", "target", s(c, "id")).size()),
                    "share_url", base() + "/page/course_" + s(c, "id") + ".html", "share_icon", s(c, "image"),
                    "share_desc", s(c, "description"));
            return ok(d);
        });
        pub("/api-book-bookShareImage.app", r -> ok(o("share_image", base() + "/media/share_course_" + r.s("id") + ".png")));
        pub("/api-book-borrowInfo", r -> {
            JsonObject c = st.find("courses", "id", r.s("id"));
            JsonObject b = st.config("borrow");
            return ok(o("book_title", c == null ? "" : s(c, "title"), "borrow_description", s(b, "borrow_description"),
                    "borrow_video", s(b, "borrow_video"), "borrow_video_poster", c == null ? "" : s(c, "image")));
        });
        auth("/api-book-likeBook.app", r -> {
            JsonObject t = target("1", r.s("id"));
            refuse(t == null, "内容不存在");
            boolean on = toggle(arr(t, "likes"), r.uid());
            bump(t, "like_num", on ? 1 : -1);
            return ok(on ? "点赞成功" : "已取消点赞");
        });
        pub("/api-book-commentList.app", r -> ok(map(newestFirst(st.where("comments", "target", r.s("id"))), c -> {
            JsonObject w = who(c);
            int likes = list(c, "likes").size() + n(c, "like_base");
            return o("id", s(c, "id"), "comment_id", s(c, "id"), "avatar", s(w, "avatar"), "nickname", s(w, "nickname"),
                    "content", s(c, "content"), "time", s(c, "time"), "reply_time", s(c, "time"), "like_num", String.valueOf(likes),
                    "is_like", has(list(c, "likes"), r.uid()) ? 1 : 0, "is_mine", s(c, "uid").equals(r.uid()) && !r.uid().isEmpty() ? 1 : 0,
                    "reply_num", "0", "be_reply_nickname", "");
        })));
        auth("/api-book-addComment.app", r -> {
            refuse(r.s("content").isEmpty(), "请输入评论内容");
            st.add("comments", o("target", r.s("cid"), "uid", r.uid(), "content", r.s("content"), "time", now(), "likes", new JsonArray()));
            return msg("评论成功");
        });
        auth("/api-book-likeComment.app", r -> {
            JsonObject c = st.find("comments", "id", r.s("comment_id"));
            refuse(c == null, "评论不存在");
            return msg(toggle(arr(c, "likes"), r.uid()) ? "点赞成功" : "已取消点赞");
        });
        auth("/api-user-collect.app", r -> {
            String id = r.s("class_id").isEmpty() ? r.s("saloon_id") : r.s("class_id");
            refuse(target(r.s("class_type"), id) == null, "内容不存在");
            return ok(toggleCollect(r, r.s("class_type"), id) ? "收藏成功" : "已取消收藏");
        });
        auth("/api-book-uploadStudyRecord.app", r -> {
            JsonObject rec = one("study_records", r, "lessonId", r.s("lessonId"));
            if (rec == null) {
                rec = st.add("study_records", o("uid", r.uid(), "lessonId", r.s("lessonId")));
            }
            r.put(rec, "audio_rate", "video_rate", "type");
            rec.addProperty("time", now());
            return ok("");
        });
        auth("/api-book-studyValue.app", r -> {
            int min = Math.max(0, r.i("min", 0));
            r.u.addProperty("study_value", String.valueOf(n(r.u, "study_value") + min));
            // No type is sent: the record last set for that id.
            List<JsonObject> recs = mine("records", r, "class_id", r.s("id"));
            JsonObject rec = recs.isEmpty() ? null : recs.get(recs.size() - 1);
            if (rec != null) {
                rec.addProperty("minutes", n(rec, "minutes") + min);
            }
            return ok(String.valueOf(min));
        });
        auth("/api-book-setRecord", r -> {
            JsonObject x = st.rows("records", e -> s(e, "uid").equals(r.uid()) && s(e, "class_type").equals(r.s("type"))
                    && s(e, "class_id").equals(r.s("id"))).stream().findFirst().orElse(null);
            if (x != null) {
                st.remove("records", x);
            }
            st.add("records", x != null ? x : o("uid", r.uid(), "class_type", r.s("type"), "class_id", r.s("id"), "minutes", 0)).addProperty("date", now());
            return msg("ok");
        });
        auth("/api-book-getRecord.app", r -> ok(records(r)));
        auth("/api-book-userRateList.app", r -> ok(records(r)));
        pub("/api-book-trainInfo.app", r -> {
            JsonObject t = st.find("trainings", "id", r.s("id"));
            return t == null ? fail("内容不存在") : ok(pick(t, "id", "title", "description", "url"));
        });
        auth("/api-book-sugarOrder.app", r -> {
            JsonObject c = target("1", r.s("cid"));
            int num = r.i("num", 0);
            refuse(c == null || num <= 0, "请选择赠送数量");
            JsonObject sub = subjectOf(c);
            String title = sub != null ? s(c, "lesson_title") : s(c, "title");
            return ok(s(newOrder(r, "sugar", "赠送读书糖 " + title, num * d(sub != null ? sub : c, "sugar_price"), r.s("cid")), "id"));
        });
        pub("/api-book-columnList", r -> ok(jsonPage(subjects(), r.i("index", 1))));
        pub("/api-book-columnInfo", r -> {
            JsonObject s = st.find("subjects", "id", r.s("id"));
            refuse(s == null, "专栏不存在");
            JsonArray lessons = map(toList(list(s, "lesson_list")), l -> {
                JsonObject x = pick(l, "lesson_cid", "lesson_title", "audio", "video");
                x.addProperty("checked", false);
                return x;
            });
            return ok(o("lesson_list", lessons, "is_buy", bought(s, r), "share_desc", s(s, "description"), "share_icon", s(s, "image"),
                    "share_image", base() + "/media/share_subject_" + s(s, "id") + ".png",
                    "share_url", base() + "/page/subject_" + s(s, "id") + ".html"));
        });
        auth("/api-book-buyColumn", r -> {
            JsonObject s = st.find("subjects", "id", r.s("id"));
            refuse(s == null, "专栏不存在");
            refuse(has(list(r.u, "bought"), s(s, "id")), "您已购买该专栏");
            return ok(s(newOrder(r, "column", "专栏 " + s(s, "title"), d(s, "goods_price"), s(s, "id")), "id"));
        });
    }

    private static JsonArray jsonPage(JsonArray a, int page) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        JsonArray out = new JsonArray();
        page(l, page, 10).forEach(out::add);
        return out;
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonArray records(Req r) {
        return map(newestFirst(mine("records", r)), x -> {
            String id = s(x, "class_id");
            String type = s(x, "class_type");
            JsonObject t = st.find("1".equals(type) || "3".equals(type) ? "courses" : "trainings", "id", id);
            if (t == null) {
                t = new JsonObject();
            }
            return o("id", id, "class_type", type, "class_title", s(t, "title"), "class_picture", s(t, "image"),
                    "description", s(t, "description"), "url", s(t, t.has("audio") ? "audio" : "url"),
                    "date", s(x, "date"), "time", n(x, "minutes") + "分钟");
        });
    }

    private JsonObject who(JsonObject row) {
        JsonObject u = st.find("users", "id", s(row, "uid"));
        return u == null ? o("nickname", s(row, "nickname"), "avatar", s(row, "avatar"))
                : o("nickname", nick(u), "avatar", s(u, "user_avatar"));
    }

    // ---- activities ----

    private String startDate(JsonObject a) {
        return day(n(a, "day_offset"));
    }

    private JsonObject actItem(JsonObject a) {
        JsonObject x = pick(a, "description", "host", "html", "is_vip_price", "member_price", "price", "saloon_picture", "tag", "title");
        set(x, "sid", s(a, "id"), "date", startDate(a) + " " + s(a, "time"));
        return x;
    }

    private int joined(JsonObject a) {
        return st.rows("joins", j -> s(j, "activity_id").equals(s(a, "id"))
                && ("待参加".equals(s(j, "status")) || "已完成".equals(s(j, "status")))).size() + n(a, "joined_base");
    }

    private void activity() {
        pub("/api-activity-openCities.app", r -> ok(map(st.all("cities"), c -> o("id", s(c, "id"), "name", s(c, "name"), "select", false))));
        pub("/api-activity-cityList.app", r -> {
            Map<String, JsonArray> byLetter = new java.util.TreeMap<>();
            for (JsonObject c : st.all("cities")) {
                byLetter.computeIfAbsent(s(c, "letter"), k -> new JsonArray()).add(pick(c, "id", "name"));
            }
            JsonArray letters = new JsonArray();
            byLetter.forEach((k, v) -> letters.add(o("letter", k, "list", v)));
            return ok(o("hotCityList", map(st.rows("cities", c -> n(c, "hot") == 1), c -> o("id", s(c, "id"), "name", s(c, "name"), "select", false)),
                    "cityListByLetter", letters));
        });
        pub("/api-activity-activityList.app", r -> {
            String city = r.s("city"), time = r.s("time");
            LocalDate t = LocalDate.now();
            List<JsonObject> l = st.rows("activities", a -> {
                if (!"activity".equals(s(a, "kind"))) {
                    return false;
                }
                if (!city.isEmpty() && !"全国".equals(city) && !city.equals(s(a, "city"))) {
                    return false;
                }
                LocalDate d = t.plusDays(n(a, "day_offset"));
                LocalDate sunday = t.with(DayOfWeek.SUNDAY);
                switch (time) {
                    case "1": return d.equals(t);
                    case "2": return d.equals(t.plusDays(1));
                    case "3": return !d.isBefore(t) && !d.isAfter(sunday) && d.getDayOfWeek().getValue() >= 6;
                    case "4": return !d.isBefore(t) && !d.isAfter(sunday);
                    case "5": return !d.isBefore(t) && d.getMonth() == t.getMonth() && d.getYear() == t.getYear();
                    default: return true;
                }
            });
            if (r.i("type", 2) == 4) {
                l.sort(Comparator.comparingDouble((JsonObject a) -> d(a, "view_num")).reversed());
            } else {
                l = newestFirst(l);
            }
            return ok(map(l, this::actItem));
        });
        pub("/api-activity-contentList.app", r -> ok(map(st.rows("activities", a -> "article".equals(s(a, "kind"))
                && (r.s("city").isEmpty() || "全国".equals(r.s("city")) || r.s("city").equals(s(a, "city")))), this::actItem)));
        pub("/api-activity-activityShow.app", r -> {
            JsonObject a = st.find("activities", "id", r.s("id"));
            refuse(a == null, "活动不存在");
            bump(a, "view_num", 1);
            JsonObject d = pick(a, "title", "description", "content", "host", "address", "lat", "lng", "price", "member_price",
                    "person_limit", "share_num", "view_num", "time", "addressRequired");
            set(d, "image", s(a, "saloon_picture"), "start_date", startDate(a));
            int joined = joined(a);
            set(d, "person_joined", String.valueOf(joined),
                    "can_join", joined < n(a, "person_limit") && n(a, "day_offset") >= 0 ? 1 : 0,
                    "is_collect", collected(r, s(a, "id"), "3") ? 1 : 0, "user_mobile", s(r.u, "mobile"),
                    "share_url", base() + "/page/activity_" + s(a, "id") + ".html");
            JsonArray users = new JsonArray();
            for (JsonObject j : st.rows("joins", j -> s(j, "activity_id").equals(s(a, "id")) && !"已取消".equals(s(j, "status")))) {
                JsonObject u = st.find("users", "id", s(j, "uid"));
                users.add(o("reg_realname", s(j, "name"), "reg_avatar", s(u, "user_avatar")));
            }
            d.add("join_users", users);
            return ok(d);
        });
        pub("/api-activity-activityShareImage.app", r -> ok(o("share_image", base() + "/media/share_activity_" + r.s("id") + ".png")));
        pub("/api-activity-activityCost.app", r -> {
            JsonObject a = st.find("activities", "id", r.s("id"));
            return ok(map(toList(list(a, "costs")), c -> {
                JsonObject x = pick(c, "id", "cost_name", "cost_price", "score_deduct_amount", "score_deduct_string");
                x.addProperty("select", false);
                return x;
            }));
        });
        auth("/api-activity-activityJoin.app", r -> {
            JsonObject a = st.find("activities", "id", r.s("id"));
            JsonObject cost = null;
            for (JsonObject c : toList(list(a, "costs"))) {
                if (s(c, "id").equals(r.s("cost_id"))) {
                    cost = c;
                }
            }
            refuse(a == null || cost == null, "请选择报名项目");
            refuse(r.missing("name", "mobile"), "请填写姓名和手机号");
            refuse("true".equals(s(a, "addressRequired")) && r.s("address_id").isEmpty(), "请选择收货地址");
            refuse(joined(a) >= n(a, "person_limit") || n(a, "day_offset") < 0, "报名已截止");
            double pay = d(cost, "cost_price");
            if (r.i("is_use_score", 0) == 1 && n(r.u, "userScore") >= n(cost, "score_deduct_points")) {
                pay = Math.max(0, pay - d(cost, "score_deduct_amount"));
                addScore(r.u, -n(cost, "score_deduct_points"), "活动报名抵扣");
            }
            JsonObject j = st.add("joins", o("uid", r.uid(), "activity_id", s(a, "id"), "cost_id", s(cost, "id"),
                    "cost_name", s(cost, "cost_name"), "cost_price", s(cost, "cost_price"), "name", r.s("name"), "mobile", r.s("mobile"),
                    "job", r.s("job"), "sex", r.s("sex"), "address_id", r.s("address_id"), "reg_payment", "实付￥" + money(pay),
                    "status", pay <= 0 ? "待参加" : "待支付", "create_time", now()));
            if (pay <= 0) {
                return ok("-100");
            }
            JsonObject order = newOrder(r, "activity", "活动报名 " + s(a, "title"), pay, s(j, "id"));
            j.addProperty("order_id", s(order, "id"));
            return ok(s(order, "id"));
        });
        auth("/api-activity-joinList", r -> {
            String want = "2".equals(r.s("status")) ? "待参加" : "3".equals(r.s("status")) ? "已完成" : "";
            return ok(map(newestFirst(st.rows("joins", j -> s(j, "uid").equals(r.uid()) && (want.isEmpty() || want.equals(s(j, "status"))))), j -> {
                JsonObject a = st.find("activities", "id", s(j, "activity_id"));
                JsonObject x = pick(j, "id", "cost_name", "cost_price", "reg_payment", "status");
                set(x, "city", s(a, "city"), "saloon_name", s(a, "title"), "saloon_picture", s(a, "saloon_picture"),
                        "start_time", startDate(a) + " " + s(a, "time"));
                return x;
            }));
        });
        auth("/api-activity-joinQrCode.app", r -> {
            JsonObject j = one("joins", r, "id", r.s("id"));
            refuse(j == null || !"待参加".equals(s(j, "status")), "暂无入场码");
            return ok(base() + "/media/qr_join_" + s(j, "id") + ".png");
        });
        auth("/api-activity-checkerScan", r -> {
            refuse(n(r.u, "is_staff") != 1, "您不是核验员");
            String c = r.s("content");
            for (JsonObject j : st.all("joins")) {
                if ((s(j, "id").equals(c) || s(j, "mobile").equals(c) || c.endsWith("qr_join_" + s(j, "id") + ".png"))
                        && "待参加".equals(s(j, "status"))) {
                    j.addProperty("status", "已完成");
                    JsonObject a = st.find("activities", "id", s(j, "activity_id"));
                    st.add("checker_logs", o("uid", r.uid(), "check_time", now(), "cost_name", s(j, "cost_name"),
                            "saloon_name", s(a, "title"), "user_name", s(j, "name"), "user_phone", s(j, "mobile")));
                    return msg("核验成功：" + s(j, "name"));
                }
            }
            return fail("未找到有效的报名信息");
        });
        auth("/api-activity-checkerLog", r -> ok(o("logs", map(newestFirst(mine("checker_logs", r)),
                x -> pick(x, "check_time", "cost_name", "saloon_name", "user_name", "user_phone")))));
        auth("/api-activity-inviteLogList.app", r -> ok(map(mine("invite_logs", r), x -> pick(x, "id", "reg_realname", "cost_name", "reg_time"))));
    }

    // ---- reading club (ground) and common replies ----

    private JsonObject reply(JsonObject x, Req r) {
        JsonObject w = who(x);
        String be = s(x, "be_reply_id");
        JsonObject beRow = be.isEmpty() ? null : st.find("replies", "id", be);
        return o("id", s(x, "id"), "avatar", s(w, "avatar"), "nickname", s(w, "nickname"), "content", s(x, "content"),
                "reply_time", s(x, "reply_time"), "is_like", has(list(x, "likes"), r.uid()) ? 1 : 0,
                "is_mine", !r.uid().isEmpty() && s(x, "uid").equals(r.uid()) ? 1 : 0,
                "like_num", String.valueOf(list(x, "likes").size() + n(x, "like_base")),
                "reply_num", String.valueOf(st.where("replies", "root", s(x, "id")).size()),
                "be_reply_nickname", beRow == null ? "" : s(who(beRow), "nickname"));
    }

    private List<JsonObject> firstLevel(String scope, String target) {
        return newestFirst(st.rows("replies", x -> s(x, "scope").equals(scope) && s(x, "target").equals(target) && s(x, "root").isEmpty()));
    }

    private JsonArray avatars(JsonObject topic) {
        JsonArray a = list(topic, "avatars").deepCopy();
        for (JsonObject x : firstLevel("ground", s(topic, "id"))) {
            String av = s(who(x), "avatar");
            if (a.size() < 6 && !av.isEmpty() && !has(a, av)) {
                a.add(av);
            }
        }
        return a;
    }

    private JsonObject topicInfo(String id, Req r) {
        JsonObject t = id.isEmpty() ? st.all("topics").get(0) : st.find("topics", "id", id);
        refuse(t == null, "话题不存在");
        JsonArray banners = ads("topic");
        List<JsonObject> replies = firstLevel("ground", s(t, "id"));
        return ok(o("id", s(t, "id"), "title", s(t, "title"), "description", s(t, "description"), "image", s(t, "image"),
                "avatars", avatars(t), "banners", banners, "banner", banners.size() > 0 ? banners.get(0) : o(),
                "replies", map(replies, x -> reply(x, r)), "reply_num", String.valueOf(replies.size())));
    }

    private JsonObject twoReply(String scope, Req r) {
        JsonObject x = st.find("replies", "id", r.s("id"));
        refuse(x == null || !scope.equals(s(x, "scope")), "回复不存在");
        JsonObject w = who(x);
        JsonObject topic = "ground".equals(scope) ? st.find("topics", "id", s(x, "target")) : st.find("videos", "id", s(x, "target"));
        return ok(o("avatar", s(w, "avatar"), "nickname", s(w, "nickname"), "content", s(x, "content"), "reply_time", s(x, "reply_time"),
                "title", s(topic, "title"), "is_like", has(list(x, "likes"), r.uid()),
                "replies", map(st.where("replies", "root", s(x, "id")), c -> reply(c, r))));
    }

    private JsonObject commitReply(String scope, Req r) {
        refuse(r.s("content").isEmpty(), "请输入回复内容");
        JsonObject row = o("scope", scope, "uid", r.uid(), "content", r.s("content"), "reply_time", now(), "likes", new JsonArray(), "root", "");
        int level = r.i("level", 1);
        if (level == 1) {
            boolean exists = "ground".equals(scope) ? st.find("topics", "id", r.s("id")) != null : !r.s("id").isEmpty();
            refuse(!exists, "话题不存在");
            set(row, "target", r.s("id"), "type", r.s("type"));
        } else {
            JsonObject to = st.find("replies", "id", r.s("id"));
            refuse(to == null, "回复不存在");
            String root = s(to, "root").isEmpty() ? s(to, "id") : s(to, "root");
            set(row, "target", s(to, "target"), "root", root);
            if (level == 3) {
                row.addProperty("be_reply_id", s(to, "id"));
            }
        }
        st.add("replies", row);
        return msg("回复成功");
    }

    private JsonObject likeReply(Req r) {
        JsonObject x = st.find("replies", "id", r.s("id"));
        refuse(x == null, "回复不存在");
        return msg(toggle(arr(x, "likes"), r.uid()) ? "点赞成功" : "已取消点赞");
    }

    private JsonObject deleteReply(Req r) {
        JsonObject x = st.find("replies", "id", r.s("id"));
        refuse(x == null || !s(x, "uid").equals(r.uid()), "只能删除自己的回复");
        for (JsonObject c : st.where("replies", "root", s(x, "id"))) {
            st.remove("replies", c);
        }
        st.remove("replies", x);
        return msg("删除成功");
    }

    private void ground() {
        pub("/api-ground-topicList", r -> ok(map(st.all("topics"), t -> {
            JsonObject x = pick(t, "id", "title", "description", "image");
            x.add("avatars", avatars(t));
            return x;
        })));
        pub("/api-ground-topicInfo", r -> topicInfo(r.s("id"), r));
        pub("/api-ground-replyList", r -> twoReply("ground", r));
        pub("/api-common-replyList", r -> twoReply("common", r));
        auth("/api-ground-replyTopic", r -> commitReply("ground", r));
        auth("/api-common-replyTarget", r -> commitReply("common", r));
        auth("/api-ground-likeReply", this::likeReply);
        auth("/api-common-likeReply", this::likeReply);
        auth("/api-ground-deleteReply", this::deleteReply);
        auth("/api-common-deleteReply", this::deleteReply);
        auth("/api-common-collectItem", r -> {
            refuse(target(r.s("type"), r.s("id")) == null, "内容不存在");
            return msg(toggleCollect(r, r.s("type"), r.s("id")) ? "收藏成功" : "已取消收藏");
        });
    }

    // ---- borrowing: books, orders, returns, deposit ----

    private JsonObject goods(JsonObject b) {
        String img = s(b, "img_url");
        return o("book_id", s(b, "id"), "sn", s(b, "sn"), "book_sn", s(b, "sn"), "book_name", s(b, "name"),
                "short_name", s(b, "short_name"), "img_url", img, "book_img", img, "book_img_url", img,
                "market_price", s(b, "market_price"), "book_market_price", s(b, "market_price"), "discount_price", s(b, "discount_price"),
                "minimum_deposit", s(b, "minimum_deposit"), "weight", s(b, "weight"), "is_lease_book", s(b, "is_lease_book"),
                "lease_text", "", "isDel", 0, "buttonType", 0, "buttonText", "", "isBuy", false, "refundDesc", "");
    }

    private JsonObject borrowBook(String idOrSn) {
        JsonObject b = st.find("borrow_books", "sn", idOrSn);
        return b != null ? b : st.find("borrow_books", "id", idOrSn);
    }

    private boolean borrowing(Req r, JsonObject b) {
        for (JsonObject o : mine("borrow_orders", r)) {
            int status = n(o, "status");
            for (JsonElement e : list(o, "books")) {
                if (status >= 1 && status <= 4 && s(e.getAsJsonObject(), "book_id").equals(s(b, "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject borrowOrder(JsonObject o) {
        JsonObject x = pick(o, "id", "order_sn", "status", "status_string", "name", "phone", "province", "city", "county", "address",
                "order_remark", "create_time", "freight", "service_price", "deposit_amount", "order_amount", "expect_ship_date",
                "borrow_start_time", "borrow_end_time", "ship_number", "back_ship_number", "finish_image_list", "extensionText");
        JsonArray books = new JsonArray();
        orderBooks(o).forEach(books::add);
        x.add("book_list", books);
        x.add("orderBook", books.deepCopy());
        set(x,
                "book_name", books.size() == 0 ? "" : s(books.get(0).getAsJsonObject(), "book_name") + (books.size() > 1 ? "等" + books.size() + "本" : ""),
                "extensionButton", n(o, "status") == 3 && !o.has("extended") ? 1 : 0,
                "share_image", base() + "/media/share_order_" + s(o, "id") + ".png",
                "share_url", base() + "/page/order_" + s(o, "id") + ".html");
        return x;
    }

    /** An order's books: the stored {book_id, sn, buttonType...} over the book's cart fields. */
    private List<JsonObject> orderBooks(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : toList(list(o, "books"))) {
            JsonObject g = goods(borrowBook(s(x, "book_id")));
            x.entrySet().forEach(e -> g.add(e.getKey(), e.getValue()));
            l.add(g);
        }
        return l;
    }

    private void setStatus(JsonObject o, int status) {
        set(o, "status", status, "status_string", BORROW_STATUS[status]);
    }

    private JsonObject returnInfo(Req r, List<JsonObject> books, String orderSn) {
        List<JsonObject> as = mine("addresses", r);
        JsonObject a = as.isEmpty() ? new JsonObject() : as.get(0);
        JsonObject x = pick(a, "name", "phone", "province", "city", "county", "address");
        double w = 0;
        JsonArray l = new JsonArray();
        for (JsonObject b : books) {
            w += d(b, "weight");
            l.add(b);
        }
        x.add("book_list", l);
        x.add("list", l.deepCopy());
        set(x, "order_sn", orderSn, "totalWeight", String.valueOf(w / 1000), "type", 0, "startTime", "", "endTime", "");
        x.add("receiveAddress", st.config("borrow").getAsJsonObject("warehouse").deepCopy());
        x.add("timeList", list(st.config("borrow"), "pickup_times").deepCopy());
        return x;
    }

    private void borrow() {
        pub("/api-borrow-bookCategoryList.app", r -> ok(map(st.all("borrow_categories"), c -> o("id", s(c, "id"), "name", s(c, "name"), "select", false))));
        pub("/api-borrow-getBorrowFilterList", r -> ok(map(st.all("filters"), f -> {
            JsonObject x = pick(f, "name", "arguments");
            x.addProperty("expanded", false);
            x.add("filterList", map(toList(list(f, "filterList")), i -> o("id", s(i, "id"), "name", s(i, "name"), "checked", false)));
            return x;
        })));
        pub("/api-borrow-bookList.app", r -> {
            String cat = r.s("categoryId"), blur = r.s("blur");
            List<JsonObject> l = st.rows("borrow_books", b -> {
                if (!cat.isEmpty() && !"0".equals(cat) && !s(b, "category").equals(cat)) {
                    return false;
                }
                if (!blur.isEmpty() && !s(b, "name").contains(blur) && !s(b, "author").contains(blur)) {
                    return false;
                }
                for (JsonObject f : st.all("filters")) {
                    String want = r.s(s(f, "arguments"));
                    if (!want.isEmpty() && !("-" + want + "-").contains("-" + s(b, s(f, "arguments")) + "-")) {
                        return false;
                    }
                }
                return true;
            });
            return ok(map(l, b -> o("sn", s(b, "sn"), "short_name", s(b, "short_name"), "img_url", s(b, "img_url"),
                    "is_borrowed", borrowing(r, b) ? 1 : 0)));
        });
        pub("/api-borrow-bookInfo.app", r -> {
            JsonObject b = borrowBook(r.s("sn"));
            refuse(b == null, "书籍不存在");
            JsonObject c = st.config("borrow");
            JsonObject x = pick(b, "id", "name", "author", "publisher", "borrow_num", "images", "tags", "residue_stock",
                    "is_lease_book", "price_string", "desc");
            set(x, "ad_button_text", s(c, "ad_button_text"), "ad_title_text", s(c, "ad_title_text"),
                    "is_show_ad", vip(r.u) ? 0 : 1, "lease_book_string", s(c, "lease_book_string"),
                    "lease_term_string", s(c, "lease_term_string"),
                    "content_url", base() + "/page/borrow_book_" + s(b, "sn") + ".html", "is_borrowed", borrowing(r, b) ? 1 : 0);
            List<JsonObject> cart = mine("cart", r);
            set(x, "cartNum", cart.size(), "inCart", cart.stream().anyMatch(i -> s(i, "book_id").equals(s(b, "id"))));
            String share = base() + "/media/share_book_" + s(b, "sn") + ".png";
            set(x, "share_img", share, "share_image", share, "share_title", s(b, "name"),
                    "share_url", base() + "/page/borrow_book_" + s(b, "sn") + ".html");
            return ok(x);
        });
        auth("/api-borrow-bookArriveNotice", r -> {
            refuse(borrowBook(r.s("sn")) == null, "书籍不存在");
            st.add("notices", o("uid", r.uid(), "sn", r.s("sn"), "time", now()));
            return msg("到货后将第一时间通知您");
        });
        pub("/api-bookList-index", r -> ok(map(st.all("book_lists"), l -> {
            JsonObject x = pick(l, "id", "name", "img_url", "book_list_content", "data_update_time", "time_show");
            set(x, "book_num", String.valueOf(list(l, "books").size()), "is_top", has(list(l, "tops"), r.uid()) ? 1 : 0);
            return x;
        })));
        auth("/api-bookList-bookListTop", r -> {
            JsonObject l = st.find("book_lists", "id", r.s("bookListId"));
            refuse(l == null, "书单不存在");
            return msg(toggle(arr(l, "tops"), r.uid()) ? "点赞成功" : "已取消点赞");
        });
        pub("/api-bookList-getBookListInfo", r -> {
            JsonObject l = st.find("book_lists", "id", r.s("bookListId"));
            return ok(map(toList(list(l, "books")), i -> {
                int type = n(i, "book_type");
                if (type == 4) {
                    JsonObject b = borrowBook(s(i, "book_id"));
                    return o("book_type", 4, "book_id", s(b, "id"), "book_name", s(b, "name"), "img_url", s(b, "img_url"), "sn", s(b, "sn"),
                            "inCart", st.rows("cart", c -> s(c, "uid").equals(r.uid()) && s(c, "book_id").equals(s(b, "id"))).size() > 0);
                }
                JsonObject c = st.find("courses", "id", s(i, "book_id"));
                return o("book_type", type, "book_id", s(c, "id"), "book_name", s(c, "title"), "img_url", s(c, "image"),
                        "sn", s(c, "relate_book_sn"), "inCart", false);
            }));
        });
        pub("/api-ads-adsList", r -> ok(ads(r.s("adPid"))));
        auth("/api-borrow-orderList", r -> {
            String status = r.s("status");
            List<JsonObject> l = st.rows("borrow_orders", o -> s(o, "uid").equals(r.uid())
                    && (status.isEmpty() || "-1".equals(status) || s(o, "status").equals(status)));
            return ok(map(offset(newestFirst(l), r.i("offset", 0), 10), this::borrowOrder));
        });
        auth("/api-borrow-orderInfo", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("id"));
            refuse(o == null, "订单不存在");
            JsonArray more = new JsonArray();
            String[][] rows = {{"订单编号", "order_sn"}, {"下单时间", "create_time"}, {"运费", "freight"}, {"服务费", "service_price"},
                    {"押金", "deposit_amount"}, {"实付金额", "order_amount"}};
            for (String[] row : rows) {
                more.add(o("name", row[0], "value", s(o, row[1])));
            }
            return ok(o("moreInfo", more, "orderInfo", borrowOrder(o)));
        });
        auth("/api-borrow-confirmReceive", r -> {
            JsonObject o = st.find("borrow_orders", "order_sn", r.s("orderSn"));
            refuse(o == null || !s(o, "uid").equals(r.uid()) || n(o, "status") != 2, "订单状态不能确认收货");
            setStatus(o, 3);
            set(o, "borrow_start_time", day(0), "borrow_end_time", day(n(st.config("borrow"), "lease_days")));
            for (JsonElement e : list(o, "books")) {
                e.getAsJsonObject().addProperty("buttonType", 1);
                e.getAsJsonObject().addProperty("buttonText", "购买本书");
            }
            return msg("已确认收货");
        });
        auth("/api-borrow-orderExtension", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("orderId"));
            refuse(o == null || n(o, "status") != 3 || o.has("extended"), "该订单不能延期");
            int days = Math.max(1, r.i("expireDay", 7));
            String end = s(o, "borrow_end_time").isEmpty() ? day(0) : s(o, "borrow_end_time");
            set(o, "borrow_end_time", LocalDate.parse(end).plusDays(days).toString(), "extended", days,
                    "extensionText", "已延期" + days + "天");
            return msg("延期成功");
        });
        auth("/api-borrow-buyOrderBook", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("orderId"));
            JsonObject book = null;
            for (JsonElement e : list(o, "books")) {
                if (s(e.getAsJsonObject(), "sn").equals(r.s("sn"))) {
                    book = e.getAsJsonObject();
                }
            }
            refuse(o == null || book == null || n(o, "status") != 3 || n(book, "buttonType") != 1, "该书不能购买");
            JsonObject b = borrowBook(s(book, "book_id"));
            double price = d(b, "discount_price");
            refuse(d(r.u, "deposit") < price, "押金余额不足");
            r.u.addProperty("deposit", money(d(r.u, "deposit") - price));
            st.add("deposit_log", o("uid", r.uid(), "money", "-" + money(price), "description", "购买《" + s(b, "name") + "》",
                    "create_time", now(), "can_be_refund", 0));
            set(book, "buttonType", 2, "buttonText", "已购买", "isBuy", true);
            return msg("购买成功，书款已从押金中扣除");
        });
        auth("/api-borrow-refundOrder", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("id"));
            refuse(o == null || n(o, "status") > 1, "该订单不能退款");
            if (n(o, "status") == 1 && d(o, "deposit_amount") > 0) {
                // paying put the order's deposit into the held deposit: the refund takes it out again
                r.u.addProperty("deposit", money(d(r.u, "deposit") - d(o, "deposit_amount")));
                st.add("deposit_log", o("uid", r.uid(), "money", "-" + s(o, "deposit_amount"), "description", "借阅押金退款",
                        "create_time", now(), "can_be_refund", 0));
            }
            set(o, "status", 5, "status_string", "已退款");
            JsonObject pay = st.find("orders", "id", s(o, "pay_order_id"));
            if (pay != null) {
                set(pay, "order_status", "3", "order_status_desc", "已退款");
            }
            o.add("refund", o("reason", r.s("reason"), "description", r.s("description"), "images", r.s("uploadedImages"), "time", now()));
            return msg("退款申请已提交");
        });
        auth("/api-borrow-expressInfo", r -> {
            JsonObject o = st.find("borrow_orders", "order_sn", r.s("sn"));
            refuse(o == null || !s(o, "uid").equals(r.uid()), "订单不存在");
            int status = n(o, "status");
            boolean back = status == 4;
            JsonArray traces = new JsonArray();
            traces.add(o("AcceptTime", s(o, "create_time"), "AcceptStation", "订单已提交，仓库备货中", "Action", "1", "Location", "杭州"));
            if (status >= 2) {
                traces.add(o("AcceptTime", s(o, "create_time"), "AcceptStation", "快件已揽收", "Action", "2", "Location", "杭州"));
            }
            if (back) {
                traces.add(o("AcceptTime", now(), "AcceptStation", "已预约上门取件", "Action", "1", "Location", s(o, "city")));
            }
            // The track is made up from the order's status alone (submitted, picked up, pickup
            // booked), where a live tracking reply would carry the courier's own scans.
            return ok(o("Success", true, "LogisticCode", back ? s(o, "back_ship_number") : s(o, "ship_number"), "ShipperCode", "SF",
                    "company", "顺丰速运", "State", status >= 3 && !back ? "3" : "2", "StateEx", back ? "待取件" : status >= 3 ? "已签收" : "运输中",
                    "EBusinessID", "stub", "Location", s(o, "city"), "Traces", traces, "cancelOrder", back, "orderId", s(o, "id")));
        });
        auth("/api-order-returnOrderInfo", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("orderId"));
            refuse(o == null || n(o, "status") != 3, "该订单不能归还");
            return ok(returnInfo(r, orderBooks(o), s(o, "order_sn")));
        });
        auth("/api-order-returnOrderLeaseOrderCheck", r -> ok(o("leaseOrderNum",
                st.rows("borrow_orders", o -> s(o, "uid").equals(r.uid()) && n(o, "status") == 3).size())));
        auth("/api-order-returnPickUpTime", r -> ok(list(st.config("borrow"), "pickup_times").deepCopy()));
        auth("/api-order-returnOrderSubmit", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("orderId"));
            refuse(o == null || n(o, "status") != 3, "该订单不能归还");
            refuse(r.missing("name", "phone", "address"), "请填写取件地址");
            List<JsonObject> all = "1".equals(r.s("leaseOrderReturnAll"))
                    ? st.rows("borrow_orders", x -> s(x, "uid").equals(r.uid()) && n(x, "status") == 3) : List.of(o);
            for (JsonObject x : all) {
                setStatus(x, 4);
                // A random number stands in for a courier waybill; no pickup is booked with any
                // courier.
                x.addProperty("back_ship_number", "SF" + (100000000 + rnd.nextInt(900000000)));
                x.add("pickup", r.put(new JsonObject(), "timeType", "startTime", "endTime", "name", "phone", "province", "city", "county", "address"));
            }
            return msg("预约成功，快递员将按时上门取件");
        });
        auth("/api-order-cancelReturnOrder", r -> {
            JsonObject o = one("borrow_orders", r, "id", r.s("orderId"));
            refuse(o == null || n(o, "status") != 4, "该订单没有待取件的快递");
            setStatus(o, 3);
            o.remove("pickup");
            o.addProperty("back_ship_number", "");
            return msg("已取消取件");
        });
        auth("/api-borrow-returnOrderInit", r -> ok(o("expressCompany", map(st.all("express_companies"), x -> pick(x, "code", "name", "day")))));
        auth("/api-borrow-depositInfo", r -> {
            boolean pending = mine("deposit_log", r).stream().anyMatch(x -> n(x, "can_be_refund") == 1);
            return ok(o("depositAmount", s(r.u, "deposit"), "depositStatus", pending ? "2" : "1", "need_login", s(r.u, "openid").isEmpty() ? 1 : 0,
                    "depositLogList", map(newestFirst(mine("deposit_log", r)), x -> pick(x, "id", "money", "description", "create_time", "can_be_refund"))));
        });
        auth("/api-borrow-drawDeposit", r -> {
            refuse(d(r.u, "deposit") <= 0, "暂无可提取的押金");
            refuse(mine("deposit_log", r).stream().anyMatch(x -> n(x, "can_be_refund") == 1), "已有提取申请在处理中");
            refuse(mine("borrow_orders", r).stream().anyMatch(x -> n(x, "status") >= 1 && n(x, "status") <= 4), "您还有未完成的借阅订单，暂不能提取押金");
            st.add("deposit_log", o("uid", r.uid(), "money", s(r.u, "deposit"), "description", "押金提取申请（审核中）",
                    "create_time", now(), "can_be_refund", 1));
            return msg("提取申请已提交，押金将原路退回");
        });
        auth("/api-borrow-cancelDraw", r -> {
            JsonObject x = one("deposit_log", r, "id", r.s("id"));
            refuse(x == null || n(x, "can_be_refund") != 1, "该申请不能取消");
            set(x, "can_be_refund", 0, "description", "押金提取申请（已取消）");
            return msg("已取消提取申请");
        });
        auth("/api-borrow-getUserSharePoster.app", r -> {
            JsonObject c = st.config("borrow");
            return ok(o("desc", s(c, "share_desc"), "share_desc", s(c, "share_desc"), "share_title", s(c, "share_title"),
                    "share_image", base() + "/media/borrow_share_" + r.uid() + ".png", "share_url", base() + "/page/borrow_invite.html",
                    "userPoster", list(c, "userPoster").deepCopy()));
        });
        pub("/api-borrow-borrowConfig", r -> {
            JsonObject c = st.config("service");
            return ok(o("qrcode", s(c, "qrcode"), "service_img", s(c, "service_img"),
                    "chatInfo", o("weixinValue", s(c, "wechat")), "shipInfo", o("weixinValue", s(c, "ship_wechat"))));
        });
        pub("/api-borrow-questionList", r -> ok(map(st.all("questions"), q -> pick(q, "title", "content"))));
        auth("/api-borrow-uploadNewBookInfo", r -> {
            JsonObject c = st.config("newbook");
            return ok(o("img", s(c, "img"), "text1", s(c, "text1"), "text2", s(c, "text2"), "isStaff", n(r.u, "is_staff")));
        });
        auth("/api-borrow-getBookBaseInfo", r -> ok(pick(st.config("newbook"), "anchorNationalityList", "categoryList")));
        auth("/api-borrow-borrowScanBook", r -> {
            JsonObject b = st.find("isbn_books", "isbn", r.s("isbn"));
            return b == null ? fail("未查询到该书籍信息，请手动填写") : ok(o("isbn", s(b, "isbn"), "title", s(b, "book_name"), "img", s(b, "book_img")));
        });
        auth("/api-borrow-uploadNewBook", r -> {
            refuse(r.s("isbn").isEmpty() || r.s("shortName").isEmpty() || r.s("bookImg").isEmpty(), "请填写书名、ISBN并上传封面");
            JsonArray imgs = new JsonArray();
            for (String i : r.s("bookImg").split(",")) {
                imgs.add(i);
            }
            JsonObject b = st.add("borrow_books", o("name", r.s("shortName"), "short_name", r.s("shortName"), "isbn", r.s("isbn"),
                    "img_url", imgs.get(0).getAsString(), "images", imgs, "weight", r.s("weight"), "category", r.s("categoryId"),
                    "anchorNationalityId", r.s("anchorNationalityId"), "minimum_deposit", r.s("minimumDeposit"),
                    "market_price", r.s("marketPrice"), "discount_price", r.s("discountPrice"), "volume", r.s("volume"),
                    "residue_stock", Math.max(1, r.i("stock", 1)), "desc", r.s("bookContent"), "author", "", "publisher", "",
                    "borrow_num", "0", "tags", new JsonArray(), "is_lease_book", 0, "price_string", "￥" + r.s("marketPrice"),
                    "uploader", r.uid(), "register_num", 0));
            b.addProperty("sn", "N" + s(b, "id"));
            return ok(o("sn", s(b, "sn"), "shareImage", base() + "/media/share_newbook_" + s(b, "sn") + ".png"));
        });
        auth("/api-borrow-uploadBookShare", r -> {
            JsonObject b = borrowBook(r.s("sn"));
            return b == null ? fail("书籍不存在") : ok(o("sn", s(b, "sn"), "shareImage", base() + "/media/share_newbook_" + s(b, "sn") + ".png"));
        });
        auth("/api-borrow-uploadNewBookList", r -> ok(map(newestFirst(st.where("borrow_books", "uploader", r.uid())),
                b -> pick(b, "id", "img_url", "register_num", "short_name"))));
    }

    // ---- borrow cart and order ----

    private List<JsonObject> cartBooks(Req r, boolean selectedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine("cart", r)) {
            JsonObject b = borrowBook(s(c, "book_id"));
            if (b != null && (!selectedOnly || n(c, "selected") == 1)) {
                JsonObject g = goods(b);
                set(g, "selected", n(c, "selected"), "needNewBuy", n(c, "needNewBuy"));
                out.add(g);
            }
        }
        return out;
    }

    /** Totals over the selected cart books. */
    private Map<String, Double> totals(Req r) {
        JsonObject c = st.config("borrow");
        double weight = 0, market = 0, deposit = 0, newBuy = 0;
        for (JsonObject g : cartBooks(r, true)) {
            weight += d(g, "weight");
            market += d(g, "market_price");
            deposit += d(g, "minimum_deposit");
            if (n(g, "needNewBuy") == 1) {
                newBuy += d(g, "discount_price");
            }
        }
        Map<String, Double> t = new HashMap<>();
        t.put("weight", weight);
        t.put("market", market);
        t.put("deposit", deposit);
        t.put("newBuy", newBuy);
        t.put("freight", weight > d(c, "free_weight") ? d(c, "freight") : 0);
        t.put("rent", vip(r.u) ? 0 : d(c, "rent"));
        t.put("service", vip(r.u) ? 0 : d(c, "service_price"));
        t.put("depositNeed", Math.max(0, deposit - d(r.u, "deposit")));
        return t;
    }

    private void cart() {
        auth("/api-bookCart-addCart", r -> {
            JsonObject b = borrowBook(r.s("bookId"));
            refuse(b == null, "书籍不存在");
            refuse(n(b, "residue_stock") <= 0 && r.i("needNewBuy", 0) != 1, "该书暂时无库存");
            refuse(mine("cart", r).stream().anyMatch(c -> s(c, "book_id").equals(s(b, "id"))), "该书已在借阅车中");
            st.add("cart", o("uid", r.uid(), "book_id", s(b, "id"), "needNewBuy", r.i("needNewBuy", 0), "selected", 1));
            return ok(String.valueOf(mine("cart", r).size()));
        });
        auth("/api-bookCart-cartInfo", r -> {
            JsonObject c = st.config("borrow");
            Map<String, Double> t = totals(r);
            JsonArray l = new JsonArray();
            cartBooks(r, false).forEach(l::add);
            return ok(o("allPrice", money(t.get("market")), "savePrice", money(t.get("market") * 0.5), "freight", money(t.get("freight")),
                    "rent", money(t.get("rent")), "allWeight", String.valueOf(t.get("weight").intValue()), "depositTotal", money(t.get("deposit")),
                    "totalDepositAmount", money(t.get("deposit")), "list", l, "freightContent", s(c, "freightContent"),
                    "rentString", s(c, "rent_string"), "deposit_amount", s(r.u, "deposit"), "userDepositAmount", s(r.u, "deposit"),
                    "isVip", vip(r.u)));
        });
        auth("/api-bookCart-deleteCartByBookId", r -> {
            mine("cart", r, "book_id", r.s("bookId")).forEach(c -> st.remove("cart", c));
            return ok(o("cartNum", mine("cart", r).size()));
        });
        auth("/api-bookCart-setCartSelected", r -> {
            JsonObject c = one("cart", r, "book_id", r.s("bookId"));
            refuse(c == null, "借阅车中没有这本书");
            c.addProperty("selected", r.i("selected", 0) == 1 ? 1 : 0);
            return msg("ok");
        });
        auth("/api-bookCart-beforeSubmitCheck", r -> {
            refuse(cartBooks(r, true).isEmpty(), "请选择要借阅的书籍");
            if (totals(r).get("weight") > d(st.config("borrow"), "free_weight")) {
                return env(true, "300", "超出包邮重量", "超出包邮重量");
            }
            return env(true, "200", "ok", "");
        });
        auth("/api-bookCart-submitCart", r -> {
            List<JsonObject> books = cartBooks(r, true);
            refuse(books.isEmpty(), "借阅车中没有选中的书籍");
            JsonObject c = st.config("borrow");
            Map<String, Double> t = totals(r);
            boolean anxin = r.i("anXinBorrow", 0) == 1;
            double pay = t.get("freight") + t.get("rent") + t.get("service") + t.get("depositNeed") + t.get("newBuy") + (anxin ? d(c, "anxin_price") : 0);
            JsonObject b = borrowBook(s(books.get(0), "book_id"));
            JsonObject info = pick(b, "sn", "name", "author", "publisher", "img_url", "borrow_num", "minimum_deposit", "market_price", "price_string");
            set(info, "tags", String.join(" ", toStrings(list(b, "tags"))), "lease_term", s(c, "lease_days") + "天");
            JsonArray l = new JsonArray();
            books.forEach(l::add);
            return ok(o("pay_amount", money(pay), "market_price", money(t.get("market")), "is_pop_doc", 0,
                    "borrowStartTime", day(2), "borrowEndTime", day(2 + n(c, "lease_days")), "expectShipDate", day(1),
                    "borrow_date", day(2), "send_date", day(1), "client_doc", s(c, "client_doc"), "book_info", info,
                    "notices", list(c, "notices").deepCopy(), "list", l, "rent", money(t.get("rent")), "freight", money(t.get("freight")),
                    "savePrice", money(t.get("market") * 0.5), "depositTotal", money(t.get("deposit")), "allPrice", money(t.get("market")),
                    "allWeight", String.valueOf(t.get("weight").intValue()), "userDepositAmount", s(r.u, "deposit"),
                    "deposit_amount", money(t.get("depositNeed")), "minimum_deposit", money(t.get("deposit")),
                    "totalDepositAmount", money(t.get("deposit")), "anXinBorrowPrice", s(c, "anxin_price"),
                    "anxin_content", s(c, "anxin_content"), "anxin_string", s(c, "anxin_string"), "rentString", s(c, "rent_string"),
                    "isVip", vip(r.u), "rentPriceDay", vip(r.u) ? 0 : n(c, "rent_day"), "servicePriceString", "服务费￥" + money(t.get("service")),
                    "vip_expire_msg", vip(r.u) ? "会员有效期至" + s(r.u, "user_vip_expire") : "", "newBuyPriceAll", t.get("newBuy"),
                    "popVipMsg", vip(r.u) ? "" : s(c, "pop_vip_msg")));
        });
        auth("/api-borrow-generateOrder", r -> {
            List<JsonObject> books = cartBooks(r, true);
            refuse(books.isEmpty(), "借阅车中没有选中的书籍");
            refuse(r.missing("name", "phone", "address"), "请填写收货信息");
            JsonObject c = st.config("borrow");
            Map<String, Double> t = totals(r);
            double pay = t.get("freight") + t.get("rent") + t.get("service") + t.get("depositNeed") + t.get("newBuy")
                    + (r.i("anXinBorrow", 0) == 1 ? d(c, "anxin_price") : 0);
            JsonArray l = new JsonArray();
            books.forEach(g -> l.add(pick(g, "book_id", "sn")));
            JsonObject o = st.add("borrow_orders", o("uid", r.uid(), "books", l, "create_time", now(), "freight", money(t.get("freight")),
                    "service_price", money(t.get("service") + t.get("rent")), "deposit_amount", money(t.get("depositNeed")),
                    "order_amount", money(pay), "expect_ship_date", day(1), "borrow_start_time", "", "borrow_end_time", "",
                    "ship_number", "", "back_ship_number", "", "finish_image_list", new JsonArray(), "extensionText", "可延期一次"));
            r.put(o, "name", "phone", "province", "city", "county", "address", "order_remark");
            o.addProperty("order_sn", "BO" + day(0).replace("-", "") + s(o, "id"));
            for (JsonObject g : books) {
                mine("cart", r, "book_id", s(g, "book_id")).forEach(cr -> st.remove("cart", cr));
                JsonObject b = borrowBook(s(g, "book_id"));
                bump(b, "borrow_num", 1);
                set(b, "residue_stock", Math.max(0, n(b, "residue_stock") - 1), "register_num", n(b, "register_num") + 1);
            }
            if (pay <= 0) {
                setStatus(o, 1);
                return env(true, "200", "下单成功，我们将尽快为您发货", "");
            }
            setStatus(o, 0);
            JsonObject pay0 = newOrder(r, "borrow", "借阅订单 " + s(o, "order_sn"), pay, s(o, "id"));
            o.addProperty("pay_order_id", s(pay0, "id"));
            return env(true, "202", "待支付", s(pay0, "id"));
        });
    }

    private static List<String> toStrings(JsonArray a) {
        List<String> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    // ---- idle book sale (recycling) ----

    private void idle() {
        H saleNum = r -> ok(o("bookNum", mine("recycle", r).size(), "text", s(st.config("unsale"), "text")));
        auth("/api-idleSale-idlePageInfo", saleNum);
        auth("/api-idleSale-userIdleSaleBookNum", saleNum);
        auth("/api-idleSale-scanBook", r -> {
            JsonObject b = st.find("isbn_books", "isbn", r.s("isbn"));
            refuse(b == null, "暂不回收该书籍");
            refuse(mine("recycle", r).stream().anyMatch(x -> s(x, "isbn").equals(r.s("isbn"))), "该书已在待售列表中");
            JsonObject x = pick(b, "isbn", "book_name", "book_img", "original_price", "recovery_price");
            set(x, "uid", r.uid(), "selected", 1);
            st.add("recycle", x);
            return msg("添加成功：" + s(b, "book_name"));
        });
        auth("/api-idleSale-userIdleSaleList", r -> {
            double all = 0;
            for (JsonObject x : mine("recycle", r)) {
                all += n(x, "selected") == 1 ? d(x, "recovery_price") : 0;
            }
            return ok(o("list", map(mine("recycle", r), x -> pick(x, "id", "book_img", "book_name", "original_price", "recovery_price", "selected")),
                    "recoveryPriceAll", money(all), "desc", s(st.config("unsale"), "desc"), "userVip", vip(r.u)));
        });
        auth("/api-idleSale-userIdleSaleSelected", r -> {
            JsonObject x = one("recycle", r, "id", r.s("id"));
            refuse(x == null, "书籍不存在");
            x.addProperty("selected", r.i("selected", 0) == 1 ? 1 : 0);
            return msg("ok");
        });
        auth("/api-idleSale-deleteIdleSale", r -> {
            for (String id : r.s("idList").split(",")) {
                JsonObject x = one("recycle", r, "id", id.trim());
                if (x != null) {
                    st.remove("recycle", x);
                }
            }
            return msg("删除成功");
        });
        auth("/api-idleSale-idleSaleBookSubmit", r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject x : mine("recycle", r)) {
                boolean listed = ("," + r.s("idList") + ",").contains("," + s(x, "id") + ",");
                if (r.s("idList").isEmpty() ? n(x, "selected") == 1 : listed) {
                    books.add(x);
                }
            }
            refuse(books.isEmpty(), "请选择要出售的书籍");
            JsonObject ship = new JsonObject();
            r.put(ship, "shipNumber", "shipCompany", "uploadedImages", "timeType", "startTime", "endTime", "name", "phone", "province", "city", "county", "address");
            for (JsonObject x : books) {
                st.remove("recycle", x);
                JsonObject order = pick(x, "isbn", "book_name", "book_img", "recovery_price");
                set(order, "uid", r.uid(), "status", "1", "statusDesc", "待审核", "remark", "", "create_time", now());
                order.add("ship", ship.deepCopy());
                st.add("recycle_orders", order);
            }
            return msg("提交成功，请等待审核");
        });
        H sellPage = r -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject x : mine("recycle", r)) {
                if (n(x, "selected") == 1) {
                    String img = s(x, "book_img");
                    books.add(o("book_id", s(x, "id"), "sn", s(x, "isbn"), "book_name", s(x, "book_name"), "img_url", img, "book_img", img,
                            "book_img_url", img, "market_price", s(x, "original_price"), "discount_price", s(x, "recovery_price"), "weight", "300"));
                }
            }
            return ok(returnInfo(r, books, ""));
        };
        auth("/api-idleSale-idleSaleBookSubmitPageInfo", sellPage);
        auth("/api-idleSale-idleSaleBookSubmitNoVipPageInfo", sellPage);
        auth("/api-idleSale-userIdleSaleBookList", r -> {
            String type = r.s("type");
            return ok(map(page(newestFirst(st.rows("recycle_orders", x -> s(x, "uid").equals(r.uid())
                            && (type.isEmpty() || s(x, "status").equals(type)))), r.i("page", 1), 10),
                    x -> pick(x, "book_img", "book_name", "create_time", "isbn", "recovery_price", "remark", "statusDesc")));
        });
        auth("/api-Promotion-userPromotionInfo", r -> ok(o("img", s(st.config("promotion"), "img"))));
        auth("/api-promotion-promotionInfoUpload", r -> {
            refuse(r.s("descContent").isEmpty(), "请填写推广说明");
            JsonArray imgs = new JsonArray();
            for (String i : r.s("imgList").split(",")) {
                if (!i.trim().isEmpty()) {
                    imgs.add(i.trim());
                }
            }
            st.add("promotions", o("uid", r.uid(), "desc_content", r.s("descContent"), "img_list", imgs, "status", "0",
                    "status_desc", "审核中", "remark", "", "add_time", now()));
            return msg("提交成功，请等待审核");
        });
        auth("/api-Promotion-userPromotionList", r -> {
            String status = r.s("status");
            return ok(map(page(newestFirst(st.rows("promotions", x -> s(x, "uid").equals(r.uid())
                            && (status.isEmpty() || "-1".equals(status) || s(x, "status").equals(status)))), r.i("page", 1), 10),
                    x -> pick(x, "add_time", "desc_content", "img_list", "remark", "status", "status_desc")));
        });
    }

    // ---- membership, payments, points shop, family ----

    private void member() {
        auth("/api-member-initPayInfo", r -> {
            JsonObject c = st.config("vip");
            JsonObject plan = vipPlan(r.s("memberType"));
            return ok(o("vip_price", s(plan, "shop_price"), "old_vip_price", s(plan, "market_price"), "price", s(plan, "shop_price"),
                    "goods_name", s(plan, "name"), "user_name", nick(r.u), "user_vip_expire", s(r.u, "user_vip_expire"),
                    "is_vip", vip(r.u) ? 1 : 0, "reduceShow", false, "reduceIntegralPayCount", "0", "desc", s(c, "desc"),
                    "coupon_value", 0, "has_coupon", false, "is_show_family", 0, "discount_amount", "0.00",
                    "points", s(plan, "points"), "userIntegralAccount", s(r.u, "userScore"), "free_one_open", false));
        });
        auth("/api-member-buyVip", r -> {
            JsonObject plan = vipPlan(r.s("memberType"));
            return ok(s(newOrder(r, "vip", "会员 " + s(plan, "name"), d(plan, "shop_price"), s(plan, "id")), "id"));
        });
        auth("/api-user-createVipOrder", r -> {
            JsonObject plan = st.find("vip_plans", "id", r.s("vipId"));
            refuse(plan == null, "请选择会员套餐");
            return ok(s(newOrder(r, "vip", "会员 " + s(plan, "name"), d(plan, "shop_price"), s(plan, "id")), "id"));
        });
        auth("/api-user-vipList", r -> {
            JsonObject c = st.config("vip");
            List<JsonObject> plans = st.all("vip_plans");
            return ok(o("client_doc", s(c, "client_doc"), "config", o("vip_tip", s(c, "vip_tip")),
                    "userLevel", vip(r.u) ? s(r.u, "vip_level") : "0",
                    "list", map(plans, p -> {
                        JsonObject x = pick(p, "id", "name", "shop_price", "market_price", "remark", "icon_text", "vip_level", "h5_url");
                        x.addProperty("selected", p == plans.get(0));
                        return x;
                    }),
                    "rightList", map(st.all("vip_rights"), x -> pick(x, "img", "text1", "text2"))));
        });
        auth("/api-pay-payList.app", r -> !r.s("orderId").isEmpty() && one("orders", r, "id", r.s("orderId")) == null ? fail("订单不存在")
                : ok(map(st.all("pay_types"), x -> pick(x, "pay_type"))));
        auth("/api-pay-aliPay.app", r -> {
            JsonObject o = payable(r);
            // The sign value is fixed, where a real Alipay order string is signed with the
            // merchant key, and nothing on this path marks the order paid.
            return o == null ? fail("订单不存在或已支付") : ok("app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no="
                    + s(o, "id") + "&total_amount=" + s(o, "order_amount") + "&sign=stub");
        });
        auth("/api-pay-wxPay.app", r -> {
            JsonObject o = payable(r);
            // The prepay id and sign are placeholders, where WeChat Pay issues a real prepay id
            // and the fields carry a merchant signature; nothing on this path marks the order
            // paid.
            return o == null ? fail("订单不存在或已支付") : ok(o("appid", "wx0000000000000000", "partnerid", "1900000000",
                    "prepayid", "wx_prepay_" + s(o, "id"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "packageX", "Sign=WXPay",
                    "sign", "stub"));
        });
        pub("/api-goods-goodsList", r -> {
            List<JsonObject> l = st.rows("goods", g -> r.s("promType").isEmpty() || s(g, "prom_type").equals(r.s("promType")));
            return ok(goodsItem(l.isEmpty() ? st.all("goods").get(0) : l.get(0)));
        });
        pub("/api-goods-pointsGoodsList", r -> ok(o("categoryList", map(st.all("goods_categories"),
                c -> o("name", s(c, "name"), "goodsList", map(st.where("goods", "category", s(c, "id")), this::goodsItem))))));
        pub("/api-goods-goodsInfo", r -> {
            JsonObject g = st.find("goods", "goods_sn", r.s("goodsSn"));
            refuse(g == null, "商品不存在");
            JsonObject info = pick(g, "goods_sn", "name", "img_url", "discount_price", "score_value");
            info.addProperty("content_url", base() + "/page/goods_" + s(g, "goods_sn") + ".html");
            JsonArray imgs = new JsonArray();
            for (JsonElement e : list(g, "images")) {
                imgs.add(o("img_url", e.getAsString()));
            }
            info.add("images", imgs);
            info.add("shareInfo", o("asd", s(g, "name"), "share_title", s(g, "name"), "share_url", base() + "/page/goods_" + s(g, "goods_sn") + ".html"));
            return ok(o("info", info));
        });
        auth("/api-shop-generatePointsOrder", r -> {
            JsonObject g = st.find("goods", "goods_sn", r.s("goodsSn"));
            refuse(g == null, "商品不存在");
            refuse(r.missing("name", "phone", "address"), "请填写收货信息");
            refuse(n(r.u, "userScore") < n(g, "score_value"), "积分不足");
            addScore(r.u, -n(g, "score_value"), "兑换 " + s(g, "name"));
            JsonObject po = st.add("points_orders", o("uid", r.uid(), "goods_sn", s(g, "goods_sn"), "goods_name", s(g, "name"),
                    "img_url", s(g, "img_url"), "score_value", s(g, "score_value"), "discount_price", s(g, "discount_price"),
                    "status", d(g, "discount_price") > 0 ? "待支付" : "待发货", "create_time", now()));
            r.put(po, "name", "phone", "province", "city", "county", "address");
            if (d(g, "discount_price") > 0) {
                JsonObject pay = newOrder(r, "points", "积分兑换 " + s(g, "name"), d(g, "discount_price"), s(po, "id"));
                return ok(o("sn", s(pay, "id"), "text1", "兑换成功，请支付￥" + s(g, "discount_price")));
            }
            return ok(o("sn", s(po, "id"), "text1", "兑换成功"));
        });
        auth("/api-shop-pointsOrderList", r -> ok(map(offset(newestFirst(mine("points_orders", r)), r.i("offset", 0), 10), x -> x.deepCopy())));
        auth("/api-member-familyClubIndex", r -> {
            JsonObject c = st.config("family");
            JsonObject f = family(r);
            JsonObject d = pick(c, "family_video", "family_rule", "family_video_poster", "family_books");
            set(d, "id", f == null ? "" : s(f, "id"), "family_title", f == null ? s(c, "family_title") : s(f, "family_title"),
                    "family_description", f == null ? s(c, "family_description") : s(f, "family_description"),
                    "family_num", String.valueOf(f == null ? 0 : list(f, "members").size()), "has_club", f == null ? 0 : 1);
            return ok(d);
        });
        auth("/api-member-familyClubInfo", r -> {
            JsonObject f = family(r);
            refuse(f == null, "您还没有家庭会所");
            JsonArray members = new JsonArray();
            for (JsonElement e : list(f, "members")) {
                JsonObject u = st.find("users", "id", e.getAsString());
                members.add(o("id", s(u, "id"), "nickname", nick(u), "avatar", s(u, "user_avatar"), "mobile", s(u, "mobile"),
                        "is_owner", s(f, "owner").equals(s(u, "id")) ? 1 : 0));
            }
            return ok(o("id", s(f, "id"), "family_title", s(f, "family_title"), "family_description", s(f, "family_description"), "members", members));
        });
        auth("/api-member-familyClubEdit", r -> {
            JsonObject f = family(r);
            String content = r.s("content");
            int type = r.i("type", 0);
            refuse(f == null && type != 3, "您还没有家庭会所");
            switch (type) {
                case 1:
                    f.addProperty("family_title", content);
                    break;
                case 2:
                    f.addProperty("family_description", content);
                    break;
                case 3:
                    refuse(f != null && list(f, "members").size() >= 5, "一个家庭最多5位成员");
                    JsonObject u = st.find("users", "mobile", content);
                    refuse(u == null, "该手机号尚未注册");
                    refuse(family(u) != null, "该用户已加入其他家庭");
                    if (f == null) {
                        // the family is made by its first add that succeeds
                        f = st.add("families", o("owner", r.uid(), "family_title", nick(r.u) + "的家庭", "family_description", "",
                                "members", List.of(r.uid())));
                    }
                    arr(f, "members").add(s(u, "id"));
                    break;
                case 4:
                    JsonObject m = st.find("users", "mobile", content);
                    refuse(m == null || !has(list(f, "members"), s(m, "id")), "该用户不在家庭中");
                    toggle(arr(f, "members"), s(m, "id"));
                    break;
                default:
                    return fail("不支持的修改");
            }
            return msg("修改成功");
        });
        auth("/api-member-exitFamilyClub", r -> {
            JsonObject f = family(r);
            refuse(f == null || (!r.s("familyId").isEmpty() && !s(f, "id").equals(r.s("familyId"))), "您不在该家庭中");
            toggle(arr(f, "members"), r.uid());
            if (list(f, "members").size() == 0) {
                st.remove("families", f);
            }
            return msg("已退出家庭");
        });
    }

    private JsonObject family(Req r) {
        return family(r.u);
    }

    private JsonObject family(JsonObject u) {
        for (JsonObject f : st.all("families")) {
            if (has(list(f, "members"), s(u, "id"))) {
                return f;
            }
        }
        return null;
    }

    private JsonObject vipPlan(String level) {
        JsonObject p = st.find("vip_plans", "vip_level", level);
        return p != null ? p : st.all("vip_plans").get(0);
    }

    private JsonObject payable(Req r) {
        JsonObject o = one("orders", r, "id", r.s("orderId"));
        return o != null && "0".equals(s(o, "order_status")) ? o : null;
    }

    private JsonObject goodsItem(JsonObject g) {
        return pick(g, "goods_sn", "name", "img_url", "discount_price", "score_value");
    }

    // ---- start-up, messages, search, misc ----

    private void misc() {
        pub("/api-index-checkVersion.app", r -> {
            JsonObject latest = null;
            for (JsonObject v : st.all("versions")) {
                if (latest == null || n(v, "version_code") > n(latest, "version_code")) {
                    latest = v;
                }
            }
            int mine = r.i("version", 0);
            int status = n(latest, "version_code") <= mine ? 1 : "true".equals(s(latest, "force")) ? 3 : 2;
            return ok(o("status", status, "url", s(latest, "url"), "desc", list(latest, "desc").deepCopy()));
        });
        pub("/api-index-indexWindow.app", r -> {
            JsonObject w = st.config("window");
            JsonArray a = ads("window");
            return ok(o("is_show", a.size() > 0 ? n(w, "is_show") : 0, "window", a.size() > 0 ? a.get(0) : o()));
        });
        auth("/api-index-indexAfter", r -> {
            JsonObject c = st.config("coupon");
            refuse(!"true".equals(s(c, "enabled")) || "true".equals(s(r.u, "coupon_shown")), "暂无优惠券");
            r.u.addProperty("coupon_shown", true);
            return ok(s(c, "text"));
        });
        pub("/api-other-userActive", r -> {
            st.add("activations", o("imei", r.s("imei"), "androidid", r.s("androidid"), "event_type", r.s("event_type"), "time", now()));
            return msg("ok");
        });
        auth("/api-index-shareSuccess.app", r -> {
            int score = n(st.config("sign"), "share_score");
            if (!day(0).equals(s(r.u, "last_share"))) {
                r.u.addProperty("last_share", day(0));
                addScore(r.u, score, "分享奖励");
                return msg("分享成功，获得" + score + "积分");
            }
            return msg("分享成功");
        });
        pub("/api-index-serviceInfo.app", r -> ok(st.config("service").deepCopy()));
        auth("/api-index-msgList", r -> ok(o("msg_list", map(newestFirst(st.rows("messages", m -> s(m, "to").isEmpty() || s(m, "to").equals(r.uid()))), m -> {
            JsonObject x = pick(m, "id", "title", "content", "logo", "create_time", "and_url");
            x.addProperty("is_read", has(list(m, "read_by"), r.uid()) ? 1 : 0);
            return x;
        }))));
        auth("/api-index-readMsg", r -> {
            // id "0": all of the user's messages (MsgListActivity's "read all")
            List<JsonObject> ms = "0".equals(r.s("id")) ? st.rows("messages", m -> s(m, "to").isEmpty() || s(m, "to").equals(r.uid()))
                    : st.where("messages", "id", r.s("id"));
            refuse(ms.isEmpty(), "消息不存在");
            for (JsonObject m : ms) {
                if (!has(list(m, "read_by"), r.uid())) {
                    arr(m, "read_by").add(r.uid());
                }
            }
            return msg("ok");
        });
        pub("/api-more-adList", r -> ok(o("banners", ads(r.s("positionId")))));
        pub("/api-more-lecturerList", r -> ok(map(st.all("lecturers"), x -> x.deepCopy())));
        pub("/api-index-searchByModule", r -> {
            String k = r.s("keyWord");
            JsonArray out = new JsonArray();
            String[][] specs = {{"courses", "title", "image", "id", "course"}, {"activities", "title", "saloon_picture", "id", "activity"},
                    {"videos", "title", "image", "id", "video"}, {"borrow_books", "name", "img_url", "sn", "borrow"}};
            for (String[] t : specs) {
                for (JsonObject x : st.rows(t[0], x -> !k.isEmpty() && s(x, t[1]).contains(k))) {
                    // SearchAllActivity's types; a course of kind "1" is a book.
                    String type = "1".equals(s(x, "kind")) ? "book" : t[4];
                    out.add(o("type", type, "id", s(x, t[3]), "title", s(x, t[1]), "image", s(x, t[2])));
                }
            }
            return ok(out);
        });
        auth("/api-index-borrowBook", r -> {
            refuse(r.missing("name", "phone", "address"), "请填写姓名、电话和地址");
            st.add("borrow_requests", o("uid", r.uid(), "course_id", r.s("id"), "name", r.s("name"), "phone", r.s("phone"),
                    "address", r.s("address"), "time", now()));
            return msg("申请已提交，我们会尽快与您联系");
        });
        pub("/api-index-videoList", r -> ok(map(st.all("videos"), v -> cls(v, r))));
        pub("/api-index-videoInfo", r -> {
            JsonObject v = st.find("videos", "id", r.s("id"));
            refuse(v == null, "视频不存在");
            bump(v, "play_times", 1);
            JsonObject d = pick(v, "video", "image", "play_times", "create_time");
            set(d, "is_collect", collected(r, s(v, "id"), "4") ? 1 : 0, "share_desc", s(v, "description"),
                    "share_icon", s(v, "image"), "share_url", base() + "/page/video_" + s(v, "id") + ".html");
            d.add("ads", map(st.where("ads", "pos", "video"), a -> pick(a, "ad_link", "ad_picture", "ad_title", "type")));
            d.add("other_videos", map(st.rows("videos", x -> x != v), x -> pick(x, "id", "image", "play_times", "time", "title")));
            d.add("replies", map(firstLevel("common", s(v, "id")), x -> reply(x, r)));
            return ok(d);
        });
    }
}
