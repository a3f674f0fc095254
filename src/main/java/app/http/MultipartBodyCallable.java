/*
 * Builds the multipart/form-data body for ApiClient.upload when the Single made by fromCallable
 * runs. The optional extra fields come first, then the file part, and the whole body is wrapped in
 * a ProgressRequestBody whose listener feeds the upload's progress subject.
 */
package app.http;

import app.house.listener.ListConsumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Optional;

import java.util.Map;
import java.util.concurrent.Callable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class MultipartBodyCallable implements Callable {
    public final ApiClient client;
    public final Map headers;
    public final String name;
    public final String filename;
    public final RequestBody body;
    public final PublishSubject emitter;

    public MultipartBodyCallable(ApiClient apiClient, Map map, String name, String filename, RequestBody requestBody, PublishSubject subject) {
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
        MediaType type = MultipartBody.FORM;
        // setType accepts only multipart types; FORM's type is "multipart", so this branch is the
        // one taken.
        if ("multipart".equals(type.type())) {
            builder.setType(type);
            // A null map skips the extra fields; otherwise they are added before the file part, in
            // that order.
            Optional.ofNullable(this.headers).ifPresent(new ListConsumer(builder, 4));
            builder.addPart(MultipartBody.Part.createFormData(this.name, this.filename, this.body));
            return new ProgressRequestBody(builder.build(), new UploadProgressListener(this.emitter));
        }
        String stringPlus = "multipart != " + type;
        throw new IllegalArgumentException(stringPlus.toString());
    }
}
