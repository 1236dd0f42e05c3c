package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Kind;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.str;

/**
 * Stub server handlers for the old request layer (demo/request: envelope success/code/message/result),
 * the web library (/tac/scores, /api/domains/action/whitelist) and the H5 pages under /h5/ that the
 * config values and the web screens open; a POST to a page opens a session and sets its cookie.
 */
class OldApi {
    static void register(StubServer s) {
        s.route("sys/appUpdate", Kind.OLD, r -> {
            JsonObject v = CoreApi.latestVersion(s);
            return obj("version", str(v, "versionNum"), "content", str(v, "versionContent"), "title", "发现新版本 " + str(v, "versionName"), "url", str(v, "url"));
        });
        s.route("sys/updateava", Kind.OLD, r -> setProfile(s, r, "avatar", "请上传头像"));
        s.route("sys/updatenickname", Kind.OLD, r -> setProfile(s, r, "nickname", "请输入昵称"));
        s.route("sys/geth5", Kind.OLD, r -> page(s, "guanyu"));
        s.route("sys/getyhxy", Kind.OLD, r -> page(s, "yonghuxieyi"));
        s.route("sys/getyyyszc", Kind.OLD, r -> page(s, "yinsitiaokuan"));
        s.route("sys/getshengming", Kind.OLD, r -> str(page(s, "shengming"), "content"));
        s.route("tac/scores", Kind.OLD, r -> {
            String app = r.need("appId", "appId"), score = r.need("score", "请选择评分");
            if (!score.matches("[1-5]")) throw new Fail("1", "评分无效");
            String who = s.tokenUser(r) == null ? r.get("userName") : s.tokenUser(r);
            s.remove("scores", o -> app.equals(str(o, "appId")) && who.equals(str(o, "userName")));
            s.add("scores", obj("appId", app, "appName", r.get("appName"), "score", score, "comment", r.get("comment").trim(), "userName", who));
            return "评价成功";
        });
        s.route("api/domains/action/whitelist", Kind.OLD, r -> {
            JsonArray hosts = new JsonArray();
            for (var h : s.list("whitelist")) hosts.add(h.getAsString().toLowerCase());
            return hosts;
        });
        s.route("h5/*", Kind.RAW, r -> {
            String name = r.path.substring(3).replaceFirst("\\.html?$", "");
            JsonObject p = s.db.getAsJsonObject("pages").getAsJsonObject(name);
            if (p == null) throw new Fail("404", "页面不存在");
            if ("POST".equals(r.method)) {
                String sid = UUID.randomUUID().toString().replace("-", "");
                s.add("sessions", obj("sid", sid, "userName", r.get("userName"), "page", name));
                r.cookie = "sid=" + sid + "; Path=/";
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + str(p, "title") + "</title></head><body><h3>"
                    + str(p, "title") + "</h3>" + str(p, "content") + "</body></html>";
        });
    }

    /** Sets one profile field of the user named by "username", counts it, and answers its new value. */
    static String setProfile(StubServer s, StubServer.Req r, String field, String missing) {
        JsonObject u = s.user(r.need("username", "username"));
        if (u == null) throw new Fail("1", "用户不存在");
        u.addProperty(field, r.need(field, missing));
        CoreApi.count(s, str(u, "username"), field);
        return str(u, field);
    }

    static JsonObject page(StubServer s, String name) {
        JsonObject p = s.db.getAsJsonObject("pages").getAsJsonObject(name);
        return obj("title", str(p, "title"), "content", str(p, "content"), "url", s.baseUrl() + "h5/" + name + ".html");
    }
}
