/*
 * Streams the wrapped body through a counting sink that reports the share written so far, then
 * signals completion after the final flush.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import java.io.IOException;

/**
 * Wraps a request body and tells a listener how much of it has been written, as a fraction from
 * 0 to 1, and when the write is done.
 */
public final class ProgressRequestBody extends RequestBody {

    public abstract static class Listener {
        public abstract void onProgress(float progress);

        public abstract void onFinish();
    }

    public final RequestBody delegate;
    public final Listener listener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // An unknown length (-1) or an empty body produces no progress calls, but onFinish still
        // fires.
        long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (total > 0) {
                    // Example: a 1000-byte body arriving in writes of 400 and 600 bytes reports
                    // 0.4, then 1.0.
                    listener.onProgress((float) written / total);
                }
            }
        });
        delegate.writeTo(counting);
        // Okio.buffer holds writes back. Without this flush, the last bytes would neither reach
        // the sink nor be counted before onFinish.
        counting.flush();
        listener.onFinish();
    }
}
