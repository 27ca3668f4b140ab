package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Замена построителей хитов Google Analytics (нет ни в одном реестре)
 */

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
