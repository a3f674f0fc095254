/*
 * Writes a chosen brand and model into a code-library JSON node once an RxJava result arrives. It
 * then replaces one row of the my-code list adapter with a "brand-model" label paired with that
 * node. The incoming JSON value is cast but never read, so the row depends only on the values
 * captured in the constructor.
 */
package app.device.infrared;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;

import io.reactivex.rxjava3.functions.Consumer;

public final class BrandSelectedCallback implements Consumer {

    public final ActivityDeviceSelraRiaAndStbMyCode activity;

    public final ObjectNode payload;

    public final String brand;

    public final String model;

    public final int position;

    public BrandSelectedCallback(ActivityDeviceSelraRiaAndStbMyCode activity, ObjectNode payload, String brand, String model, int position) {
        this.activity = activity;
        this.payload = payload;
        this.brand = brand;
        this.model = model;
        this.position = position;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        JsonNode it = (JsonNode) obj;
        int i = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
        ActivityDeviceSelraRiaAndStbMyCode myCode = activity;
        ObjectNode node = payload;
        String brandName = brand;
        // The payload node is changed in place, so the same object stored in the Pair below
        // already holds the new "pp" and "xh" values.
        node.put("pp", brandName);
        String modelName = model;
        node.put("xh", modelName);
        // The label joins brand and model with a hyphen; for example, "A" and "B" give "A-B". This
        // is the same format InfraredCallbacks uses when it first loads the list.
        Pair pair = Pair.create(String.format("%s-%s", brandName, modelName), node);
        myCode.adapter.setData(position, pair);
    }
}
