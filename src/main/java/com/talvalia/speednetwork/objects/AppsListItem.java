/*
 * A value built by CleanerService's scan for each app with cache, then read by AppsListItemAdapter
 * for its label and icon; fields are set once in the constructor and only read afterwards.
 */
package com.talvalia.speednetwork.objects;

import android.graphics.drawable.Drawable;

/**
 * An installed app found by the cache scan: its label, icon and cache size in bytes.
 */
public class AppsListItem {
    private String applicationName;
    private Drawable applicationIcon;
    /**
     * Bytes, as the system's package stats report them; the scan only builds items whose size is
     * above zero.
     */
    private long cacheSize;

    public AppsListItem(String applicationName, Drawable applicationIcon, long cacheSize) {
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
