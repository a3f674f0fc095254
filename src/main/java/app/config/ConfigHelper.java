package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.json.DeviceUtils;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Static helpers for building config tags and keys and for looking up
 * {@link app.config.ConfigSettings} snapshots.
 *
 * <ul>
 *     <li>{@link #getInstance()} returns the instance cached from {@link SdkHolder}</li>
 *     <li>{@link #getState(String, String)} maps a key‑value pair to a {@link app.config.ConfigState}</li>
 *     <li>{@link #buildTag(String, String, String)} assembles a tag</li>
 *     <li>{@link #getConfig(String, String)} pulls a raw snapshot via {@link app.config.CacheManager}</li>
 * </ul>
 */
public abstract class ConfigHelper {

    public static BehaviorSubject
            instance;

    /* ------------------------------------------------------------------
       public API                                                        */
    /** lazily cached from the SDK singleton */
    public static synchronized BehaviorSubject
    getInstance() {
        if (instance == null) {
            instance = SdkHolder.instance.tagLogger;
        }
        return instance;
    }

    /**
     * Build a tag from (category, brand, model).
     * When <code>category</code> is "_default_config_tag",
     * the brand is left out of the tag.
     */
    public static String buildTag(String category,
                                  String brand,
                                  String model) {
        return "_default_config_tag".equals(category)
                ? DeviceUtils.concat(
                "_default_config_tag#", model)
                : category + "-" + brand + "#" + model;
    }

    /** create storage key (category or category‑brand) */
    public static String toKey(String category, String brand) {
        return "_default_config_tag".equals(category)
                ? category
                : DeviceUtils.concatStrings(category, "-", brand);
    }

    /* ------------------------------------------------------------------
       business helpers                                                  */
    public static ConfigState getState(String category, String brand) {
        ConfigHolder h = (ConfigHolder) CacheManager.getInstance().holders.get(category);
        ConfigSettings cfg = (h == null) ? null : h.getConfig(brand);
        return (cfg == null) ? null : cfg.state;
    }

    public static String getDefaultName() {
        AppInfo info = CacheManager.getInstance().appInfo;
        return TextUtils.isEmpty(info.displayName) ? info.name : info.displayName;
    }

    /**
     * For type "alltype" returns the "oper" snapshot, falling back to "maint".
     *
     * @return snapshot or <code>null</code> when not present
     */
    public static ConfigSettings getConfig(String category, String type) {
        ConfigHolder holder = (ConfigHolder) CacheManager.getInstance().holders.get(category);
        if (holder == null) return null;

        if ("alltype".equals(type)) {
            ConfigSettings s = holder.getConfig("oper");
            return s != null ? s : holder.getConfig("maint");
        }
        return holder.getConfig(type);
    }

    public static Context getContext() {
        return CacheManager.getInstance().appInfo.context;
    }
}
