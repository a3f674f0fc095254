/*
 * Carries an action code and the Group it applied to in final fields; this class does not check or
 * interpret the action value.
 */
package event;

import app.util.EventBus;

import com.fenmedex.app.adapter.Group;

/**
 * Posted after an action on a group (room); action tells which one, and group is the group acted on.
 */
public final class GroupActionEvent implements EventBus.Event {

    public final int action;
    public final Group group;

    public GroupActionEvent(int action, Group group) {
        this.action = action;
        this.group = group;
    }
}
