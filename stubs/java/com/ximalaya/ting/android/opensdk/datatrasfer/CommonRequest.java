package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.RelativeAlbums;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the audio content SDK (not served, and its server can't be had). It answers from
 * the catalogue that ships beside it (classpath resource xmly-catalogue.json): tracks of an album
 * sorted and paged, tracks and albums by id, the album browse list and related albums (other
 * albums sharing a tag, most shared tags first). Every answer reaches its callback later, on the
 * main thread, with lists that are never null and may be changed by the caller.
 */
public class CommonRequest {
    /**
     * No init or app secret is needed before a request here, unlike the SDK, whose CommonRequest
     * must be initialised with the app's secret first.
     */
    private static Catalogue catalogue;

    /** album_id, sort ("asc" by order number, "desc" reversed), page (from 1), count. */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callBack) {
        answer(callBack, () -> {
            Album album = album(longParam(params, "album_id"));
            List<Track> tracks = catalogue().tracksOf(album.getId());
            if ("desc".equals(params.get("sort"))) {
                Collections.reverse(tracks);
            }
            return new TrackList(page(tracks, params), tracks.size());
        });
    }

    /** album_id, contains_paid, page, count. */
    public static void getRelativeAlbums(Map<String, String> params, IDataCallBack<RelativeAlbums> callBack) {
        answer(callBack, () -> new RelativeAlbums(page(related(album(longParam(params, "album_id")), params), params)));
    }

    /** track_id, contains_paid, page, count: the albums related to the track's album. */
    public static void getRelativeAlbumsUseTrackId(Map<String, String> params, IDataCallBack<RelativeAlbums> callBack) {
        answer(callBack, () -> {
            Album album = album(track(longParam(params, "track_id")).getAlbumId());
            return new RelativeAlbums(page(related(album, params), params));
        });
    }

    /** ids: comma-separated track ids; the known ones come back in the order asked. */
    public static void getBatchTracks(Map<String, String> params, IDataCallBack<BatchTrackList> callBack) {
        answer(callBack, () -> {
            List<Track> tracks = new ArrayList<>();
            for (long id : idsParam(params)) {
                Track track = catalogue().tracks.get(id);
                if (track != null) {
                    tracks.add(track);
                }
            }
            return new BatchTrackList(tracks);
        });
    }

    /** ids: comma-separated album ids; the known ones come back in the order asked. */
    public static void getBatchAlbums(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        answer(callBack, () -> {
            List<Album> albums = new ArrayList<>();
            for (long id : idsParam(params)) {
                Album album = catalogue().albums.get(id);
                if (album != null) {
                    albums.add(album);
                }
            }
            return new AlbumList(albums, albums.size());
        });
    }

    /** page, count: the whole catalogue's albums in catalogue order. */
    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callBack) {
        answer(callBack, () -> {
            List<Album> albums = new ArrayList<>(catalogue().albums.values());
            return new AlbumList(page(albums, params), albums.size());
        });
    }

    private interface Query<T> {
        T run() throws RequestException;
    }

    private static class RequestException extends Exception {
        final int code;

        RequestException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The query runs on the caller's thread, reading the catalogue file on first use, where the
     * SDK does its network work off the caller's thread. If the catalogue can't be read, the
     * IllegalStateException is thrown straight to the caller instead of reaching onError, as the
     * SDK's failures do.
     */
    private static <T> void answer(final IDataCallBack<T> callBack, Query<T> query) {
        try {
            final T result = query.run();
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(result));
        } catch (final RequestException e) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onError(e.code, e.getMessage()));
        }
    }

    private static List<Album> related(final Album album, Map<String, String> params) {
        boolean containsPaid = !"false".equals(params.get("contains_paid"));
        List<Album> related = new ArrayList<>();
        for (Album other : catalogue().albums.values()) {
            if (other.getId() != album.getId() && (containsPaid || !other.isPaid()) && shared(album, other) > 0) {
                related.add(other);
            }
        }
        related.sort(Comparator.comparingInt((Album other) -> -shared(album, other)));
        return related;
    }

    private static int shared(Album a, Album b) {
        int n = 0;
        for (String tag : a.getTags()) {
            if (b.getTags().contains(tag)) {
                n++;
            }
        }
        return n;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> params) throws RequestException {
        int page = intParam(params, "page", 1);
        int count = intParam(params, "count", 20);
        if (page < 1 || count < 1) {
            throw new RequestException(400, "page and count start at 1");
        }
        long from = (long) (page - 1) * count;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
    }

    private static Album album(long id) throws RequestException {
        Album album = catalogue().albums.get(id);
        if (album == null) {
            throw new RequestException(404, "no album " + id);
        }
        return album;
    }

    private static Track track(long id) throws RequestException {
        Track track = catalogue().tracks.get(id);
        if (track == null) {
            throw new RequestException(404, "no track " + id);
        }
        return track;
    }

    private static long longParam(Map<String, String> params, String name) throws RequestException {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            throw new RequestException(400, name + " must be a number: " + params.get(name));
        }
    }

    private static int intParam(Map<String, String> params, String name, int missing) throws RequestException {
        return params.get(name) == null ? missing : (int) longParam(params, name);
    }

    private static List<Long> idsParam(Map<String, String> params) throws RequestException {
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(params.get("ids")).split(",")) {
            try {
                ids.add(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new RequestException(400, "ids must be numbers: " + params.get("ids"));
            }
        }
        return ids;
    }

    private static synchronized Catalogue catalogue() {
        if (catalogue == null) {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            try (Reader in = new InputStreamReader(
                    CommonRequest.class.getClassLoader().getResourceAsStream("xmly-catalogue.json"), StandardCharsets.UTF_8)) {
                catalogue = gson.fromJson(in, Catalogue.class).index();
            } catch (Exception e) {
                throw new IllegalStateException("xmly-catalogue.json can't be read", e);
            }
        }
        return catalogue;
    }

    /** The catalogue file: albums and tracks, indexed by id once read. */
    private static class Catalogue {
        List<Album> albumList = new ArrayList<>();
        List<Track> trackList = new ArrayList<>();
        transient Map<Long, Album> albums = new LinkedHashMap<>();
        transient Map<Long, Track> tracks = new LinkedHashMap<>();

        Catalogue index() {
            albums = new LinkedHashMap<>();
            tracks = new LinkedHashMap<>();
            for (Album album : albumList) {
                albums.put(album.getId(), album);
            }
            for (Track track : trackList) {
                track.setAlbum(new SubordinatedAlbum(albums.get(track.getAlbumId())));
                tracks.put(track.getDataId(), track);
            }
            return this;
        }

        /** The album's tracks by order number. */
        List<Track> tracksOf(long albumId) {
            List<Track> list = new ArrayList<>();
            for (Track track : tracks.values()) {
                if (track.getAlbumId() == albumId) {
                    list.add(track);
                }
            }
            list.sort(Comparator.comparingInt(Track::getOrderNum));
            return list;
        }
    }
}
