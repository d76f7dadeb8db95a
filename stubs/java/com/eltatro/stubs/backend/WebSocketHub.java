// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: the notification WebSocket (/ws/notifications), server side of RFC 6455:
// handshake, text frames, masked client frames, ping/pong and close. No extensions are agreed.
package com.eltatro.stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each user's open notification sockets. accept registers a socket after a token check, and
 * it is dropped when its read loop ends. send and closeUser write from other threads, so frame
 * writes are synchronized per connection.
 */
final class WebSocketHub {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static final class Conn {
        final Socket socket;
        final OutputStream out;

        Conn(Socket socket, OutputStream out) {
            this.socket = socket;
            this.out = out;
        }

        synchronized void frame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            int n = payload.length;
            if (n < 126) {
                out.write(n);
            } else if (n < 65536) {
                out.write(126);
                out.write(n >>> 8);
                out.write(n & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) n >>> (8 * i)) & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    private final Map<String, List<Conn>> byUser = new ConcurrentHashMap<>();

    /** Sends a text message to every open socket of the user; closed sockets are dropped. */
    void send(String userId, String text) {
        List<Conn> conns = byUser.get(userId);
        if (conns == null) return;
        for (Conn c : conns) {
            try {
                c.frame(0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                conns.remove(c);
                HttpCore.closeQuietly(c.socket);
            }
        }
    }

    int openSockets(String userId) {
        List<Conn> conns = byUser.get(userId);
        return conns == null ? 0 : conns.size();
    }

    void closeUser(String userId) {
        List<Conn> conns = byUser.remove(userId);
        if (conns == null) return;
        for (Conn c : conns) {
            try {
                c.frame(0x8, new byte[] {0x03, (byte) 0xE8});
            } catch (IOException ignored) {
            }
            HttpCore.closeQuietly(c.socket);
        }
    }

    void closeAll() {
        for (String userId : new ArrayList<>(byUser.keySet())) closeUser(userId);
    }

    /** Handles an upgrade request on the path /ws/notifications (or /api/ws/notifications). */
    void accept(Socket socket, InputStream in, OutputStream out, HttpCore.Request req, Store store) throws IOException {
        String path = req.path;
        String key = req.header("Sec-WebSocket-Key");
        // Neither the request method nor Sec-WebSocket-Version is checked, though RFC 6455 has the
        // server refuse versions other than 13.
        if (!path.equals("/ws/notifications") && !path.equals("/api/ws/notifications")) {
            reject(out, 404, "No WebSocket at " + path, store);
            return;
        }
        if (key == null) {
            reject(out, 400, "Sec-WebSocket-Key is missing", store);
            return;
        }
        String token = null;
        String auth = req.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) token = auth.substring(7).trim();
        if (token == null) token = req.query.get("token");
        Store.User user;
        try {
            synchronized (store) {
                user = store.authenticate(token);
            }
        } catch (ApiError e) {
            reject(out, e.status, e.getMessage(), store);
            return;
        }
        String accept;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            accept = Base64.getEncoder().encodeToString(sha1.digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Conn conn = new Conn(socket, out);
        byUser.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(conn);
        System.out.println("[stub-backend] WebSocket open for user " + user.id);
        try {
            readFrames(in, conn);
        } finally {
            List<Conn> conns = byUser.get(user.id);
            if (conns != null) conns.remove(conn);
        }
    }

    private static void reject(OutputStream out, int status, String message, Store store) throws IOException {
        byte[] body = store.gson.toJson(Collections.singletonMap("message", message)).getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + " " + HttpCore.reason(status) + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Reads client frames until close: answers ping with pong and close with close; text is ignored. */
    private static void readFrames(InputStream in, Conn conn) throws IOException {
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
            }
            // Frames over 1 << 20 bytes (1 MiB) end the connection, far below the 63-bit length
            // RFC 6455 allows.
            if (len > 1 << 20) throw new IOException("frame too large");
            // Unmasked client frames are read as they are, where RFC 6455 has the server close the
            // connection. FIN and the reserved bits are not looked at, so continuation frames are
            // skipped like text.
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) len);
            if (payload.length != len) return;
            if (mask != null) {
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            }
            if (opcode == 0x8) {
                conn.frame(0x8, payload.length >= 2 ? new byte[] {payload[0], payload[1]} : new byte[0]);
                return;
            }
            if (opcode == 0x9) conn.frame(0xA, payload);
        }
    }
}
