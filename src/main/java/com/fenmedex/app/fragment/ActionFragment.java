/*
 * No-argument, no-result callback; implementers keep whatever state the action needs.
 */
package com.fenmedex.app.fragment;

/**
 * A screen part that runs its one action when ClickDispatcher gets a click for it.
 */
public interface ActionFragment {

    void performAction();
}
