// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: a small HTTP/1.1 server on plain sockets, its routing table and the
// per-request context the routes use. Plain sockets let the WebSocket take over a connection.
package com.eltatro.stubs.backend;

import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpCore {

    interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    /** A response that is not JSON-serialised: status, content type, bytes and extra headers. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final class Request {
        String method, path, version;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** What a route sees: path and query parameters, the body and the caller. */
    static final class Ctx {
        final Store store;
        final Request req;
        final Map<String, String> params;

        Ctx(Store store, Request req, Map<String, String> params) {
            this.store = store;
            this.req = req;
            this.params = params;
        }

        String p(String name) {
            return params.get(name);
        }

        String q(String name) {
            return Store.trim(req.query.get(name));
        }

        int qInt(String name, int def) {
            String v = q(name);
            try {
                return v == null ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw ApiError.bad(name + " must be a whole number");
            }
        }

        Double qDouble(String name) {
            String v = q(name);
            try {
                return v == null ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw ApiError.bad(name + " must be a number");
            }
        }

        double qDoubleRequired(String name) {
            Double v = qDouble(name);
            if (v == null) throw ApiError.bad(name + " is required");
            return v;
        }

        Boolean qBool(String name) {
            String v = q(name);
            return v == null ? null : Boolean.valueOf(v);
        }

        <T> T body(Class<T> type) {
            String text = new String(req.body, StandardCharsets.UTF_8);
            if (text.isBlank()) throw ApiError.bad("A JSON request body is required");
            try {
                T value = store.gson.fromJson(text, type);
                if (value == null) throw ApiError.bad("A JSON request body is required");
                return value;
            } catch (JsonParseException e) {
                throw ApiError.bad("Malformed JSON body: " + e.getMessage());
            }
        }

        String bearer() {
            String h = req.header("Authorization");
            if (h != null && h.regionMatches(true, 0, "Bearer ", 0, 7)) return h.substring(7).trim();
            return null;
        }

        /** The signed-in caller, or an error answer (401 / 403). */
        Store.User me() {
            return store.authenticate(bearer());
        }

        /** The caller when a valid token came along, else null (for routes guests may call). */
        Store.User meOrNull() {
            try {
                return bearer() == null ? null : me();
            } catch (ApiError e) {
                return null;
            }
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String[] segs) {
            if (segs.length != parts.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    // A "{name}" part binds its decoded segment: "products/{id}/view" against
                    // products/42/view gives id=42.
                    params.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                } else if (!parts[i].equals(segs[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend-conn");
        t.setDaemon(true);
        return t;
    });
    private ServerSocket server;
    private volatile boolean running;
    /** False while the server is cut off: every connection is dropped before it is answered. */
    volatile boolean reachable = true;

    HttpCore(Store store) {
        this.store = store;
    }

    /** Adds a route under /api/; a pattern such as "products/{id}/view". Earlier routes win. */
    void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "stub-backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : sockets) closeQuietly(s);
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                sockets.add(s);
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (running) {
                Request req = readRequest(in, out);
                // While the server is unreachable, a request is read and then the connection
                // closes with no response.
                if (req == null || !reachable) return;
                if ("websocket".equalsIgnoreCase(req.header("Upgrade"))) {
                    socket.setSoTimeout(0);
                    store.hub.accept(socket, in, out, req, store);
                    return;
                }
                Raw res = dispatch(req);
                // HTTP/1.0 connections close after every response, even when the client asks for
                // keep-alive; under 1.1 only a Connection value equal to close, in any case, ends
                // the loop.
                boolean close = "close".equalsIgnoreCase(req.header("Connection")) || "HTTP/1.0".equals(req.version);
                write(out, res, close, "HEAD".equals(req.method));
                if (close) return;
            }
        } catch (SocketException | SocketTimeoutException ignored) {
            // client went away, stayed idle too long, or the server stopped
        } catch (IOException e) {
            if (running) System.out.println("[stub-backend] connection error: " + e);
        } finally {
            sockets.remove(socket);
            closeQuietly(socket);
        }
    }

    /** Cuts the server off (or restores it); cutting it off also drops the open connections. */
    void setReachable(boolean value) {
        reachable = value;
        if (!value) {
            for (Socket s : sockets) closeQuietly(s);
        }
    }

    static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ── Reading a request ──

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') buf.write(b);
            if (buf.size() > 65536) throw new IOException("header line too long");
        }
        if (b == -1 && buf.size() == 0) return null;
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] data = in.readNBytes(n);
        if (data.length != n) throw new IOException("body ended early");
        return data;
    }

    private static Request readRequest(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        if (line == null) return null;
        String[] first = line.split(" ");
        // A malformed request line drops the connection with no 400 response.
        if (first.length < 3) throw new IOException("bad request line: " + line);
        Request req = new Request();
        req.method = first[0].toUpperCase(Locale.ROOT);
        req.version = first[2];
        String target = first[1];
        int qm = target.indexOf('?');
        req.path = qm < 0 ? target : target.substring(0, qm);
        if (qm >= 0) {
            for (String pair : target.substring(qm + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                req.query.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                // A repeated header keeps only its last value, unlike HTTP, which treats repeated
                // fields as one comma-separated list.
                req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(req.header("Expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        // Only a Transfer-Encoding of exactly chunked is unchunked; any other value falls through
        // to Content-Length.
        if ("chunked".equalsIgnoreCase(req.header("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) throw new IOException("chunked body ended early");
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    while ((h = readLine(in)) != null && !h.isEmpty()) {
                        // trailers are ignored
                    }
                    break;
                }
                body.write(readFully(in, n));
                readLine(in);
            }
            req.body = body.toByteArray();
        } else if (req.header("Content-Length") != null) {
            req.body = readFully(in, Integer.parseInt(req.header("Content-Length").trim()));
        }
        return req;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ── Routing ──

    Raw dispatch(Request req) {
        try {
            if (!req.path.startsWith("/api/")) throw ApiError.notFound("No route " + req.path);
            String rel = req.path.substring(5);
            while (rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);
            String[] raw = rel.split("/");
            String[] segs = new String[raw.length];
            for (int i = 0; i < raw.length; i++) segs[i] = decode(raw[i]);
            String method = "HEAD".equals(req.method) ? "GET" : req.method;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> params = r.match(segs);
                if (params == null) continue;
                pathKnown = true;
                if (!r.method.equals(method)) continue;
                // Handler calls from different connections run one at a time under the Store's
                // lock.
                synchronized (store) {
                    Object result = r.handler.handle(new Ctx(store, req, params));
                    if (result == null) return new Raw(204, null, new byte[0]);
                    if (result instanceof Raw) return (Raw) result;
                    return json(200, store.gson.toJson(result));
                }
            }
            // This 405 carries no Allow header, unlike RFC 9110, which requires one listing the
            // allowed methods.
            if (pathKnown) throw new ApiError(405, "Method " + req.method + " not allowed on " + req.path);
            throw ApiError.notFound("No route " + req.method + " " + req.path);
        } catch (ApiError e) {
            Raw res = json(e.status, store.gson.toJson(e.body));
            if (e.status == 401) res.headers.put("WWW-Authenticate", "Bearer");
            return res;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return json(500, store.gson.toJson(Collections.singletonMap("message", "Internal error: " + e)));
        }
    }

    static Raw json(int status, String json) {
        return new Raw(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    // ── Writing a response ──

    private static void write(OutputStream out, Raw res, boolean close, boolean head) throws IOException {
        StringBuilder sb = new StringBuilder();
        // No Date header is written, unlike RFC 9110, which has an origin server with a clock send
        // one.
        sb.append("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        boolean noBody = res.status == 204 || res.status == 304;
        if (res.contentType != null && !noBody) sb.append("Content-Type: ").append(res.contentType).append("\r\n");
        if (!noBody) sb.append("Content-Length: ").append(res.body.length).append("\r\n");
        for (Map.Entry<String, String> e : res.headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        if (close) sb.append("Connection: close\r\n");
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!noBody && !head) out.write(res.body);
        out.flush();
    }

    static String reason(int status) {
        switch (status) {
            case 101: return "Switching Protocols";
            case 200: return "OK";
            case 204: return "No Content";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 413: return "Payload Too Large";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }
}
