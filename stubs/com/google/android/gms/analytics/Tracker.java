package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Замена трекера Google Analytics (нет ни в одном реестре): хиты пишутся в лог вместо сервера
 */

public class Tracker {

    private static final String TAG = "Analytics";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&tid", trackingId);
        hit.put("&cd", screenName);
        hit.putAll(params);
        // Only logged; the real Tracker sends hits to Google Analytics.
        Log.i(TAG, "hit " + hit);
    }
}
