/*
 * Routes values into the smart switch activity's bound views and acts both as an RxJava Consumer
 * and as an ActivityResultCallback. The kind fixed at construction picks one branch per call, and
 * that branch casts the incoming value to the type it expects. A String becomes button text, an
 * Integer an image level, a Boolean a selected flag, and a Pair<Boolean, String> supplies only its
 * Boolean as the selected flag. A value of the wrong type for the kind throws ClassCastException.
 * For activity results, a returned "param" ObjectNode is forwarded to the activity's sendParams.
 */
package cymeVik;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.functions.Consumer;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;

public final class SmartSwitchCallback implements ActivityResultCallback, Consumer {

    /**
     * Selects the branch in both callbacks: values outside 0 to 21 reach the default branch of
     * accept, and any value other than 0 reaches the default branch of onActivityResult.
     */
    private final int kind;

    /**
     * Supplies the binding views that accept updates and the sendParams method that result
     * parameters are passed to.
     */
    private final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchCallback(ActivityDeviceSmartSwitchKP04C0400 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each call updates only the views of the one branch chosen by kind. Views are set directly,
     * so values must arrive on Android's main thread.
     */
    @Override
    public void accept(Object value) {
        int kind = this.kind;
        ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
        switch (kind) {
            case 0: {
                String s = (String) value;
                ((MaterialButton) activity.binding.thirdStatusButton).setText(s);
                break;
            }
            // Kinds map to icons out of numeric order: 1 to ivState1, 2 to ivState3, 3 to
            // ivState5, 4 to ivState2 and 6 to ivState4. Changing a kind number therefore
            // retargets a different icon.
            case 1: {
                Integer ivState1 = (Integer) value;
                ((ImageView) activity.binding.ivState1).setImageLevel(ivState1);
                break;
            }
            case 2: {
                Integer ivState3 = (Integer) value;
                ((ImageView) activity.binding.ivState3).setImageLevel(ivState3);
                break;
            }
            case 3: {
                Integer ivState5 = (Integer) value;
                ((ImageView) activity.binding.ivState5).setImageLevel(ivState5);
                break;
            }
            case 4: {
                Integer ivState2 = (Integer) value;
                activity.binding.ivState2.setImageLevel(ivState2);
                break;
            }
            case 5: {
                Boolean b = (Boolean) value;
                ((MaterialButton) activity.binding.firstStatusButton).setSelected(b);
                break;
            }
            case 6: {
                Integer ivState4 = (Integer) value;
                ((ImageView) activity.binding.ivState4).setImageLevel(ivState4);
                break;
            }
            case 7: {
                // Only the Boolean half drives the display, and the String half is ignored here
                // because names arrive as plain Strings through kinds 13 to 18. Switches 1 to 4
                // set a main and an alternate button together, while switches 5 and 6 have a
                // single button, both here and in the name cases.
                Pair<Boolean, String> switch1State = (Pair<Boolean, String>) value;
                ((MaterialButton) activity.binding.switch1Button).setSelected(switch1State.first);
                ((MaterialButton) activity.binding.switch1ButtonAlt).setSelected(switch1State.first);
                break;
            }
            case 8: {
                Pair<Boolean, String> switch2State = (Pair<Boolean, String>) value;
                ((MaterialButton) activity.binding.switch2Button).setSelected(switch2State.first);
                ((MaterialButton) activity.binding.switch2ButtonAlt).setSelected(switch2State.first);
                break;
            }
            case 9: {
                Pair<Boolean, String> switch3State = (Pair<Boolean, String>) value;
                ((MaterialButton) activity.binding.switch3Button).setSelected(switch3State.first);
                ((MaterialButton) activity.binding.switch3ButtonAlt).setSelected(switch3State.first);
                break;
            }
            case 10: {
                Pair<Boolean, String> switch4State = (Pair<Boolean, String>) value;
                ((MaterialButton) activity.binding.switch4Button).setSelected(switch4State.first);
                ((MaterialButton) activity.binding.switch4ButtonAlt).setSelected(switch4State.first);
                break;
            }
            case 11: {
                Pair<Boolean, String> switch5State = (Pair<Boolean, String>) value;
                ((MaterialButton) activity.binding.switch5Button).setSelected(switch5State.first);
                break;
            }
            case 12: {
                Pair<Boolean, String> switch6State = (Pair<Boolean, String>) value;
                ((MaterialButton) activity.binding.switch6Button).setSelected(switch6State.first);
                break;
            }
            case 13: {
                String n1 = (String) value;
                ((MaterialButton) activity.binding.switch1Button).setText(n1);
                ((MaterialButton) activity.binding.switch1ButtonAlt).setText(n1);
                break;
            }
            case 14: {
                String n2 = (String) value;
                ((MaterialButton) activity.binding.switch2Button).setText(n2);
                ((MaterialButton) activity.binding.switch2ButtonAlt).setText(n2);
                break;
            }
            case 15: {
                String n3 = (String) value;
                ((MaterialButton) activity.binding.switch3Button).setText(n3);
                ((MaterialButton) activity.binding.switch3ButtonAlt).setText(n3);
                break;
            }
            case 16: {
                String n4 = (String) value;
                ((MaterialButton) activity.binding.switch4Button).setText(n4);
                ((MaterialButton) activity.binding.switch4ButtonAlt).setText(n4);
                break;
            }
            case 17: {
                String n5 = (String) value;
                ((MaterialButton) activity.binding.switch5Button).setText(n5);
                break;
            }
            case 18: {
                String n6 = (String) value;
                ((MaterialButton) activity.binding.switch6Button).setText(n6);
                break;
            }
            // Status buttons split across kinds: 0, 19 and 21 set the text of the third, first and
            // second buttons, while 5, 20 and the default branch set their selected state.
            case 19: {
                String s2 = (String) value;
                ((MaterialButton) activity.binding.firstStatusButton).setText(s2);
                break;
            }
            case 20: {
                Boolean b = (Boolean) value;
                ((MaterialButton) activity.binding.secondStatusButton).setSelected(b);
                break;
            }
            case 21: {
                String s1 = (String) value;
                ((MaterialButton) activity.binding.secondStatusButton).setText(s1);
                break;
            }
            // Catches every kind not listed above, not only 22, and treats the value as a Boolean
            // for the third status button.
            default: {
                Boolean b = (Boolean) value;
                ((MaterialButton) activity.binding.thirdStatusButton).setSelected(b);
                break;
            }
        }
    }

    /**
     * Handles a returned activity result the same way in both branches. Only when the result code
     * is RESULT_OK and an Intent came back is its "param" extra cast to ObjectNode and passed to
     * sendParams.
     */
    @Override
    public void onActivityResult(Object value) {
        int kind = this.kind;
        final DeviceBaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                ActivityResult result = (ActivityResult) value;
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                Intent data = result.getData();
                // Results that are cancelled or carry no Intent are
                // ignored.
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    // If the Intent has no "param" extra, getSerializableExtra returns null and
                    // that null is what gets passed on.
                    activity.sendParams((ObjectNode) data.getSerializableExtra("param"));
                }
                break;
            }
            // Performs the same check and forwarding as kind 0, so kind does not change how
            // results are handled.
            default: {
                ActivityResult result = (ActivityResult) value;
                final int code = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                activity.getClass();
                Intent data = result.getData();
                if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                    activity.sendParams((ObjectNode) data.getSerializableExtra("param"));
                }
                break;
            }
        }
    }
}
