package com.brivetec.family.server;

import java.util.Map;

/** Part of the stand-in API server: one request's path, form fields and caller. */
public class Request {
    public final String path;
    /** Form fields (and query parameters) as sent; the app's blank key is "". */
    public final Map<String, String> params;
    /** The account named by the token header, or null. */
    public final Account account;

    Request(String path, Map<String, String> params, Account account) {
        this.path = path;
        this.params = params;
        this.account = account;
    }

    /** The field's value, "" when absent. */
    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
