/*
 * Holds the update settings in mutable public fields, with instance as the shared copy; the
 * download and install code reads controller and installDialog from it.
 */
package updater;

import app.update.UpdateController;

import callback.CheckTask;

import entity.RequestHolder;

import impl.BaseInstallDialog;
import impl.BaseNeedUpdateDialog;

import java.util.concurrent.ExecutorService;

/**
 * The app-wide update settings: where to ask, how to read the reply, which dialogs to show and
 * which task runs the check. UpdateChecker fills it in.
 */
public final class UpdateManager {

    /**
     * Null until it is assigned from outside, since nothing in this class creates it.
     */
    public static UpdateManager instance;

    public RequestHolder requestHolder;
    public UpdateParser parser;
    public BaseNeedUpdateDialog needUpdateDialog;
    public BaseInstallDialog installDialog;
    public UpdateController controller;
    public Class<? extends CheckTask> taskClass;
    /**
     * Assigned from outside, like every other field here.
     */
    public ExecutorService executor;
}
