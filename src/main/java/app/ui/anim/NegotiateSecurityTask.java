/*
 * A queued client task that runs security negotiation for one Parameter. It first sends the type,
 * then the first, second or both parameter sets that the type requires. The result reaches the
 * client through notifyResult as 0 or a negative code.
 */
package app.ui.anim;

import app.blufi.param.Parameter;

public final class NegotiateSecurityTask extends LocalStore.Task {
    public final LocalStore client;
    public final Parameter security;

    public NegotiateSecurityTask(LocalStore socket, Parameter data) {
        this.client = socket;
        this.security = data;
    }

    @Override
    public final void execute() {
        LocalStore client = this.client;

        Parameter security = this.security;
        int type = security.type;

        // Each type sends its own set of parts; the first failing step decides the error code
        switch (type) {
            // Type 0 sends only the type, so -3001 is the only possible failure.
            case 0:
                if (!client.sendType(type)) {
                    client.notifyResult(-3001);
                } else {
                    client.notifyResult(0);
                }
                return;
            case 1:
                if (!client.sendType(type)) {
                    client.notifyResult(-3001);
                } else if (!client.sendFirstParams(security)) {
                    client.notifyResult(-3002);
                } else {
                    client.notifyResult(0);
                }
                return;
            case 2:
                if (!client.sendType(type)) {
                    client.notifyResult(-3001);
                } else if (!client.sendSecondParams(security)) {
                    client.notifyResult(-3003);
                } else {
                    client.notifyResult(0);
                }
                return;
            // Type 3 stops at the first failure: if the type is sent but the first params fail,
            // the result is -3002 and the second params are never sent.
            case 3:
                if (!client.sendType(type)) {
                    client.notifyResult(-3001);
                } else if (!client.sendFirstParams(security)) {
                    client.notifyResult(-3002);
                } else if (!client.sendSecondParams(security)) {
                    client.notifyResult(-3003);
                } else {
                    client.notifyResult(0);
                }
                return;
        }

        // Any type outside 0 to 3 sends nothing and reports -3000.
        client.notifyResult(-3000);


    }
}
