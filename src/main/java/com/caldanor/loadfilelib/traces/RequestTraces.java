package com.caldanor.loadfilelib.traces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The transfers still running, by tag, so that they can be cancelled.
 */
public class RequestTraces {

    private static final RequestTraces INSTANCE = new RequestTraces();
    private final Map<String, List<Call>> calls = new HashMap<>();

    public static RequestTraces getInstance() {
        return INSTANCE;
    }

    private RequestTraces() {
    }

    public synchronized void add(String tag, Call call) {
        List<Call> list = calls.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(tag, list);
        }
        list.add(call);
    }

    public synchronized void remove(String tag, Call call) {
        List<Call> list = calls.get(tag);
        if (list != null) {
            list.remove(call);
            if (list.isEmpty()) {
                calls.remove(tag);
            }
        }
    }

    /**
     * Cancels every transfer started under the tag.
     */
    public synchronized void cancel(String tag) {
        List<Call> list = calls.remove(tag);
        if (list != null) {
            for (Call call : list) {
                call.cancel();
            }
        }
    }

    public synchronized void cancelAll() {
        for (List<Call> list : calls.values()) {
            for (Call call : list) {
                call.cancel();
            }
        }
        calls.clear();
    }
}
