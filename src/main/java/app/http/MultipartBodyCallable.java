package app.http;

import app.house.listener.ListConsumer;

import he.MediaType;
import he.MultipartBody;
import he.RequestBody;

import j$.util.Optional;

import wd.Intrinsics;

import java.util.Map;
import java.util.concurrent.Callable;

public final class MultipartBodyCallable implements Callable {
    public final ApiClient client;
    public final Map headers;
    public final String name;
    public final String filename;
    public final RequestBody body;
    public final nd.d_2 emitter;

    public MultipartBodyCallable(ApiClient apiClient, Map map, String name, String filename, RequestBody requestBody, nd.d_2 subject) {
        this.client = apiClient;
        this.headers = map;
        this.name = name;
        this.filename = filename;
        this.body = requestBody;
        this.emitter = subject;
    }

    @Override
    public final Object call() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        MediaType type = MultipartBody.h;
        // The form type must have main type "multipart", else an IllegalArgumentException is
        // thrown.
        if (Intrinsics.a(type.b, "multipart")) {
            builder.b = type;
            // Each header entry becomes a plain form field added before the file part. A null map
            // adds none.
            Optional.ofNullable(this.headers).ifPresent(new ListConsumer(builder, 4));
            builder.c.add(MultipartBody.Part.Companion.a(this.name, this.filename, this.body));
            // The wrapper reports write progress to the subject through UploadProgressListener.
            return new oc.c_2(builder.a(), new UploadProgressListener(this.emitter));
        }
        String stringPlus = Intrinsics.j(type, "multipart != ");
        throw new IllegalArgumentException(stringPlus.toString());
    }
}
