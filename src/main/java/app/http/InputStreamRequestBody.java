package app.http;

import he.MediaType;
import he.RequestBody;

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
        // An available() of 0 reports -1, an unknown length, so the body is sent without a fixed
        // length.
        return stream.available() == 0 ? -1 : stream.available();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(ue.e_2 sink) throws IOException {
        // Closing the source closes the stream, so this body can be written only once.
        try (ue.o_2 source = ue.p_2.e(stream)) {
            sink.q(source);
        }
    }

}
