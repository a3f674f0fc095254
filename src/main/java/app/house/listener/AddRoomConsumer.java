/*
 * Handles two RxJava callbacks for the add-room screen. Action 0 is an onSubscribe hook that
 * ignores the Disposable and shows the loading indicator. Every other action treats obj as a
 * Throwable and shows its localized message as a toast.
 */
package app.house.listener;

import io.reactivex.rxjava3.functions.Consumer;
import app.dialog.ToastHelper;

import com.fenmedex.app.activity.house.ActivityAddRoom;
import io.reactivex.rxjava3.disposables.Disposable;

public final class AddRoomConsumer implements Consumer {

    public final ActivityAddRoom room;
    public final int action;
    public AddRoomConsumer(ActivityAddRoom room, int action) {
        super();
        this.action = action;
        this.room = room;
    }
    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0:
                Disposable apiResponse = (Disposable) obj;
                int i2 = ActivityAddRoom.initialIndex;
                room.showLoading();
                break;
            default:
                Throwable e2 = (Throwable) obj;
                int i3 = ActivityAddRoom.initialIndex;
                ToastHelper.show(room, e2.getLocalizedMessage());
                break;
        }
    }
}
