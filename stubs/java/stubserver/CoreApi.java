/*
 * Registers request handlers on the StubServer that read and change its shared JSON collections,
 * and reject a request by throwing Fail with code "1". Phone sign-in, password change and phone
 * change each check the captcha that sys/sms issued for that mobile, and sign-in creates a user
 * for an unknown phone. Settings and personal-data counter records are made on first lookup, with
 * every setting "1" and every counter 0. view gives a user without the password, plus like, follow
 * and fan counts and isFocus/isFriend relative to the asker. count raises one counter and stamps
 * its time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Kind;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

/**
 * Stub server handlers: sign-in, users, settings, config, personal-data counters, uploads, version,
 * and the friends and group members the IM stand-in reads and changes (im/relations, im/friend,
 * im/joingroup: stand-in only, the app calls none of them).
 */
class CoreApi {
    static final String[] SETTINGS = {"searchId", "searchPhone", "showId", "showQrCode", "showDynamicType", "showVideoType", "showLikeType"};
    static final String[] PROFILE = {"nickname", "avatar", "sex", "address", "signature"};

    static void register(StubServer s) {
        s.route("sys/sms", Kind.BOTH, r -> {
            String mobile = r.need("mobile", "请输入手机号");
            s.issueSms(mobile);
            return "验证码已发送";
        });
        s.route("sys/phoneLogin", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!s.takeSms(mobile, r.get("captcha"))) throw new Fail("1", "验证码错误");
            JsonObject u = s.first("users", o -> mobile.equals(str(o, "phone")));
            if (u == null) u = newUser(s, mobile);
            String name = str(u, "username");
            JsonObject out = view(s, name, name);
            out.addProperty("token", s.newToken(name));
            out.addProperty("userSig", "sig-" + Integer.toHexString(name.hashCode()));
            return out;
        });
        s.route("sys/logout", r -> {
            s.dropToken(r);
            return "退出成功";
        });
        s.route("sys/zhuxiao", Kind.BOTH, r -> {
            String me = s.tokenUser(r), id = r.need("id", "账号不能为空");
            if (me != null && !me.equals(id)) throw new Fail("1", "只能注销自己的账号");
            JsonObject u = s.user(id);
            if (u == null) throw new Fail("1", "账号不存在");
            String pw = r.need("password", "请输入密码");
            if (u.has("password") && !pw.equals(str(u, "password"))) throw new Fail("1", "密码错误");
            s.remove("users", o -> o == u);
            s.remove("follows", o -> id.equals(str(o, "userName")) || id.equals(str(o, "refId")));
            s.remove("friends", o -> id.equals(str(o, "userName")) || id.equals(str(o, "refId")));
            for (JsonObject g : s.find("groups", o -> true)) g.getAsJsonArray("members").remove(StubServer.json(id));
            s.dropUserTokens(id);
            return "注销成功";
        });
        s.route("sys/user/updatePassword", r -> {
            JsonObject u = s.user(r.user());
            String mobile = r.need("mobile", "请输入手机号"), pw = r.need("password", "请输入新密码");
            if (!mobile.equals(str(u, "phone"))) throw new Fail("1", "手机号不是本账号的");
            if (!s.takeSms(mobile, r.get("captcha"))) throw new Fail("1", "验证码错误");
            u.addProperty("password", pw);
            return "密码已修改";
        });
        s.route("sys/user/queryByUserName", r -> {
            r.check();
            return view(s, r.get("userName"), r.get("selfUserName"));
        });
        s.route("im/getuserbyid", r -> {
            String me = r.user(), name = r.get("username").isEmpty() ? r.get("userName") : r.get("username");
            JsonObject u = view(s, name, me);
            if (u == null) throw new Fail("1", "用户不存在");
            return u;
        });
        s.route("im/relations", r -> {
            String me = r.user();
            JsonArray friends = new JsonArray(), groups = new JsonArray();
            for (JsonObject f : s.find("friends", o -> me.equals(str(o, "userName")))) friends.add(str(f, "refId"));
            for (JsonObject g : s.find("groups", o -> member(o, me))) {
                groups.add(obj("groupId", str(g, "groupId"), "name", str(g, "name"), "avatar", str(g, "avatar")));
            }
            return obj("friends", friends, "groups", groups);
        });
        s.route("im/friend", r -> {
            String me = r.user(), who = r.need("refId", "refId");
            s.remove("friends", o -> me.equals(str(o, "userName")) && who.equals(str(o, "refId")));
            if (!"1".equals(r.get("delete"))) s.add("friends", obj("userName", me, "refId", who));
            return "操作成功";
        });
        s.route("im/joingroup", r -> {
            String me = r.user(), id = r.need("groupId", "groupId");
            JsonObject g = s.first("groups", o -> id.equals(str(o, "groupId")));
            if (g == null) throw new Fail("1", "群不存在");
            if (!member(g, me)) g.getAsJsonArray("members").add(me);
            return "已加入群聊";
        });
        s.route("sys/user/appEdit", r -> {
            String me = r.user();
            if (!r.get("username").isEmpty() && !r.get("username").equals(me)) throw new Fail("1", "只能修改自己的资料");
            JsonObject u = s.user(me);
            for (String k : PROFILE) {
                if (!r.p.containsKey(k) || r.get(k).equals(str(u, k))) continue;
                u.addProperty(k, r.get(k));
                count(s, me, k);
            }
            return view(s, me, me);
        });
        s.route("sys/user/realNameAuth", r -> {
            JsonObject u = s.user(r.user());
            String name = r.need("realName", "请输入真实姓名"), card = r.need("idCard", "请输入身份证号").toUpperCase();
            if (!idCardValid(card)) throw new Fail("1", "身份证号不正确");
            u.addProperty("realName", name);
            u.addProperty("state", "1");
            return "认证成功";
        });
        s.route("sys/user/changePhone", r -> {
            String me = r.user(), mobile = r.need("mobile", "请输入手机号");
            if (s.first("users", o -> mobile.equals(str(o, "phone"))) != null) throw new Fail("1", "该手机号已被使用");
            if (!s.takeSms(mobile, r.get("captcha"))) throw new Fail("1", "验证码错误");
            s.user(me).addProperty("phone", mobile);
            count(s, me, "phone");
            return view(s, me, me);
        });
        s.route("sys/user/queryUserOrGroup", r -> {
            String token = r.check(), me = token == null ? r.get("userName") : token, key = r.need("keyword", "请输入搜索内容");
            JsonArray users = new JsonArray(), groups = new JsonArray();
            for (JsonObject u : s.find("users", o -> key.equals(str(o, "username")) || key.equals(str(o, "phone")))) {
                JsonObject set = settings(s, str(u, "username"));
                boolean byId = key.equals(str(u, "username")) && !"0".equals(str(set, "searchId"));
                boolean byPhone = key.equals(str(u, "phone")) && !"0".equals(str(set, "searchPhone"));
                if (byId || byPhone) users.add(view(s, str(u, "username"), me));
            }
            for (JsonObject g : s.find("groups", o -> key.equals(str(o, "groupId")))) {
                JsonObject v = copy(g);
                v.remove("members");
                v.addProperty("isInGroup", String.valueOf(member(g, me)));
                groups.add(v);
            }
            return obj("user", users, "group", groups);
        });
        s.route("im/changesousuo", Kind.RAW, r -> {
            JsonObject u = s.user(r.user());
            u.addProperty("searchKey", r.need("searchKey", "searchKey"));
            return obj("code", 0, "msg", "设置成功", "result", str(u, "searchKey"));
        });
        s.route("sys/sysUserSetting/queryByUserName", r -> {
            r.user();
            return settings(s, r.need("userName", "userName"));
        });
        s.route("sys/sysUserSetting/edit", r -> {
            String me = r.user();
            JsonObject set = r.get("id").isEmpty() ? settings(s, r.name()) : s.byId("settings", r.get("id"));
            if (set == null) throw new Fail("1", "设置不存在");
            if (!me.equals(str(set, "userName"))) throw new Fail("1", "只能修改自己的设置");
            for (String k : SETTINGS) if (!r.get(k).isEmpty()) set.addProperty(k, r.get(k));
            return set;
        });
        s.route("sys/sysConfig/queryValueByNames", r -> {
            JsonObject out = new JsonObject();
            for (String name : r.get("itemNames").split(",")) {
                if (s.config().has(name.trim())) out.add(name.trim(), s.config().get(name.trim()));
            }
            return out;
        });
        s.route("system/userInfo/add", r -> count(s, r.user(), r.need("type", "type")));
        s.route("system/userInfo/queryById", r -> {
            r.user();
            return info(s, r.need("username", "username"));
        });
        s.route("system/articleInfo/list", r -> StubServer.page(r, s.find("articles", o -> true)));
        s.route("version/imVersion/getNew", r -> latestVersion(s));
        s.route("sys/common/upload", Kind.RAW, r -> {
            r.user();
            if (r.files.isEmpty()) throw new Fail("1", "请选择文件");
            StringBuilder urls = new StringBuilder();
            for (int i = 0; i < r.files.size(); i++) {
                if (i > 0) urls.append(',');
                urls.append(s.storeFile(r.files.get(i)[1], r.fileBytes.get(i)));
            }
            return StubServer.envelope(Kind.BOTH, true, "0", urls.toString(), urls.toString());
        });
        s.route("common/feedback/add", r -> {
            String me = r.user();
            if (r.get("content").isEmpty() && r.get("cause").isEmpty()) throw new Fail("1", "请填写内容");
            JsonObject f = obj("userName", me, "type", r.get("type"), "cause", r.get("cause"), "content", r.get("content"),
                    "picture1", r.get("picture1"), "phone", r.get("phone"), "refId", r.get("refId"));
            s.add("feedback", f);
            return "1".equals(r.get("type")) || r.get("type").isEmpty() ? "反馈已提交" : "举报已提交";
        });
        s.route("sys/dict/queryDictItem", r -> {
            r.user();
            JsonElement items = s.db.getAsJsonObject("dict").get(r.need("code", "code"));
            return items == null ? new JsonArray() : items;
        });
    }

    static JsonObject newUser(StubServer s, String mobile) {
        String name = s.id();
        JsonObject u = obj("username", name, "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "avatar", "", "sex", "0", "phone", mobile, "signature", "", "address", "", "state", "0", "status", "1",
                "levelId", "0", "inviteCode", "", "workNo", "8" + name, "allowType", 0, "pyqCover", "", "searchKey", "0");
        return s.add("users", u);
    }

    /** The version with the highest versionNum, or null when none is stored. */
    static JsonObject latestVersion(StubServer s) {
        JsonObject latest = null;
        for (JsonObject v : s.find("versions", o -> true)) if (latest == null || StubServer.num(v, "versionNum") > StubServer.num(latest, "versionNum")) latest = v;
        return latest;
    }

    /** A user's profile with counters and the flags relative to self; null for an unknown user. */
    static JsonObject view(StubServer s, String name, String self) {
        JsonObject u = copy(s.user(name));
        if (u == null) return null;
        u.remove("password");
        int likes = 0;
        for (JsonObject v : s.find("videos", o -> name.equals(str(o, "userName")))) likes += StubServer.num(v, "likeCnt");
        u.addProperty("likeCnt", String.valueOf(likes));
        u.addProperty("focusCnt", String.valueOf(s.find("follows", o -> name.equals(str(o, "userName"))).size()));
        u.addProperty("fansCnt", String.valueOf(s.find("follows", o -> name.equals(str(o, "refId"))).size()));
        u.addProperty("isFocus", String.valueOf(follows(s, self, name)));
        u.addProperty("isFriend", String.valueOf(s.first("friends", o -> self.equals(str(o, "userName")) && name.equals(str(o, "refId"))) != null));
        return u;
    }

    /** An 18-character resident ID number: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean idCardValid(String card) {
        if (!card.matches("\\d{17}[0-9X]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }

    static boolean follows(StubServer s, String who, String whom) {
        return s.first("follows", o -> who.equals(str(o, "userName")) && whom.equals(str(o, "refId"))) != null;
    }

    static boolean member(JsonObject group, String name) {
        return group.getAsJsonArray("members").contains(StubServer.json(name));
    }

    static JsonObject settings(StubServer s, String name) {
        JsonObject set = s.first("settings", o -> name.equals(str(o, "userName")));
        if (set != null) return set;
        set = obj("userName", name, "createBy", name);
        for (String k : SETTINGS) set.addProperty(k, "1");
        return s.add("settings", set);
    }

    /** The per-user counters of collected personal data. */
    static JsonObject info(StubServer s, String name) {
        JsonObject i = s.first("personInfo", o -> name.equals(str(o, "username")));
        if (i != null) return i;
        i = obj("username", name);
        for (String k : new String[]{"avatar", "nickname", "sex", "signature", "address", "phone", "location", "pic"}) {
            i.addProperty(k + "Num", 0);
            i.addProperty(k + "UpdateTime", "");
        }
        return s.add("personInfo", i);
    }

    /** Counts one collection of a kind of personal data (location, avatar, ...) for that user. */
    static JsonObject count(StubServer s, String name, String kind) {
        JsonObject i = info(s, name);
        if (!i.has(kind + "Num")) throw new Fail("1", "未知类型: " + kind);
        i.addProperty(kind + "Num", StubServer.num(i, kind + "Num") + 1);
        i.addProperty(kind + "UpdateTime", now());
        return i;
    }
}
