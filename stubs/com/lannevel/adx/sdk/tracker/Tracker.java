/*
 * Stand-in for the maker's ADX SDK tracker: records each event it is handed and logs it, where the
 * real one sends it to the maker's server.
 */
package com.lannevel.adx.sdk.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private final List<Map<String, String>> events = new ArrayList<>();

    /** Records the event, its name under the key "event" and its fields beside it. */
    public synchronized void track(String event, Map<String, String> fields) {
        Map<String, String> recorded = new LinkedHashMap<>(fields);
        recorded.put("event", event);
        events.add(recorded);
        Log.d("ADX_TRACKER", recorded.toString());
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<Map<String, String>> getEvents() {
        return new ArrayList<>(events);
    }
}
