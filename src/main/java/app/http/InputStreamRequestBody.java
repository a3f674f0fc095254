package app.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamRequestBody extends RequestBody {

    public final InputStream stream;
    public final MediaType contentType = null;

    public InputStreamRequestBody(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public long contentLength() throws IOException {
        // The length is reported as -1, an unknown length, so the body is sent without a fixed
        // length.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Closing the source closes the stream, so this body can be written only once.
        try (Source source = Okio.source(stream)) {
            sink.writeAll(source);
        }
    }

}
