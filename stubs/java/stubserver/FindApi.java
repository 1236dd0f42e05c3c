package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Kind;
import static stubserver.StubServer.array;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * Stub server handlers: discover list and navigation, moments posts (a user's, paged) with their comments and likes,
 * interaction notices, collected chat messages, announcements.
 * Post comments ("pyComments"): type "0" comment (comId = parent for replies), "1" like.
 * Notices: type "1" comment, "2" reply, "3" like on a post (TOPIC_PYQ); "11"/"12"/"13" on a video (TOPIC_VIDEO).
 */
class FindApi {
    static void register(StubServer s) {
        s.route("common/find/list", r -> {
            r.user();
            List<JsonObject> rows = s.find("find", o -> (r.get("topic").isEmpty() || r.get("topic").equals(str(o, "topic")))
                    && (r.get("isShow").isEmpty() || r.get("isShow").equals(str(o, "isShow"))));
            rows.sort(Comparator.comparing((JsonObject o) -> num(o, "type")).thenComparing(o -> num(o, "sort")));
            return r.get("pageNo").isEmpty() ? obj("records", array(rows), "total", String.valueOf(rows.size())) : page(r, rows);
        });
        s.route("sys/navigation/list", Kind.RAW, r -> obj("code", 200, "message", "ok", "result", obj("records", s.list("navigation"))));
        s.route("im/findbanner", r -> {
            JsonObject u = s.user(r.name());
            return str(u, "pyqCover").isEmpty() ? str(s.config(), "pyq_background_image") : str(u, "pyqCover");
        });
        s.route("sys/annountCement/getAcList", r -> {
            r.user();
            return page(r, VideoApi.newest(s.find("announcements", o -> r.get("type").isEmpty() || r.get("type").equals(str(o, "type")))));
        });
        s.route("common/noticeMessage/queryAndMarkRead", r -> {
            String me = r.user(), topic = r.need("topic", "topic");
            return page(r, VideoApi.newest(s.find("notices", o -> me.equals(str(o, "toUser")) && topic.equals(str(o, "topic")))), e -> {
                e.addProperty("isRead", "1");
                JsonObject n = copy(e);
                JsonObject u = s.user(str(n, "userName"));
                n.addProperty("userNick", str(u, "nickname"));
                n.addProperty("avatar", str(u, "avatar"));
                return n;
            });
        });
        s.route("common/noticeMessage/queryByContentId", r -> {
            String me = r.user(), id = r.need("contentId", "contentId");
            if ("TOPIC_VIDEO".equals(r.get("topic"))) {
                JsonObject v = s.byId("videos", id);
                return obj("content", v == null ? null : VideoApi.view(s, v, me));
            }
            JsonObject p = s.byId("posts", id);
            return obj("content", p == null ? null : post(s, p, me));
        });
        s.route("im/getpylist", r -> {
            String me = r.user(), owner = r.name();
            return page(r, VideoApi.newest(s.find("posts", o -> owner.equals(str(o, "username")))), p -> post(s, p, me));
        });
        s.route("im/getcomentlist", r -> {
            r.user();
            String py = r.need("pyId", "pyId");
            JsonArray out = new JsonArray();
            for (JsonObject c : s.find("pyComments", o -> py.equals(str(o, "pyId")) && str(o, "comId").isEmpty())) {
                JsonObject v = pyComment(s, c);
                JsonArray replies = new JsonArray();
                if ("0".equals(str(c, "type"))) for (JsonObject rep : s.find("pyComments", o -> str(c, "id").equals(str(o, "comId")))) replies.add(pyComment(s, rep));
                v.add("reconment", replies);
                out.add(v);
            }
            return out;
        });
        s.route("im/addcoment", r -> {
            String me = r.user(), type = r.need("type", "type");
            JsonObject p = s.byId("posts", r.need("pyId", "pyId"));
            if (p == null) throw new Fail("1", "动态已删除");
            String py = str(p, "id");
            if ("1".equals(type)) {
                JsonObject like = s.first("pyComments", o -> py.equals(str(o, "pyId")) && "1".equals(str(o, "type")) && me.equals(str(o, "userId")));
                if (like != null) return str(like, "id");
            } else {
                r.need("coment", "评论内容不能为空");
            }
            String com = r.get("comId");
            if (!com.isEmpty() && s.byId("pyComments", com) == null) throw new Fail("1", "评论已删除");
            JsonObject c = s.add("pyComments", obj("pyId", py, "type", type, "coment", r.get("coment"), "userId", me,
                    "replyId", r.get("replyId"), "replyNickname", r.get("replyNickname"), "comId", com));
            String to = com.isEmpty() ? str(p, "username") : r.get("replyId").isEmpty() ? str(s.byId("pyComments", com), "userId") : r.get("replyId");
            notify(s, to, me, "TOPIC_PYQ", "1".equals(type) ? "3" : com.isEmpty() ? "1" : "2", py, r.get("coment"), str(p, "image"), str(p, "video"));
            return str(c, "id");
        });
        s.route("im/delcoment", r -> {
            String me = r.user();
            JsonObject c = s.byId("pyComments", r.need("id", "id"));
            if (c == null) throw new Fail("1", "评论已删除");
            JsonObject p = s.byId("posts", str(c, "pyId"));
            if (!me.equals(str(c, "userId")) && !me.equals(str(p, "username"))) throw new Fail("1", "只能删除自己的评论");
            String id = str(c, "id");
            s.remove("pyComments", o -> o == c || id.equals(str(o, "comId")));
            return "删除成功";
        });
        s.route("im/deletepy", r -> {
            String me = r.user();
            JsonObject p = s.byId("posts", r.need("id", "id"));
            if (p == null) throw new Fail("1", "动态已删除");
            if (!me.equals(str(p, "username"))) throw new Fail("1", "只能删除自己的动态");
            s.remove("posts", o -> o == p);
            s.remove("pyComments", o -> str(p, "id").equals(str(o, "pyId")));
            return "删除成功";
        });
        s.route("im/collect/list", r -> {
            String me = r.user();
            if (!r.get("userId").isEmpty() && !me.equals(r.get("userId"))) throw new Fail("1", "只能查看自己的收藏");
            return page(r, VideoApi.newest(s.find("collections", o -> me.equals(str(o, "userId")) && !"1".equals(str(o, "collectIsdelete")))));
        });
        s.route("im/collect/delete", r -> {
            String me = r.user();
            JsonObject c = s.byId("collections", r.need("id", "id"));
            if (c == null || !me.equals(str(c, "userId"))) throw new Fail("1", "收藏不存在");
            s.remove("collections", o -> o == c);
            return "删除成功";
        });
    }

    /** Records an interaction notice for user to (none for one's own actions). */
    static void notify(StubServer s, String to, String from, String topic, String type, String contentId, String content, String image, String video) {
        if (to.isEmpty() || to.equals(from)) return;
        s.add("notices", obj("toUser", to, "userName", from, "topic", topic, "type", type, "contentId", contentId,
                "content", content, "image", image, "video", video, "isRead", "0"));
    }

    /** A post with its author's profile, its counts and likeId = the viewer's like, if any. */
    static JsonObject post(StubServer s, JsonObject p, String me) {
        JsonObject o = copy(p);
        JsonObject u = s.user(str(p, "username"));
        String id = str(p, "id");
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("commentsCnt", String.valueOf(s.find("pyComments", c -> id.equals(str(c, "pyId")) && "0".equals(str(c, "type"))).size()));
        o.addProperty("likeCnt", String.valueOf(s.find("pyComments", c -> id.equals(str(c, "pyId")) && "1".equals(str(c, "type"))).size()));
        o.addProperty("likeId", str(s.first("pyComments", c -> id.equals(str(c, "pyId")) && "1".equals(str(c, "type")) && me.equals(str(c, "userId"))), "id"));
        return o;
    }

    static JsonObject pyComment(StubServer s, JsonObject c) {
        JsonObject o = copy(c);
        JsonObject u = s.user(str(c, "userId"));
        o.addProperty("type", num(c, "type"));
        o.addProperty("nickename", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        return o;
    }
}
