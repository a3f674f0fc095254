/*
 * Routes touch events for three kinds of target, chosen by type. Type 0 forwards the event to a
 * list row's item view. Type 1 turns vertical drags on a motor screen into a target percent
 * between 0 and 100. On ACTION_DOWN it records the start y and the current work_percent_set; on
 * ACTION_MOVE it updates the shown percent and background shade; on ACTION_UP it sends the final
 * value. Any other type gives press-and-hold repeating. A press starts a repeating flowable tied
 * to the view, the touchObservable's disposable field holds it, and a release within one second
 * performs a click.
 */
package app.scene.listener;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;

import java.util.Locale;

import app.device.electricityprice.PressRepeatSource;
import app.dialog.StateCallback;
import app.dialog.TouchObservable;
import app.util.JsonUtil;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import autodispose2.AutoDispose;
import autodispose2.android.ViewScopeProvider;
import io.reactivex.rxjava3.disposables.Disposable;
import autodispose2.FlowableSubscribeProxy;

public final class TouchHandler implements View.OnTouchListener {
    public final Object target;
    public final int type;

    public TouchHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.type;
        boolean consumed = false;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The result of the item view's own onTouchEvent decides whether the event counts
                // as consumed.
                return ((BaseViewHolder) obj).itemView.onTouchEvent(motionEvent);
            case 1:
                ActivityDeviceSmartMotorKP99C0200 activityDeviceSmartMotorKP99C0200 = (ActivityDeviceSmartMotorKP99C0200) obj;
                int requestCode = ActivityDeviceSmartMotorKP99C0200.REQUEST_CODE;
                activityDeviceSmartMotorKP99C0200.getClass();
                int action = motionEvent.getAction();
                float y = motionEvent.getY();
                // Type 1 handles down, up and move; every other action falls through to return
                // true as well.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            // Pixels per percent step, using integer division of the container
                            // height by 200. For example, 600 px gives 3 px per step, so a
                            // full-height drag spans 200 steps before clamping.
                            int height = ((ConstraintLayout) activityDeviceSmartMotorKP99C0200.binding.sliderContainer).getHeight() / 200;
                            float startY = activityDeviceSmartMotorKP99C0200.touchStartY;
                            // Dragging down lowers the value and dragging up raises it. Each move
                            // is measured from the press point and the stored work_percent_set,
                            // not added up between moves. For example, a start of 50 and 30 px
                            // down at 3 px per step gives 40.
                            if (y > startY) {
                                activityDeviceSmartMotorKP99C0200.dragPercent = activityDeviceSmartMotorKP99C0200.status.path("work_percent_set").asInt(0) - ((int) ((y - startY) / ((float) height)));
                            } else {
                                activityDeviceSmartMotorKP99C0200.dragPercent = activityDeviceSmartMotorKP99C0200.status.path("work_percent_set").asInt(0) + ((int) ((startY - y) / ((float) height)));
                            }
                            // The result is clamped to the range 0 to 100.
                            if (activityDeviceSmartMotorKP99C0200.dragPercent < 0) {
                                activityDeviceSmartMotorKP99C0200.dragPercent = 0;
                            }
                            if (activityDeviceSmartMotorKP99C0200.dragPercent > 100) {
                                activityDeviceSmartMotorKP99C0200.dragPercent = 100;
                            }
                            // The label shows, for example, "40%". The container is tinted with
                            // hue 200, saturation 0.1 and brightness 0.5 + percent × 0.005, so 0%
                            // gives 0.5 and 100% gives 1.0.
                            activityDeviceSmartMotorKP99C0200.binding.percentText.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(activityDeviceSmartMotorKP99C0200.dragPercent)));
                            ((ConstraintLayout) activityDeviceSmartMotorKP99C0200.binding.sliderContainer).setBackgroundColor(Color.HSVToColor(new float[]{200.0f, 0.1f, (((((float) activityDeviceSmartMotorKP99C0200.dragPercent) * 0.5f) * 0.01f) + 0.5f) * 1.0f}));
                        }
                    } else {
                        // On release userAdjusting is cleared, the normal controls come back, and
                        // the last dragPercent is sent as work_percent_set.
                        activityDeviceSmartMotorKP99C0200.userAdjusting = false;
                        ((LinearLayout) activityDeviceSmartMotorKP99C0200.binding.percentHint).setVisibility(View.VISIBLE);
                        activityDeviceSmartMotorKP99C0200.binding.percentText.setVisibility(View.GONE);
                        ((ConstraintLayout) activityDeviceSmartMotorKP99C0200.binding.adjustPanel).setVisibility(View.VISIBLE);
                        activityDeviceSmartMotorKP99C0200.sendCommand(JsonUtil.newObjectNode().put("work_percent_set", activityDeviceSmartMotorKP99C0200.dragPercent));
                    }
                    return true;
                }
                // The press hides the hint and adjust panel, shows the live percent, and sets
                // userAdjusting.
                activityDeviceSmartMotorKP99C0200.userAdjusting = true;
                ((LinearLayout) activityDeviceSmartMotorKP99C0200.binding.percentHint).setVisibility(View.GONE);
                activityDeviceSmartMotorKP99C0200.binding.percentText.setVisibility(View.VISIBLE);
                ((ConstraintLayout) activityDeviceSmartMotorKP99C0200.binding.adjustPanel).setVisibility(View.GONE);
                int asInt = activityDeviceSmartMotorKP99C0200.status.path("work_percent_set").asInt(0);
                activityDeviceSmartMotorKP99C0200.binding.percentText.setText(String.format(Locale.getDefault(), "%d%%", Integer.valueOf(asInt)));
                activityDeviceSmartMotorKP99C0200.touchStartY = y;
                // dragPercent starts at the current setting, so a release without any move sends
                // the value unchanged.
                activityDeviceSmartMotorKP99C0200.dragPercent = activityDeviceSmartMotorKP99C0200.status.path("work_percent_set").asInt(0);
                return true;
            default:
                TouchObservable touchObservable = (TouchObservable) obj;
                touchObservable.getClass();
                // A disabled view gets no handling and the event is reported as not consumed.
                if (view.isEnabled()) {
                    int action2 = motionEvent.getAction();
                    if (action2 != MotionEvent.ACTION_DOWN) {
                        if (action2 == MotionEvent.ACTION_UP) {
                            view.setPressed(false);
                            // A release less than 1000 ms after the press counts as a click, but
                            // only if the view is clickable.
                            if (motionEvent.getEventTime() - motionEvent.getDownTime() < 1000 && view.isClickable()) {
                                view.performClick();
                            }
                        } else if (action2 == MotionEvent.ACTION_CANCEL) {
                            view.setPressed(false);
                        } else {
                            // Other actions, such as moves, are left unconsumed.
                            return consumed;
                        }
                        return true;
                    }
                    view.setPressed(true);
                    // A repeat still running from an earlier press is disposed before a new one
                    // starts, so at most one is held here.
                    Disposable earlierRepeats = touchObservable.disposable;
                    if (earlierRepeats != null) {
                        earlierRepeats.dispose();
                        touchObservable.disposable = null;
                    }
                    PressRepeatSource repeatSource = new PressRepeatSource(view, 20);
                    // PressRepeatSource(view, 20) feeds the flowable on the computation scheduler
                    // and keeps only the latest item under backpressure. StateCallback steps 1 and
                    // 2 then run on each item in that order.
                    Flowable flowable = Flowable.create(repeatSource, BackpressureStrategy.LATEST).subscribeOn(Schedulers.computation());
                    StateCallback stateCallback = new StateCallback(touchObservable, 1);
                    var flowableDoOnNext = flowable.doOnNext(stateCallback);
                    var wrapperFlow = flowableDoOnNext.hide();
                    StateCallback stateCallback2 = new StateCallback(touchObservable, 2);
                    var repeatFlow = wrapperFlow.doOnNext(stateCallback2);
                    // AutoDispose with the view's scope ends the repeat when the view detaches.
                    // The subscription is kept so the next press can dispose it.
                    touchObservable.disposable = ((FlowableSubscribeProxy) repeatFlow.to(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))).subscribe();
                    consumed = true;
                }
                return consumed;
        }
    }
}
