/*
 * Builds the reply as a Jackson object node, and the static helpers construct one and return its
 * text. ObjectNode keeps insertion order, so code is always the first key.
 */
package jsbridge;

import com.fasterxml.jackson.databind.node.ObjectNode;

import app.util.JsonUtil;

/**
 * The JSON text a page gets back from a bridge call: {"code":0,"data":...} for a result. Error
 * replies take the same body with code and message overwritten (-1 failed, -3 cancelled); a page
 * whose host is not allowed gets code -2.
 */
public final class BridgeResponse {
    public final ObjectNode body = JsonUtil.newObjectNode();

    public BridgeResponse(Object data) {
        body.put("code", 0);
        // A null result leaves the data key out.
        if (data != null) {
            body.set("data", JsonUtil.toTree(data));
        }
    }

    public static String success() {
        // Gives {"code":0} with no data key.
        return new BridgeResponse(null).toString();
    }

    public static String success(Object data) {
        return new BridgeResponse(data).toString();
    }

    public static String forbidden() {
        BridgeResponse response = new BridgeResponse(null);
        // Overwriting code keeps its position, so the text is {"code":-2,"message":"forbidden"}.
        response.body.put("code", -2);
        response.body.put("message", "forbidden");
        return response.toString();
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
