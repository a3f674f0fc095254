package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

/**
 * Wraps {@link InputContentInfo}, falling back to plain fields below API level 25.
 */
public final class InputContentInfoCompat {

    /**
     * Holds an {@link InputContentInfo}.
     *
     * @param contentUri  content URI to be exported from the input method to the receiving
     *                    application. Must not be {@code null}.
     * @param description metadata of content. Can be {@code null}.
     * @param linkUri     an optional Uri that links to the original source of the content submitted
     *                    by the input method. Can be {@code null}.
     */
    public InputContentInfoCompat(Uri contentUri, ClipDescription description,
                                  Uri linkUri) {
        // From API 25 a platform InputContentInfo backs the object; below that the three values
        // are kept in plain fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {
            impl = new InputContentInfoBase(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing Api25 impl as is; the connection wrapper uses this for incoming platform
     * objects.
     */
    public InputContentInfoCompat(InputContentInfoApi25 impl) {
        this.impl = impl;
    }

    public final InputContentInfoImpl impl;

    /**
     * Fallback below API 25: requestPermission does nothing and getInfoObject returns null, so
     * callers cannot reach a platform object here.
     */
    public static final class InputContentInfoBase implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoBase(Uri contentUri, ClipDescription description,
                                    Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public final void requestPermission() {
        }

        @Override
        public final Object getInfoObject() {
            return null;
        }
    }

    /**
     * Forwards every call to the platform InputContentInfo, which exists from API 25.
     */
    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo info;

        public InputContentInfoApi25(Uri contentUri, ClipDescription description,
                                     Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Takes Object so the signature does not name the platform type; any other argument type
         * fails here with ClassCastException.
         */
        public InputContentInfoApi25(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public final Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public final void requestPermission() {
            // Exceptions propagate to the caller; CommitContentDelegate catches them and reports
            // false.
            info.requestPermission();
        }

        @Override
        public final Object getInfoObject() {
            return info;
        }
    }

    /**
     * Common surface for both backings; getInfoObject yields the platform object or null.
     */
    public interface InputContentInfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object getInfoObject();
    }
}
