// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: media/upload (multipart), GET media/{name}, and the chunked uploads/...
// sessions that UploadClient drives (PUT uploads/{id}?offset=N, GET uploads/{id}, POST .../complete).
package com.eltatro.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class MediaRoutes {

    static final int MAX_UPLOAD_BYTES = 200 * 1024 * 1024;

    private MediaRoutes() {}

    static void register(HttpCore http) {
        http.add("POST", "media/upload", MediaRoutes::upload);
        http.add("GET", "media/{name}", MediaRoutes::serve);
        http.add("POST", "uploads", MediaRoutes::startUpload);
        http.add("GET", "uploads/{id}", c -> status(session(c)));
        http.add("PUT", "uploads/{id}", MediaRoutes::chunk);
        http.add("POST", "uploads/{id}/complete", MediaRoutes::complete);
    }

    /** Keeps the bytes and returns the URL under this server that serves them. */
    static String store(Store store, byte[] bytes, String contentType, String fileName) {
        String type = contentType == null ? "application/octet-stream" : contentType;
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') > 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        } else if (type.startsWith("image/jpeg")) {
            ext = ".jpg";
        } else if (type.startsWith("image/png")) {
            ext = ".png";
        } else if (type.startsWith("video/mp4")) {
            ext = ".mp4";
        }
        if (!ext.matches("\\.[a-z0-9]{1,8}")) ext = "";
        String name = store.newId("f") + ext;
        Store.Media m = new Store.Media();
        m.bytes = bytes;
        m.contentType = type;
        store.media.put(name, m);
        return store.baseUrl + "media/" + name;
    }

    private static Object serve(HttpCore.Ctx c) {
        Store.Media m = c.store.media.get(c.p("name"));
        if (m == null) throw ApiError.notFound("No such file");
        HttpCore.Raw r = new HttpCore.Raw(200, m.contentType, m.bytes);
        r.headers.put("Cache-Control", "public, max-age=86400");
        return r;
    }

    // ── one-shot multipart upload ──

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String param(String header, String name) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = p.substring(name.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    /** Takes the first part with a file name (or the first part) of a multipart/form-data body. */
    private static Object upload(HttpCore.Ctx c) {
        c.me();
        String type = c.req.header("Content-Type");
        String boundary = type == null ? null : param(type, "boundary");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || boundary == null) {
            throw ApiError.bad("Expected a multipart/form-data body");
        }
        byte[] body = c.req.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        byte[] chosen = null;
        String chosenType = null;
        String chosenName = null;
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, headerEnd, start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd));
            String disposition = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) disposition = line.substring(20).trim();
                if (lower.startsWith("content-type:")) partType = line.substring(13).trim();
            }
            String fileName = disposition == null ? null : param(disposition, "filename");
            if (chosen == null || (fileName != null && chosenName == null)) {
                chosen = data;
                chosenType = partType;
                chosenName = fileName;
            }
            if (fileName != null) break;
            pos = next;
        }
        if (chosen == null || chosen.length == 0) throw ApiError.bad("The upload holds no file");
        if (chosen.length > MAX_UPLOAD_BYTES) throw new ApiError(413, "File is too large");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("url", store(c.store, chosen, chosenType, chosenName));
        return r;
    }

    // ── chunked upload sessions ──

    private static String first(JsonObject o, Map<String, String> query, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            if (query.get(k) != null) return query.get(k);
        }
        return null;
    }

    /** POST uploads with {fileName, contentType, size} (JSON body or query) opens a session. */
    private static Object startUpload(HttpCore.Ctx c) {
        Store.User me = c.me();
        JsonObject o = null;
        String text = new String(c.req.body, StandardCharsets.UTF_8);
        if (!text.isBlank()) {
            try {
                o = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw ApiError.bad("Malformed JSON body");
            }
        }
        Store.Upload u = new Store.Upload();
        u.id = c.store.newId("up");
        u.ownerId = me.id;
        u.fileName = first(o, c.req.query, "fileName", "filename", "name");
        u.contentType = first(o, c.req.query, "contentType", "mimeType", "type");
        String size = first(o, c.req.query, "size", "totalSize", "totalBytes", "length");
        if (size == null) size = c.req.header("X-Upload-Length");
        try {
            u.size = size == null ? null : Long.valueOf(size.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad("size must be a whole number");
        }
        if (u.size != null && (u.size <= 0 || u.size > MAX_UPLOAD_BYTES)) throw ApiError.bad("size is out of range");
        c.store.uploads.put(u.id, u);
        return status(u);
    }

    private static Store.Upload session(HttpCore.Ctx c) {
        Store.User me = c.me();
        Store.Upload u = c.store.uploads.get(c.p("id"));
        if (u == null || !u.ownerId.equals(me.id)) throw ApiError.notFound("Upload session not found");
        return u;
    }

    private static Map<String, Object> status(Store.Upload u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uploadId", u.id);
        r.put("received", u.data.size());
        r.put("size", u.size);
        r.put("url", u.url);
        r.put("complete", u.url != null);
        return r;
    }

    private static Object chunk(HttpCore.Ctx c) {
        Store.Upload u = session(c);
        String offsetText = c.q("offset");
        long offset;
        try {
            offset = offsetText == null ? u.data.size() : Long.parseLong(offsetText);
        } catch (NumberFormatException e) {
            throw ApiError.bad("offset must be a whole number");
        }
        if (u.url != null) throw conflict("Upload is already complete", u);
        if (!c.store.refusedChunks.isEmpty()) {
            int status = c.store.refusedChunks.remove(0);
            if (status == 409) throw conflict("Offset " + offset + " does not match the bytes received", u);
            throw new ApiError(status, "Chunk refused");
        }
        if (offset != u.data.size()) throw conflict("Offset " + offset + " does not match the " + u.data.size() + " bytes received", u);
        byte[] bytes = c.req.body;
        if (u.size != null && offset + bytes.length > u.size) throw ApiError.bad("More bytes than the declared size");
        if (offset + bytes.length > MAX_UPLOAD_BYTES) throw new ApiError(413, "File is too large");
        u.data.write(bytes, 0, bytes.length);
        if (u.size != null && u.data.size() == u.size) finish(c.store, u);
        return status(u);
    }

    private static Object complete(HttpCore.Ctx c) {
        Store.Upload u = session(c);
        if (u.url == null) {
            if (u.data.size() == 0) throw ApiError.bad("Nothing was uploaded");
            if (u.size != null && u.data.size() != u.size) {
                throw conflict("Upload is incomplete: " + u.data.size() + " of " + u.size + " bytes", u);
            }
            finish(c.store, u);
        }
        return status(u);
    }

    private static void finish(Store store, Store.Upload u) {
        u.size = (long) u.data.size();
        u.url = store(store, u.data.toByteArray(), u.contentType, u.fileName);
    }

    private static ApiError conflict(String message, Store.Upload u) {
        ApiError e = ApiError.conflict(message);
        e.body.put("received", u.data.size());
        return e;
    }
}
