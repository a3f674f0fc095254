package app.config;

public final class SdkHolder {
    public static final SdkHolder instance = new SdkHolder();
    /**
     * isInitialized reports true only once this is non-null.
     */
    public androidx.appcompat.widget.g tagLogger = null;
}
