// Part of the stand-in backend that replaces the EltaTro app's server, which can't be had: it
// runs in memory on a local port, and the app is pointed at it by its API URL setting.
// This file: an error answer, sent as {"message": "..."} with its HTTP status.
package com.eltatro.stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class ApiError extends RuntimeException {
    final int status;
    final Map<String, Object> body = new LinkedHashMap<>();

    ApiError(int status, String message) {
        super(message);
        this.status = status;
        body.put("message", message);
    }

    static ApiError bad(String message) {
        return new ApiError(400, message);
    }

    static ApiError unauthorized(String message) {
        return new ApiError(401, message);
    }

    static ApiError forbidden(String message) {
        return new ApiError(403, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, message);
    }

    static ApiError conflict(String message) {
        return new ApiError(409, message);
    }

    /** A blocked account: 403 with error "ACCOUNT_BLOCKED" and blocked true beside the message. */
    static ApiError blocked() {
        ApiError e = new ApiError(403, "This account has been blocked. Contact support to appeal.");
        e.body.put("error", "ACCOUNT_BLOCKED");
        e.body.put("blocked", true);
        return e;
    }
}
