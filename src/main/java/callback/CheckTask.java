/*
 * Has no constructor, and nothing here sets its context and handler fields, so whoever creates a
 * task assigns them.
 */
package callback;

import listener.CheckResultHandler;

import updater.UpdateContext;

/**
 * Runs one update check on the manager's executor and reports to handler.
 */
public abstract class CheckTask implements Runnable {

    public UpdateContext updateContext;
    public CheckResultHandler handler;
}
