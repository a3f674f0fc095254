/*
 * Abstract ViewBinder specialized to ViewGroup, adding no members of its own.
 */
package app.device2;

import android.view.ViewGroup;

import app.view.binding.ViewBinder;

public abstract class ViewGroupProvider implements ViewBinder<ViewGroup> {
}
