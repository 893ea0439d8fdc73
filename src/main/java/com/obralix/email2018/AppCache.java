package com.obralix.email2018;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the app: local paths of downloaded inline images by Content-ID.
 */
public class AppCache {
    private static final AppCache instance = new AppCache();
    private final Map<String, String> inlinePaths = new HashMap<>();

    public static AppCache getInstance() {
        return instance;
    }

    public Map<String, String> getInlinePaths() {
        return inlinePaths;
    }
}
