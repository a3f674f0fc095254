package app.http;

import com.fenmedex.app.activity.deviceConfig.RequestParams;

import he.MediaType;
import he.RequestBody;

import java.util.Map;

public final class FileUploadFunction implements tc.k_2 {
    public final ApiClient client;
    public final String url;
    public final String fieldName;
    public final Map params;
    public final Map headers;

    public FileUploadFunction(ApiClient client, String url, RequestParams params) {
        this.client = client;
        this.url = url;
        this.fieldName = "file";
        this.params = params;
        this.headers = null;
    }

    @Override
    public Object apply(Object o) {
        var fileContent = (byte[]) o;
        // Input must be a byte array. It is always sent as "tmp.png" with type image/png under the
        // field "file", and with no extra headers.
        return client.upload(url, fieldName, "tmp.png", RequestBody.create(fileContent, MediaType.Companion.b("image/png")), params, headers);
    }
}
