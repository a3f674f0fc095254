/*
 * Rx function that takes PNG bytes, for instance from PngEncoder, and starts ApiClient.upload. It
 * sends them as part "file" named "tmp.png" with type image/png, plus the given params as extra
 * form fields.
 */
package app.http;

import com.fenmedex.app.activity.deviceConfig.RequestParams;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;
import io.reactivex.rxjava3.functions.Function;

public final class FileUploadFunction implements Function {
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
        // No extra headers are passed to the upload.
        this.headers = null;
    }

    @Override
    public Object apply(Object o) {
        var fileContent = (byte[]) o;
        return client.upload(url, fieldName, "tmp.png", RequestBody.create(MediaType.get("image/png"), fileContent), params, headers);
    }
}
