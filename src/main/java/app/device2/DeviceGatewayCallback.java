/*
 * Bundles several RxJava callbacks for a DeviceBaseActivityGateway into one class, with the kind
 * code choosing what accept and run do. accept either clears the gateway handler's pending
 * messages (kinds 0 and 3), passes status nodes to handleStatus (1 and 4), or handles an error by
 * opening the password dialog or showing a toast. apply merges a response's info into a deep copy
 * of the cached status and stores it through ProtectMsgDao. run schedules the next poll 4000 ms
 * later for every kind.
 */
package app.device2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivityGateway;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import app.device.PasswordErrorDialog;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import app.device.store.ProtectMsgDao;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceGatewayCallback implements BiFunction, Action, Consumer {
    public final int kind;


    public final DeviceBaseActivityGateway gateway;



    @Override
    public  void accept(Object object) {
        JsonNode status;
        // Used by the error branches: it is set to 0, then to 1 once the password dialog has been
        // shown, so the generic toast runs only for other errors.
        var value = 1;

        switch (kind) {
            case 0:
                int asd7 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                // Passing null removes every pending callback and message on the handler, not just
                // one token.
                gateway.handler.removeCallbacksAndMessages(null);
                return;
            case 1:
                ObjectNode node = (ObjectNode) object;
                int asd5 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.handleStatus(node);
                return;
            case 2:
                Throwable error = (Throwable) object;
                int asd = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.getClass();
                value = 0;
                if (error instanceof DeviceInvalidPasswordException) {
                    // 密码错误
                    PasswordErrorDialog.show(gateway.getSupportFragmentManager(), gateway.device2);
                    value = 1;
                }
                if (value == 0) {
                    // 其他错误
                    error.printStackTrace();
                    ToastHelper.show(gateway, error.getLocalizedMessage());
                }

                return;
            case 3:
                int asd6 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.handler.removeCallbacksAndMessages(null);
                return;
            case 4:
                status = (JsonNode) object;
                int asd3 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.handleStatus(status);
                return;
            default:
                Throwable cause = (Throwable) object;
                int asd2 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.getClass();
                value = 0;
                if (cause instanceof DeviceInvalidPasswordException) {
                    // 密码错误
                    PasswordErrorDialog.show(gateway.getSupportFragmentManager(), gateway.device2);
                    value = 1;
                }
                if (value == 0) {
                    // 其他错误
                    cause.printStackTrace();
                    ToastHelper.show(gateway, cause.getLocalizedMessage());
                }

                return;
        }
    }

    /**
     * Combines a fresh response with the current cached state as a BiFunction. The cache is
     * deep-copied, so the node passed in is not changed, and it must be an ObjectNode. Only the
     * info field is replaced, and only when the response has one. Example: cache {a:1, info:X}
     * with response {info:Y} gives {a:1, info:Y}, while a response without info gives a copy equal
     * to the cache.
     */
    @Override
    public  Object apply(Object rsp, Object current) {
        JsonNode response = (JsonNode) rsp;
        final var cache = (JsonNode) current;

        final var asd1 = DeviceBaseActivityGateway.DEFAULT_VALUE;

        gateway.getClass();
        final var merged = ((ObjectNode) cache.deepCopy());
        if (response.has("info")) {
            Logger.i("kp5c3 rsp msg save:"+response);
            var info = response.path("info");

            // The info node is written to the store under device2's id as well as merged, so every
            // response that carries info is persisted.
            ProtectMsgDao.insertMessages(gateway.getBaseContext(), gateway.device2.id, info);


            merged.set("info", info);
        }

        return merged;
    }

    @Override
    public  void run() {
        switch(kind) {
            case 1:
                int asd5 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.schedulePoll(4000L);
                return;
            default:
                int asd4 = DeviceBaseActivityGateway.DEFAULT_VALUE;
                gateway.schedulePoll(4000L);
        }
    }

    public DeviceGatewayCallback(DeviceBaseActivityGateway gateway, int kind) {
        this.kind = kind;
        this.gateway = gateway;
    }
}
