/*
 * Carries the newly selected House in a final field; the reference is stored as given and may be
 * null.
 */
package event;

import app.util.EventBus;

import com.fenmedex.app.adapter.House;

/**
 * Posted sticky when a house becomes the selected one, so screens opened later also start from it.
 */
public final class TabEvent implements EventBus.Event {

    public final House house;

    public TabEvent(House house) {
        this.house = house;
    }
}
