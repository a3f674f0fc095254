/*
 * Immutable pair of a result and its Float progress, as emitted by ApiClient.upload.
 */
package app.http;

/**
 * 带进度
 */
public final class ValueWithProgress<T> {

    public final T value;
    public final Float progress;

    public ValueWithProgress(T value, Float progress) {
        this.value = value;
        this.progress = progress;
    }
}
