package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Kind;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;
import static stubserver.StubServer.today;

/**
 * Stub server handlers: balances (asset "1" cash, "2" coins) and their change log, the welfare
 * centre's daily sign-in and tasks, the coin shop, membership levels. The payment endpoints are a
 * billing stand-in: they create an order that stays unpaid, and no level becomes paid through them.
 */
class MoneyApi {
    static void register(StubServer s) {
        s.route("asset/assetUser/queryAssetUser", r -> {
            String me = r.name();
            JsonObject out = new JsonObject();
            for (String code : new String[]{"1", "2"}) {
                JsonObject type = s.db.getAsJsonObject("assetTypes").getAsJsonObject(code);
                out.add(code, obj("assetUser", obj("userName", me, "assetCode", code, "money", balance(s, me, code).toPlainString(),
                        "assetUnit", str(type, "assetUnit")), "assetType", type));
            }
            return out;
        });
        s.route("asset/assetUserChangeLog/list", r -> {
            r.user();
            String type = r.get("changeType");
            List<JsonObject> rows = s.find("changeLog", o -> (type.isEmpty() ? r.get("userName").equals(str(o, "userName")) : type.equals(str(o, "changeType")))
                    && (r.get("assetCode").isEmpty() || r.get("assetCode").equals(str(o, "assetCode"))));
            String column = r.get("column").isEmpty() ? "createTime" : r.get("column");
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, column)).thenComparing(o -> num(o, "id")));
            if (!"asc".equals(r.get("order"))) java.util.Collections.reverse(rows);
            return page(r, rows, o -> {
                JsonObject v = o.deepCopy();
                JsonObject u = s.user(str(o, "userName"));
                v.addProperty("userNick", str(u, "nickname"));
                v.addProperty("userAvatar", str(u, "avatar"));
                return v;
            });
        });
        s.route("asset/welfareCenter/daysTask", r -> {
            String me = r.name();
            JsonObject w = welfare(s, me);
            boolean signed = today().equals(str(w, "lastSign"));
            int streak = streak(w);
            String[] awards = str(s.config(), "CONSECUTIVE_SIGN_DAY_AWARD").split(",");
            int inviteMax = num(s.config(), "INVITE_USER_REGEDIT_AWARD_NUM");
            JsonObject u = s.user(me);
            return obj("isSign", String.valueOf(signed), "continuitySignNum", String.valueOf(streak),
                    "signAward", awards[Math.floorMod(signed ? streak - 1 : streak, awards.length)],
                    "isRealAuth", String.valueOf(w.has("realAuth")), "isBind", String.valueOf(!str(u, "inviteCode").isEmpty()),
                    "isNewUser", String.valueOf(str(u, "createTime").compareTo(LocalDate.now().minusDays(7).toString()) >= 0),
                    "inviteUserNum", String.valueOf(Math.min(inviteMax, s.find("users", o -> me.equals(str(o, "inviteCode"))).size())),
                    "lookVideoNum", String.valueOf(daily(w, "lookVideoNum")), "lookVideoMoreNum", String.valueOf(daily(w, "lookVideoMoreNum")));
        });
        s.route("asset/welfareCenter/sign", r -> {
            String me = r.user();
            JsonObject w = welfare(s, me);
            if (today().equals(str(w, "lastSign"))) throw new Fail("1", "今天已经签到过了");
            int streak = streak(w) + 1;
            w.addProperty("lastSign", today());
            w.addProperty("streak", streak);
            String[] awards = str(s.config(), "CONSECUTIVE_SIGN_DAY_AWARD").split(",");
            String coins = value(awards[(streak - 1) % awards.length]);
            credit(s, me, "2", coins, "101");
            JsonArray out = new JsonArray();
            out.add(obj("valueStr", coins));
            return out;
        });
        s.route("asset/welfareCenter/getRealAuth", r -> {
            String me = r.user();
            JsonObject w = welfare(s, me);
            if (!"1".equals(str(s.user(me), "state"))) throw new Fail("1", "请先完成实名认证");
            if (w.has("realAuth")) throw new Fail("1", "实名奖励已领取");
            w.addProperty("realAuth", now());
            return credit(s, me, "2", value(str(s.config(), "REAL_AUTH_AWARD")), "105");
        });
        s.route("asset/welfareCenter/bindInviteCode", r -> {
            String me = r.user(), code = r.need("inviteCode", "请输入邀请码");
            JsonObject u = s.user(me), inviter = s.user(code);
            if (!str(u, "inviteCode").isEmpty()) throw new Fail("1", "已绑定过邀请码");
            if (inviter == null || code.equals(me)) throw new Fail("1", "邀请码无效");
            u.addProperty("inviteCode", code);
            if (s.find("users", o -> code.equals(str(o, "inviteCode"))).size() <= num(s.config(), "INVITE_USER_REGEDIT_AWARD_NUM")) {
                credit(s, code, "2", value(str(s.config(), "INVITE_USER_REGEDIT_AWARD")), "107");
            }
            return credit(s, me, "2", value(str(s.config(), "BIND_INVITE_CODE_AWARD")), "104");
        });
        s.route("asset/welfareCenter/lookVideo", r -> {
            String me = r.user();
            boolean more = "2".equals(r.get("type"));
            String counter = more ? "lookVideoMoreNum" : "lookVideoNum";
            JsonObject w = welfare(s, me);
            int done = daily(w, counter), max = num(s.config(), more ? "LOOK_VIDEO_MORE_AWARD_NUM" : "LOOK_VIDEO_AWARD_NUM");
            if (!"1".equals(r.get("status"))) return obj("isGet", "false", "msg", "完整观看视频才能领取金币");
            if (done >= max) return obj("isGet", "false", "msg", "今天的次数已用完，明天再来吧");
            w.addProperty(counter, (done + 1) + "@" + today());
            String coins = value(str(s.config(), more ? "LOOK_VIDEO_MORE_AWARD" : "LOOK_VIDEO_AWARD"));
            credit(s, me, "2", coins, "106");
            return obj("isGet", "true", "msg", "恭喜获得" + coins + "金币");
        });
        s.route("asset/welfareCenter/getInviteUserList", r -> {
            String me = r.name();
            return page(r, VideoApi.newest(s.find("users", o -> me.equals(str(o, "inviteCode")))), u -> CoreApi.view(s, str(u, "username"), me));
        });
        s.route("shop/shopGoods/list", r -> {
            r.user();
            return page(r, s.find("goods", o -> true));
        });
        s.route("shop/shopGoods/queryById", r -> {
            r.user();
            JsonObject g = s.byId("goods", r.need("id", "id"));
            if (g == null) throw new Fail("1", "商品不存在");
            return g;
        });
        s.route("shop/shopGoodsBuyLog/list", r -> {
            String me = r.name();
            List<JsonObject> rows = VideoApi.newest(s.find("buyLog", o -> me.equals(str(o, "userName"))));
            rows.forEach(MoneyApi::settle);
            return page(r, rows);
        });
        s.route("shop/shopGoodsBuyLog/queryById", r -> {
            String me = r.name();
            JsonObject b = s.byId("buyLog", r.need("id", "id"));
            if (b == null || !me.equals(str(b, "userName"))) throw new Fail("1", "记录不存在");
            return settle(b);
        });
        // The coin-shop checkout: the SMS code sys/sms sent to the user's phone, stock and balance
        // are checked, the coins are spent, and the new record is answered "1" (in progress).
        s.route("shop/shopGoodsBuyLog/add", r -> {
            String me = r.user();
            JsonObject g = s.byId("goods", r.need("goodsId", "商品不存在"));
            if (g == null) throw new Fail("1", "商品不存在");
            String account = r.need("account", "请输入充值账号");
            if (!s.takeSms(str(s.user(me), "phone"), r.get("captcha"))) throw new Fail("1", "验证码错误");
            if (num(g, "stock") <= 0) throw new Fail("1", "库存不足");
            String price = value(str(g, "money"));
            if (balance(s, me, "2").compareTo(new BigDecimal(price)) < 0) throw new Fail("1", "金币不足");
            g.addProperty("stock", String.valueOf(num(g, "stock") - 1));
            change(s, me, "2", price, "108", "1");
            return s.add("buyLog", obj("userName", me, "goodsId", str(g, "id"), "goodsName", str(g, "name"), "money", price,
                    "image", str(g, "image").split(",")[0], "status", "1", "status_dictText", "兑换中", "account", account,
                    "useMethod", str(g, "useMethod"), "notice", str(g, "notice")));
        });
        s.route("im/getlevellist", Kind.RAW, r -> {
            r.user();
            List<JsonObject> levels = s.find("levels", o -> true);
            levels.sort(Comparator.comparing((JsonObject o) -> num(o, "id")).reversed());
            return obj("code", 0, "msg", "ok", "result", StubServer.array(levels));
        });
        s.route("im/getlevel", Kind.RAW, r -> {
            JsonObject u = s.user(r.user());
            JsonObject level = s.byId("levels", str(u, "levelId"));
            String end = str(u, "levelEndTime");
            return obj("code", 0, "msg", "ok", "result", obj("id", str(level, "id"), "name", str(level, "name"), "endTime", end.isEmpty() ? null : end));
        });
        s.route("pay/appPay/buyUserLevel", r -> {
            JsonObject order = order(s, r.user(), r.need("levelId", "levelId"), r.get("payType"));
            String id = str(order, "id"), nonce = Integer.toHexString(id.hashCode());
            // The appid and partnerid are fixed, the prepayid is the local order id rather than
            // one issued by WeChat Pay, and sign is only "unpaid-" plus the nonce. WeChat Pay's
            // app payment expects a sign computed over these parameters with the merchant key, so
            // the WeChat SDK cannot start a real payment from this answer.
            return obj("appid", "wx-stub", "partnerid", "stub-merchant", "prepayid", id, "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "unpaid-" + nonce);
        });
        s.route("im/zhifubao", Kind.RAW, r -> {
            JsonObject order = order(s, r.user(), r.need("levelId", "levelId"), "2");
            // The result is a plain query string carrying trade_status WAIT_BUYER_PAY. Alipay's
            // app SDK expects a signed order string with fields such as app_id, method,
            // biz_content and sign, so no payment can be made from this value.
            return obj("code", 0, "msg", "ok", "result", "out_trade_no=" + str(order, "id") + "&total_amount=" + str(order, "amount") + "&trade_status=WAIT_BUYER_PAY");
        });
    }

    /** A purchase still in progress ("1") is delivered by the time it is read again: "3". */
    static JsonObject settle(JsonObject b) {
        if ("1".equals(str(b, "status"))) {
            b.addProperty("status", "3");
            b.addProperty("status_dictText", "已完成");
        }
        return b;
    }

    /** An unpaid order for a level; nothing settles it. */
    static JsonObject order(StubServer s, String me, String levelId, String payType) {
        JsonObject level = s.byId("levels", levelId);
        if (level == null || "0".equals(levelId)) throw new Fail("1", "会员等级不存在");
        return s.add("orders", obj("userName", me, "levelId", levelId, "payType", payType, "amount", str(level, "levelfee"), "status", "unpaid"));
    }

    static BigDecimal balance(StubServer s, String user, String code) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : s.find("changeLog", c -> user.equals(str(c, "userName")) && code.equals(str(c, "assetCode")))) {
            BigDecimal m = new BigDecimal(str(o, "changeMoney"));
            sum = "1".equals(str(o, "moneyType")) ? sum.subtract(m) : sum.add(m);
        }
        return sum;
    }

    /** Adds amount to a balance with a change-log row (moneyType "2" = income). */
    static String credit(StubServer s, String user, String code, String amount, String changeType) {
        return change(s, user, code, amount, changeType, "2");
    }

    /** Writes the change-log row of amount on a balance (moneyType "1" = spent, "2" = income). */
    static String change(StubServer s, String user, String code, String amount, String changeType, String moneyType) {
        JsonObject type = s.db.getAsJsonObject("assetTypes").getAsJsonObject(code);
        s.add("changeLog", obj("userName", user, "assetCode", code, "changeType", changeType,
                "changeType_dictText", str(s.db.getAsJsonObject("changeTypes"), changeType), "changeMoney", amount,
                "moneyType", moneyType, "assetUnit", str(type, "assetUnit")));
        return amount;
    }

    /** "label:value" or "value" → value. */
    static String value(String award) { return award.substring(award.lastIndexOf(':') + 1).trim(); }

    static JsonObject welfare(StubServer s, String user) {
        JsonObject w = s.first("welfare", o -> user.equals(str(o, "userName")));
        return w != null ? w : s.add("welfare", obj("userName", user, "streak", 0, "lastSign", ""));
    }

    /** The running sign-in streak: kept while the last sign-in was today or yesterday. */
    static int streak(JsonObject w) {
        String last = str(w, "lastSign");
        return last.equals(today()) || last.equals(LocalDate.now().minusDays(1).toString()) ? num(w, "streak") : 0;
    }

    /** A daily counter stored as "n@yyyy-MM-dd": n on that day, 0 on another. */
    static int daily(JsonObject w, String k) {
        String v = str(w, k);
        return v.endsWith("@" + today()) ? Integer.parseInt(v.substring(0, v.indexOf('@'))) : 0;
    }
}
