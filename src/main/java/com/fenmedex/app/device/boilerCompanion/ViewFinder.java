/*
 * Forwards child-view lookups by ID to views.ViewFinder for this package.
 */
package com.fenmedex.app.device.boilerCompanion;

final class ViewFinder {

    private ViewFinder() {
    }

    static android.view.View findChildView(android.view.View root, int id) {
        return views.ViewFinder.findChildView(root, id);
    }
}
