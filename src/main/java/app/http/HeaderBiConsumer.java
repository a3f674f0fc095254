package app.http;

import he.MultipartBody;
import he.Request;
import he.RequestBody;

import j$.util.function.BiConsumer;

public final class HeaderBiConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public HeaderBiConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public BiConsumer andThen(BiConsumer biConsumer) {
        // Both branches use the default composition; kind makes no difference.
        switch (this.kind) {
            case 0:
                return BiConsumer.super.andThen(biConsumer);
            default:
                return BiConsumer.super.andThen(biConsumer);
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Kind 0 adds each pair as a form field with no filename. Other kinds set it as a header
        // on a request builder.
        switch (this.kind) {
            case 0:
                MultipartBody.Builder builder = (MultipartBody.Builder) this.target;
                String name = (String) obj;
                String value = (String) obj2;
                builder.c.add(MultipartBody.Part.Companion.a(name, null, RequestBody.Companion.a(value, null)));
                return;
            default:
                ((Request.Builder) this.target).c((String) obj, (String) obj2);
                return;
        }
    }
}
