/*
 * Holds one mutable configuration snapshot, the kind ConfigHelper looks up by brand or type from a
 * holder, with public fields that callers read and write directly. A new instance starts from the
 * field initializers below, while the copy constructor takes every field from another instance.
 */
package app.config;

import java.util.Map;

/**
 * Mutable holder for configuration flags and values.
 */
public final class ConfigSettings {

    // ---------- numeric / int flags ----------
    public int retryCount        = 10;
    public int expireDays        = 7;

    // ---------- boolean toggles ----------
    public boolean enabled       = true;
    public boolean autoSave      = true;
    public boolean dirty         = false;

    // ---------- dynamic primitives ----------
    public long lastUpdate       = 0L;

    // ---------- object references ----------
    public ConfigState state     = new ConfigState();
    public String brand          = "";
    public String model          = "";
    public String remark         = "";
    public String note           = "";

    // ---------- fields without defaults ----------
    public boolean valid;
    public String ttl;
    public String source;
    public boolean loaded;
    public Map<String, String> options;
    public String extra;

    /** Copies every field from src. */
    public ConfigSettings(ConfigSettings src) {
        // Object fields such as state and options are assigned by reference, so the copy and src
        // share the same ConfigState and map, and a change made through either instance is seen by
        // both.
        this.state      = src.state;
        this.valid = src.valid;
        this.ttl        = src.ttl;
        this.source     = src.source;
        this.brand      = src.brand;
        this.model      = src.model;
        this.remark     = src.remark;
        this.note = src.note;
        this.loaded     = src.loaded;
        this.retryCount  = src.retryCount;
        this.expireDays  = src.expireDays;
        this.enabled     = src.enabled;
        this.autoSave = src.autoSave;
        this.dirty        = src.dirty;
        this.options      = src.options;
        this.extra = src.extra;
        this.lastUpdate  = src.lastUpdate;
    }
    /**
     * Keeps the initializers, for example retryCount 10 and expireDays 7; the fields without
     * defaults start as false or null.
     */
    public ConfigSettings() { }  // default ctor
}
