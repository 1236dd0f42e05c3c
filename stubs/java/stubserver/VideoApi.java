package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * Stub server handlers: short videos, their likes, collects, shares, views and comments, follows.
 * Video status: "1" waiting for review, "2" approved (shown in feeds), "3" refused, "4" taken down.
 * video/shortVideo/queryList type: "1" videos of userName, "2" videos userName liked, "3" videos
 * userName collected, "4" videos linked to groupId; others see a user's lists as that user's
 * privacy settings allow (showVideoType, showLikeType: "2" friends, "3" only me).
 */
class VideoApi {
    static void register(StubServer s) {
        s.route("video/shortVideo/queryRandomList", r -> {
            String me = r.user();
            List<JsonObject> rows = s.find("videos", v -> "2".equals(str(v, "status"))
                    && (!"2".equals(r.get("type")) || CoreApi.follows(s, me, str(v, "userName"))));
            return page(r, newest(rows), v -> view(s, v, me)).getAsJsonArray("records");
        });
        s.route("video/shortVideo/queryList", r -> {
            String me = r.user();
            List<JsonObject> rows;
            if (!r.get("videoId").isEmpty()) {
                JsonObject v = s.byId("videos", r.get("videoId"));
                if (v != null && !"2".equals(str(v, "status")) && !me.equals(str(v, "userName"))) throw new Fail("501", "该视频暂时无法观看");
                rows = v == null ? new ArrayList<>() : List.of(v);
            } else if (!r.get("keyword").isEmpty()) {
                String k = r.get("keyword");
                rows = newest(s.find("videos", v -> "2".equals(str(v, "status")) && (str(v, "about").contains(k) || nick(s, v).contains(k))));
            } else {
                String owner = r.get("userName"), type = r.get("type");
                boolean self = me.equals(owner);
                String allow = str(CoreApi.settings(s, owner), "2".equals(type) ? "showLikeType" : "showVideoType");
                boolean hidden = !self && ("3".equals(allow) || "2".equals(allow) && !(CoreApi.follows(s, me, owner) && CoreApi.follows(s, owner, me)));
                switch (type) {
                    case "1": rows = newest(s.find("videos", v -> owner.equals(str(v, "userName")) && (self || "2".equals(str(v, "status"))))); break;
                    case "2": rows = marked(s, "likes", owner, "1"); break;
                    case "3": rows = marked(s, "collects", owner, null); break;
                    case "4": rows = newest(s.find("videos", v -> "2".equals(str(v, "status")) && r.get("groupId").equals(str(v, "linkGroupId")))); break;
                    default: throw new Fail("1", "未知列表类型: " + type);
                }
                if (hidden && !"4".equals(type)) rows = new ArrayList<>();
            }
            return page(r, rows, v -> view(s, v, me));
        });
        s.route("video/shortVideo/add", r -> {
            String me = r.user();
            r.need("url", "请上传视频");
            JsonObject v = obj("about", r.get("about"), "cover", r.get("cover"), "url", r.get("url"), "addr", r.get("addr"),
                    "linkGroupId", r.get("linkGroupId"), "top", r.get("top"), "userName", me, "status", "2", "width", "", "heigh", "",
                    "likeCnt", "0", "commentsCnt", "0", "collectCnt", "0", "shareCnt", "0", "playCnt", "0");
            s.add("videos", v);
            return "发布成功";
        });
        s.route("video/shortVideo/delete", r -> {
            JsonObject v = own(s, "videos", r.need("id", "id"), r.user());
            s.remove("videos", o -> o == v);
            String id = str(v, "id");
            s.remove("comments", c -> id.equals(str(c, "videoId")));
            s.remove("likes", l -> id.equals(str(l, "videoId")));
            s.remove("collects", c -> id.equals(str(c, "refId")));
            return "删除成功";
        });
        s.route("video/like/add", r -> {
            String me = r.user(), type = r.need("type", "type"), ref = r.need("refId", "refId");
            JsonObject target = s.byId("1".equals(type) ? "videos" : "comments", ref);
            if (target == null) throw new Fail("1", "内容不存在");
            if (mark(s, "likes", me, ref, type) != null) return "已点赞";
            s.add("likes", obj("userName", me, "refId", ref, "type", type, "videoId", r.get("videoId")));
            bump(target, "likeCnt", 1);
            if ("1".equals(type)) FindApi.notify(s, str(target, "userName"), me, "TOPIC_VIDEO", "13", str(target, "id"), "", str(target, "cover"), str(target, "url"));
            return "点赞成功";
        });
        s.route("video/like/deleteByUserName", r -> {
            String me = r.user(), type = r.need("type", "type"), ref = r.need("refId", "refId");
            JsonObject like = mark(s, "likes", me, ref, type);
            if (like == null) return "未点赞";
            s.remove("likes", o -> o == like);
            bump(s.byId("1".equals(type) ? "videos" : "comments", ref), "likeCnt", -1);
            return "已取消点赞";
        });
        s.route("video/collect/add", r -> {
            String me = r.user(), ref = r.need("refId", "refId");
            JsonObject v = s.byId("videos", ref);
            if (v == null) throw new Fail("1", "视频不存在");
            if (mark(s, "collects", me, ref, null) != null) return "已收藏";
            s.add("collects", obj("userName", me, "refId", ref));
            bump(v, "collectCnt", 1);
            return "收藏成功";
        });
        s.route("video/collect/deleteByUserName", r -> {
            String me = r.user(), ref = r.need("refId", "refId");
            JsonObject c = mark(s, "collects", me, ref, null);
            if (c == null) return "未收藏";
            s.remove("collects", o -> o == c);
            bump(s.byId("videos", ref), "collectCnt", -1);
            return "已取消收藏";
        });
        s.route("common/share/add", r -> {
            String me = r.user();
            JsonObject v = s.byId("videos", r.need("refId", "refId"));
            s.add("shares", obj("userName", me, "refId", r.get("refId"), "content", r.get("content"), "dest", r.get("dest"), "type", r.get("type")));
            bump(v, "shareCnt", 1);
            return "分享成功";
        });
        s.route("video/lookVideoLog/add", r -> {
            String me = r.user();
            JsonObject v = s.byId("videos", r.need("videoId", "videoId"));
            if (v == null) throw new Fail("1", "视频不存在");
            s.add("lookLogs", obj("userName", me, "videoId", r.get("videoId"), "time", r.get("time"), "percentage", r.get("percentage"), "tab", r.get("tab")));
            if ("1".equals(r.get("tab"))) bump(v, "playCnt", 1);
            return "ok";
        });
        s.route("video/focus/add", r -> {
            String me = r.user(), who = r.need("refId", "refId");
            if (me.equals(who)) throw new Fail("1", "不能关注自己");
            if (s.user(who) == null) throw new Fail("1", "用户不存在");
            if (CoreApi.follows(s, me, who)) return "已关注";
            s.add("follows", obj("userName", me, "refId", who, "refVideoId", r.get("refVideoId")));
            return "关注成功";
        });
        s.route("video/focus/deleteByUserName", r -> {
            String me = r.user(), who = r.need("refId", "refId");
            return s.remove("follows", o -> me.equals(str(o, "userName")) && who.equals(str(o, "refId"))) > 0 ? "已取消关注" : "未关注";
        });
        s.route("video/focus/queryFocusList", r -> {
            r.user();
            String owner = r.need("userName", "userName");
            boolean fans = "2".equals(r.get("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : newest(s.find("follows", o -> owner.equals(str(o, fans ? "refId" : "userName"))))) {
                String other = str(f, fans ? "userName" : "refId");
                JsonObject u = s.user(other);
                if (u == null) continue;
                rows.add(obj("userName", other, "userNick", str(u, "nickname"), "userAvatar", str(u, "avatar"), "workNo", str(u, "workNo"),
                        "isFocus", String.valueOf(CoreApi.follows(s, owner, other)), "isFans", String.valueOf(CoreApi.follows(s, other, owner))));
            }
            return page(r, rows);
        });
        s.route("video/comments/queryList", r -> {
            String me = r.user(), ref = r.need("refId", "refId");
            boolean top = s.byId("videos", ref) != null;
            return page(r, newest(s.find("comments", o -> ref.equals(str(o, "refId")))), c -> {
                JsonObject v = comment(s, c, me);
                if (top) {
                    JsonArray replies = new JsonArray();
                    for (JsonObject rep : newest(s.find("comments", o -> str(c, "id").equals(str(o, "refId"))))) replies.add(comment(s, rep, me));
                    v.add("replyList", replies);
                }
                return v;
            });
        });
        s.route("video/comments/add", r -> {
            String me = r.user(), ref = r.need("refId", "refId"), content = r.need("content", "评论内容不能为空");
            JsonObject v = s.byId("videos", r.need("videoId", "videoId"));
            if (v == null) throw new Fail("1", "视频不存在");
            JsonObject parent = s.byId("comments", ref);
            if (s.byId("videos", ref) == null && parent == null) throw new Fail("1", "评论不存在");
            s.add("comments", obj("refId", ref, "videoId", str(v, "id"), "type", parent == null ? "1" : "2", "userName", me, "content", content, "likeCnt", "0"));
            bump(v, "commentsCnt", 1);
            String to = parent == null ? str(v, "userName") : str(parent, "userName");
            FindApi.notify(s, to, me, "TOPIC_VIDEO", parent == null ? "11" : "12", str(v, "id"), content, str(v, "cover"), str(v, "url"));
            return "评论成功";
        });
        s.route("video/comments/delete", r -> {
            String me = r.user();
            JsonObject c = s.byId("comments", r.need("id", "id"));
            if (c == null) throw new Fail("1", "评论不存在");
            JsonObject v = s.byId("videos", str(c, "videoId"));
            if (!me.equals(str(c, "userName")) && !me.equals(str(v, "userName"))) throw new Fail("1", "只能删除自己的评论");
            String id = str(c, "id");
            int n = s.remove("comments", o -> o == c || id.equals(str(o, "refId")));
            bump(v, "commentsCnt", -n);
            return "删除成功";
        });
    }

    /** A video as the viewer sees it: author's current name and avatar, flags relative to the viewer. */
    static JsonObject view(StubServer s, JsonObject v, String me) {
        JsonObject o = copy(v);
        JsonObject u = s.user(str(v, "userName"));
        String id = str(v, "id");
        o.addProperty("userNick", str(u, "nickname"));
        o.addProperty("userAvatar", str(u, "avatar"));
        o.addProperty("workNo", str(u, "workNo"));
        o.addProperty("isLike", String.valueOf(mark(s, "likes", me, id, "1") != null));
        o.addProperty("isCollect", String.valueOf(mark(s, "collects", me, id, null) != null));
        o.addProperty("isFocus", String.valueOf(CoreApi.follows(s, me, str(v, "userName"))));
        JsonObject g = s.first("groups", x -> str(x, "groupId").equals(str(v, "linkGroupId")) && !str(v, "linkGroupId").isEmpty());
        o.addProperty("linkGroupName", str(g, "name"));
        o.addProperty("isInGroup", String.valueOf(g != null && CoreApi.member(g, me)));
        o.addProperty("groupUserCount", g == null ? "0" : String.valueOf(g.getAsJsonArray("members").size()));
        return o;
    }

    static JsonObject comment(StubServer s, JsonObject c, String me) {
        JsonObject o = copy(c);
        JsonObject u = s.user(str(c, "userName"));
        o.addProperty("userNick", str(u, "nickname"));
        o.addProperty("userAvatar", str(u, "avatar"));
        o.addProperty("isLike", String.valueOf(mark(s, "likes", me, str(c, "id"), "2") != null));
        return o;
    }

    /** The like or collect record of user on ref (type null: any), or null. */
    static JsonObject mark(StubServer s, String kind, String user, String ref, String type) {
        return s.first(kind, o -> user.equals(str(o, "userName")) && ref.equals(str(o, "refId")) && (type == null || type.equals(str(o, "type"))));
    }

    /** Approved videos the user liked (type "1") or collected, newest mark first. */
    static List<JsonObject> marked(StubServer s, String kind, String user, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newest(s.find(kind, o -> user.equals(str(o, "userName")) && (type == null || type.equals(str(o, "type")))))) {
            JsonObject v = s.byId("videos", str(m, "refId"));
            if (v != null && "2".equals(str(v, "status"))) rows.add(v);
        }
        return rows;
    }

    static String nick(StubServer s, JsonObject v) { return str(s.user(str(v, "userName")), "nickname"); }

    /** Newest first by createTime, then by id. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).thenComparing(o -> num(o, "id")).reversed());
        return out;
    }

    static void bump(JsonObject o, String k, int by) {
        if (o != null) o.addProperty(k, String.valueOf(Math.max(0, num(o, k) + by)));
    }

    /** The record with that id, owned (field userName) by me, or a failure. */
    static JsonObject own(StubServer s, String kind, String id, String me) {
        JsonObject o = s.byId(kind, id);
        if (o == null) throw new Fail("1", "内容不存在");
        if (!me.equals(str(o, "userName"))) throw new Fail("1", "只能删除自己发布的内容");
        return o;
    }
}
