/*
 * Binds a list of remote devices to rows of a multi-type RecyclerView built on BaseQuickAdapter.
 * Each row wraps a RemoteConfig in a DeviceItem. For each row, convert picks a holder class by the
 * ordinal of the device's category. It then calls that holder's bind, which first runs the shared
 * DeviceViewHolder.bind for icon, name and a status caption, and then fills the category-specific
 * status fields. Holders are short-lived, one per convert call. They reach the adapter's Context
 * through the enclosing instance to resolve strings.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.infrared.ui.DeviceType;
import app.infrared.ui.RemoteConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose items are DeviceItem sections. Each row layout is chosen through a multi-type
 * delegate, while row content is filled by the holder that convert selects.
 */
public class SafetyRecyclerAdapter extends BaseQuickAdapter<SafetyRecyclerAdapter.DeviceItem, BaseViewHolder> {

    /**
     * Used by every inner holder to resolve string resources, so it must be set before any row is
     * bound.
     */
    public final Context context;

    /**
     * Passes null as the initial data list, so rows appear only once items are supplied through
     * the adapter's data methods.
     */
    public SafetyRecyclerAdapter(Context context) {
        super(null);
        this.context = context;
        // The delegate has to be installed before registerItemType is called on it, since
        // getMultiTypeDelegate returns the instance set here.
        setMultiTypeDelegate(new DeviceTypeDelegate());
        // Registers three layouts under type keys 0, 1 and 2. Which key a given item maps to is
        // decided by DeviceTypeDelegate, not by convert.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.view_recycler_item_kp5c3_subdev_simple)
                .registerItemType(1, R.layout.view_recycle_item_kp5c3_subdev_switch)
                .registerItemType(2, R.layout.view_recycle_item_kp5c3_subdev_socket);
    }


    /**
     * Called by BaseQuickAdapter for each visible row. Dispatch depends only on the enum ordinal,
     * so inserting or reordering constants in the category enum silently changes which holder
     * binds which device.
     */
    @Override
    public final void convert(BaseViewHolder helper, DeviceItem item) {
        // The wrapped device is read from the section entity's t field, which SectionItemBase sets
        // in its constructor.
        RemoteConfig device = item.t;

        // Dispatch on the position of the device type in its enum
        switch (device.category.ordinal()) {
            // Ordinals 1 to 13 and 16 share the same induction-style binding pattern and differ
            // only in the class that is created.
            case 1:
                new ContactInductionHolder(helper, item).bind();
                break;
            case 2:
                new NormalInductionHolder(helper, item).bind();
                break;
            case 3:
                new ProximityInductionHolder(helper, item).bind();
                break;
            case 4:
                new CloseInductionHolder(helper, item).bind();
                break;
            case 5:
                new ProtectedInductionHolder(helper, item).bind();
                break;
            case 6:
                new AlarmInductionHolder(helper, item).bind();
                break;
            case 7:
                new TamperInductionHolder(helper, item).bind();
                break;
            case 8:
                new LeakInductionHolder(helper, item).bind();
                break;
            case 9:
                new SmokeInductionHolder(helper, item).bind();
                break;
            case 10:
                new GasInductionHolder(helper, item).bind();
                break;
            case 11:
                new FireInductionHolder(helper, item).bind();
                break;
            case 12:
                new WaterInductionHolder(helper, item).bind();
                break;
            case 13:
                new VibrationInductionHolder(helper, item).bind();
                break;
            // Ordinals 14 and 15 only reset switch images, while 17 to 19 read their status from
            // the device's JSON extra field.
            case 14:
                new ThreeSwitchHolder(helper, item).bind();
                break;
            case 15:
                new PowerSwitchHolder(helper, item).bind();
                break;
            case 16:
                new DoorInductionHolder(helper, item).bind();
                break;
            case 17:
                new PercentStatusHolder(helper, item).bind();
                break;
            case 18:
                new PercentLevelHolder(helper, item).bind();
                break;
            case 19:
                new StatusTextHolder(helper, item).bind();
                break;
            // Ordinal 0 and any ordinal above 19 fall back to the base holder, which sets only the
            // icon, the name and the status caption.
            default:
                new DeviceViewHolder(helper, item).bind();
                break;
        }
    }


    /**
     * Static helper that resolves the text_close string through the given adapter's context. Inner
     * holders call it with SafetyRecyclerAdapter.this.
     */
    public static String getCloseText(SafetyRecyclerAdapter adapter) {
        return adapter.context.getString(R.string.text_close);
    }

    /**
     * Base for section entities that wrap a single target. It is built through SectionEntity's
     * one-argument constructor, so each instance carries data rather than acting as a header row.
     */
    public abstract static class SectionItemBase<T> extends SectionEntity<T> {
        public SectionItemBase(T target) {
            super(target);
            // Assigns t again after the super call, so the wrapped value is available to convert
            // as item.t.
            t = target;
            // Sets header to an empty string, so code reading header never sees null.
            header = "";
        }
    }

    /**
     * Row item wrapping one RemoteConfig. It adds nothing to SectionItemBase beyond fixing the
     * type parameter.
     */
    public static final class DeviceItem extends SectionItemBase<RemoteConfig> {

        public DeviceItem(RemoteConfig target) {
            super(target);
        }

    }

    /**
     * Shared binder and base class for all category holders. It is an inner class so that
     * subclasses can use the adapter's context. Subclasses call super.bind first and then
     * overwrite fields, so the order of those calls decides the final text.
     */
    public class DeviceViewHolder {
        public final BaseViewHolder holder;
        public final RemoteConfig device;

        /**
         * Captures the recycled view holder and the device for a single bind pass. Nothing is kept
         * once convert returns.
         */
        public DeviceViewHolder(BaseViewHolder helper, DeviceItem item) {
            holder = helper;
            device = item.t;
        }

        /**
         * Sets the fields common to every layout. Each id used here must exist in all three
         * registered layouts, or getView returns null and the next call throws.
         */
        public void bind() {
            ImageView image = holder.getView(R.id.imageDev);
            // Sets the drawable from the category before setImageLevel, because the level applies
            // to whatever drawable is currently on the image.
            image.setImageResource(device.category.getIconRes());
            DeviceType type = device.category;
            int index = device.index;
            // For the door, infrared and weather detector types, the level is 2 when the low four
            // bits of index are all set, and 1 otherwise. For example, index 0x2F gives 0x2F &
            // 0x0F = 0x0F, so level 2, while index 0x13 gives 3, so level 1. All other types
            // always get level 1.
            image.setImageLevel(type == DeviceType.SmartDoorDetector || type == DeviceType.SmartInfraredDetector || type == DeviceType.SmartWeatherDetector ? ((index & 0x0F) == 0x0F ? 2 : 1) : 1);
            holder.setText(R.id.textName, device.remark);
            // Default caption for the third status line. ThreeSwitchHolder, PowerSwitchHolder and
            // both percent holders replace it after super.bind.
            holder.setText(R.id.textStatusTip3, R.string.recent_data);
        }
    }

    /**
     * Holder for category ordinal 14. It clears the selected state of the three switch images and
     * relabels the third caption.
     */
    public final class ThreeSwitchHolder extends DeviceViewHolder {

        public ThreeSwitchHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            // Recycled rows keep any earlier selected state, so all three images are reset
            // explicitly on every bind.
            holder.getView(R.id.imageSwitch1).setSelected(false);
            holder.getView(R.id.imageSwitch2).setSelected(false);
            holder.getView(R.id.imageSwitch3).setSelected(false);
            // Overrides the recent_data caption that super.bind set just before this call.
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
        }

    }

    /**
     * Holder for category ordinal 15. It clears the single power image's selected state and
     * relabels the third caption.
     */
    public final class PowerSwitchHolder extends DeviceViewHolder {

        public PowerSwitchHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            // Reset on every bind so that a recycled row does not show a stale selected state.
            holder.getView(R.id.imagePower).setSelected(false);
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
        }

    }

    /**
     * Holder for category ordinal 2. It is the only induction holder whose first status value
     * reads text_normal instead of the close text.
     */
    public final class NormalInductionHolder extends DeviceViewHolder {

        public NormalInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            // The second tip and value are made visible explicitly, because a recycled row keeps
            // whatever visibility an earlier bind left. The percent and status-text holders set
            // them to GONE.
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(context.getString(R.string.text_normal));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            // In BaseViewHolder, setVisible with false makes the view INVISIBLE, so it keeps its
            // layout space, unlike GONE.
            holder.setVisible(R.id.imageElectric, false);
            // The message icon is shown only when device.enabled is true. Otherwise it is GONE and
            // frees its space.
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 3. It fills value 1 with the close text, the induction count (or
     * "--" when count is 0 or negative) and the note (or "--" when the note is null or empty).
     */
    public final class ProximityInductionHolder extends DeviceViewHolder {

        public ProximityInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 4. Its bind matches ProximityInductionHolder field for field.
     */
    public final class CloseInductionHolder extends DeviceViewHolder {

        public CloseInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 5. It follows the same induction pattern of close text, count,
     * note and message icon.
     */
    public final class ProtectedInductionHolder extends DeviceViewHolder {

        public ProtectedInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 6. It follows the same induction pattern as the other close-text
     * holders.
     */
    public final class AlarmInductionHolder extends DeviceViewHolder {

        public AlarmInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 7. It follows the same induction pattern as the other close-text
     * holders.
     */
    public final class TamperInductionHolder extends DeviceViewHolder {

        public TamperInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 1. It reads text_close straight from context rather than through
     * getCloseText, which gives the same string.
     */
    public final class ContactInductionHolder extends DeviceViewHolder {

        public ContactInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(context.getString(R.string.text_close));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 9. It follows the same induction pattern of close text, count,
     * note and message icon.
     */
    public final class SmokeInductionHolder extends DeviceViewHolder {

        public SmokeInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 8. It follows the same induction pattern as the other close-text
     * holders.
     */
    public final class LeakInductionHolder extends DeviceViewHolder {

        public LeakInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 10. It follows the same induction pattern as the other
     * close-text holders.
     */
    public final class GasInductionHolder extends DeviceViewHolder {

        public GasInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 11. It follows the same induction pattern as the other
     * close-text holders.
     */
    public final class FireInductionHolder extends DeviceViewHolder {

        public FireInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 12. It follows the same induction pattern as the other
     * close-text holders.
     */
    public final class WaterInductionHolder extends DeviceViewHolder {

        public WaterInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 13. It follows the same induction pattern as the other
     * close-text holders.
     */
    public final class VibrationInductionHolder extends DeviceViewHolder {

        public VibrationInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 16. Its content matches the other close-text induction holders.
     */
    public final class DoorInductionHolder extends DeviceViewHolder {

        public DoorInductionHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            holder.setVisible(R.id.textStatusTip2, true).setVisible(R.id.textStatusValue2, true);
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(getCloseText(SafetyRecyclerAdapter.this));
            ((TextView) holder.getView(R.id.textStatusTip2)).setText(R.string.induction_number);
            ((TextView) holder.getView(R.id.textStatusValue2)).setText(device.count > 0 ? String.valueOf(device.count) : "--");
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            holder.setVisible(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(device.enabled ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Holder for category ordinal 17. It shows an integer percentage taken from the device's JSON
     * extra string and hides the second status line and both icons.
     */
    public final class PercentStatusHolder extends DeviceViewHolder {

        public PercentStatusHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            // When extra fails to parse, the exception is logged and an empty object is used
            // instead, so the percentage falls back to its default and binding still completes.
            JSONObject jsonObjectStatus;
            try {
                jsonObjectStatus = new JSONObject(device.extra);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObjectStatus = new JSONObject();
            }

            ((TextView) holder.getView(R.id.textStatusValue1)).setText(String.format(Locale.getDefault(),"%d%%",jsonObjectStatus.optInt("kgkz",0)));
            ((TextView) holder.getView(R.id.textStatusTip2)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.textStatusValue2)).setVisibility(View.GONE);
            // Replaces the recent_data caption that the base bind wrote.
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
            ((TextView) holder.getView(R.id.textRecentData)).setText("--");
            // Both icons are set to GONE here, whereas the induction holders make imageElectric
            // INVISIBLE and show imageMsg according to enabled.
            holder.getView(R.id.imageElectric).setVisibility(View.GONE);
            holder.getView(R.id.imageMsg).setVisibility(View.GONE);
        }

    }

    /**
     * Holder for category ordinal 18. Its bind is identical to PercentStatusHolder. For example,
     * extra {"kgkz":45} shows "45%", and a missing key or unparsable extra shows "0%", with digits
     * formatted for the default locale.
     */
    public final class PercentLevelHolder extends DeviceViewHolder {

        public PercentLevelHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            JSONObject jsonObjectStatus;
            try {
                jsonObjectStatus = new JSONObject(device.extra);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObjectStatus = new JSONObject();
            }

            ((TextView) holder.getView(R.id.textStatusValue1)).setText(String.format(Locale.getDefault(),"%d%%",jsonObjectStatus.optInt("kgkz",0)));
            ((TextView) holder.getView(R.id.textStatusTip2)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.textStatusValue2)).setVisibility(View.GONE);
            holder.setText(R.id.textStatusTip3, context.getString(R.string.text_recent_time));
            ((TextView) holder.getView(R.id.textRecentData)).setText("--");
            holder.getView(R.id.imageElectric).setVisibility(View.GONE);
            holder.getView(R.id.imageMsg).setVisibility(View.GONE);
        }

    }

    /**
     * Holder for category ordinal 19. It maps a status code from the JSON extra to a localized
     * word and shows the note as recent data.
     */
    public final class StatusTextHolder extends DeviceViewHolder {

        public StatusTextHolder(BaseViewHolder holder, DeviceItem item) {
            super(holder, item);
        }

        @Override
        public final void bind() {
            super.bind();
            // Unparsable extra is replaced by an empty object, so optInt below returns its default
            // of 0 and the row shows the pause text.
            JSONObject jsonObjectStatus;
            try {
                jsonObjectStatus = new JSONObject(device.extra);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObjectStatus = new JSONObject();
            }

            // Only the low four bits are compared. For example, 0x12 masks to 2 and shows
            // text_off, and 0x23 masks to 3 and keeps the unknown text.
            int status = jsonObjectStatus.optInt("status") & 0x0F;

            // Starts from the unknown text, so any masked value other than 0, 1 or 2 leaves it in
            // place.
            String statusStr = context.getString(R.string.common_unknown);
            // 0表示暂停 1表示开，2表示关
            if (status == 0) {
                statusStr = context.getString(R.string.text_pause);
            } else if (status == 1) {
                statusStr = context.getString(R.string.text_on);
            } else if (status == 2) {
                statusStr = context.getString(R.string.text_off);
            }
            ((TextView) holder.getView(R.id.textStatusValue1)).setText(statusStr);
            ((TextView) holder.getView(R.id.textStatusTip2)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.textStatusValue2)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.textRecentData)).setText(!TextUtils.isEmpty(device.note) ? device.note : "--");
            // In BaseViewHolder, setGone with false sets the view to GONE, so the electric icon is
            // removed from the layout.
            holder.setGone(R.id.imageElectric, false);
            holder.getView(R.id.imageMsg).setVisibility(View.GONE);
        }

    }


}
