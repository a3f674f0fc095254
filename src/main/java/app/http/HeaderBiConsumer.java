/*
 * Consumes name/value string pairs, for instance from Map.forEach. Kind 0 adds each pair as a
 * multipart form field to a MultipartBody.Builder; any other kind sets it as a header on a
 * Request.Builder.
 */
package app.http;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.function.BiConsumer;

public final class HeaderBiConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public HeaderBiConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        switch (this.kind) {
            case 0:
                return BiConsumer.super.andThen(biConsumer);
            default:
                return BiConsumer.super.andThen(biConsumer);
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                MultipartBody.Builder builder = (MultipartBody.Builder) this.target;
                String name = (String) obj;
                String value = (String) obj2;
                // A null filename makes a plain form field, not a file part, and it has no media
                // type.
                builder.addPart(MultipartBody.Part.createFormData(name, null, RequestBody.create(null, value)));
                return;
            default:
                ((Request.Builder) this.target).header((String) obj, (String) obj2);
                return;
        }
    }
}
