package com.dralatec.traceback.webview;

/** A failed HTTP request as ResultCallback receives it: the response status. */
final class RequestFailure {
    final Status status;

    RequestFailure(int code) {
        this.status = new Status(code);
    }

    /** The HTTP status of the response; -1 when no response came. */
    static final class Status {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }
}
