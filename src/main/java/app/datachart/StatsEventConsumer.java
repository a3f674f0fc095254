/*
 * Handles events and errors for EnvironmentalDataFragment, with the kind selecting the action.
 * Kind 0 and the default branch treat the value as a Throwable: they end the pull-to-refresh as
 * failed and show its message. Kind 1 loads data for the emitted Calendar, and kind 4 reloads for
 * the date held in selectedDate. Kind 2 sets whether rows show their mark, and kind 3 clears the
 * current selection. Both redraw every row through the "payload" payload.
 */
package app.datachart;

import java.util.Optional;

import java.util.Calendar;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import sensor.metric.SensorMetric;

/**
 * Event and error consumer for EnvironmentalDataFragment; the kind selects the action.
 */
public final class StatsEventConsumer implements Consumer {

    public final int kind;
    public final EnvironmentalDataFragment owner;

    public StatsEventConsumer(EnvironmentalDataFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                EnvironmentalDataFragment fragment = this.owner;
                Throwable throwable = (Throwable) o;
                // finishRefresh(false) ends the refresh animation as unsuccessful before the
                // message is shown.
                fragment.binding.root.finishRefresh(false);
                String message = throwable.getLocalizedMessage();
                ToastHelper.showToastWithDuration(fragment.getView(), message, -1);
                return;
            }
            case 1: {
                EnvironmentalDataFragment fragment = this.owner;
                Calendar calendar = (Calendar) o;
                int i = EnvironmentalDataFragment.ZERO_KIND;
                fragment.loadDataForDate(calendar);
                return;
            }
            case 2: {
                EnvironmentalDataFragment fragment = this.owner;
                Boolean showMark = (Boolean) o;
                EnvironmentalDataFragment.ChartSelectAdapter adapter = fragment.adapter;
                // Every row reads showMark on rebind, so the whole range is notified.
                adapter.showMark = showMark;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
                return;
            }
            case 3: {
                EnvironmentalDataFragment fragment = this.owner;
                // The emitted Boolean is not read; any emission clears the selection.
                Boolean selected = (Boolean) o;
                fragment.selectedItem.onNext(Optional.empty());
                EnvironmentalDataFragment.ChartSelectAdapter adapter = fragment.adapter;
                // -1 matches no position, so after the redraw no row appears selected.
                adapter.selectedIndex = -1;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
                return;
            }
            case 4: {
                EnvironmentalDataFragment fragment = this.owner;
                SensorMetric metric = (SensorMetric) o;
                // The emitted metric is not read. The reload takes the date from selectedDate, so
                // a metric change refetches the current date.
                fragment.loadDataForDate((Calendar) fragment.selectedDate.getValue());
                return;
            }
            default: {
                // Same result as kind 0, but the toast is shown through showToast on getActivity().
                EnvironmentalDataFragment fragment = this.owner;
                Throwable throwable = (Throwable) o;
                fragment.binding.root.finishRefresh(false);
                ToastHelper.showToast(fragment.getActivity(), throwable.getLocalizedMessage());
            }
        }
    }
}
