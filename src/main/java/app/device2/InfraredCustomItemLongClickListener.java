/*
 * Shows a bottom-sheet menu when an infrared custom key in the activity's list is long-pressed.
 * The class also acts as an RxJava Function that builds a JSON-RPC request for the study records
 * of the activity's device. On a long press it looks up the item, inflates the menu and checks
 * that the required buttons exist. It then shows the sheet and gives each button a listener that
 * closes the sheet and, for study or rename, works on the same item.
 */
package app.device2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.ui.ListItem;
import app.jsonrpc.JsonRpcClient;
import com.fenmedex.app.user.AuthStore;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class InfraredCustomItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener, Function {
    public final DeviceInfraredTypeBaseActivity activity;

    public InfraredCustomItemLongClickListener(DeviceInfraredTypeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        // The input o is ignored. The request is built only from the activity's current device id
        // and IR type, plus the signed-in user's id.
        String sn = this.activity.device.deviceId;
        int irType = this.activity.irType;
        ObjectNode node = JsonUtil.createObjectNode();
        node.put("sn", sn);
        node.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        node.put("ir_type", irType);
        Single request = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_extend_func_study_get", node);
        // hide wraps the request so that callers cannot cast the returned Single back to the
        // client's own Single type.
        return request.hide();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
       ListItem item = this.activity.adapter.getData().get(position);
       // Items with a null or empty title get no menu, but the long press is still reported as
       // consumed.
       if (TextUtils.isEmpty(item.title)) {
           return true;
       }
        // 构造底部弹出框布局
        View root = LayoutInflater.from(this.activity)
                .inflate(R.layout.activity_air_contioner_socket_custom_popwindows, null, false);

        // 依次查找必需的子视图，缺失时抛出异常
        int id = R.id.textCancel;
        // id always holds the last ID looked up. If any lookup returns null, the nested ifs fall
        // through and the exception at the end names that missing view. text_custom_button is only
        // checked for presence and is not kept.
        MaterialButton textCancel = ViewBindings.findChildViewById(root, id);
        if (textCancel != null) {
            id = R.id.textChangeName;
            MaterialButton textChangeName = ViewBindings.findChildViewById(root, id);
            if (textChangeName != null) {
                id = R.id.text_custom_button;
                if ((MaterialButton) ViewBindings.findChildViewById(root, id) != null) {
                    id = R.id.textStudy;
                    MaterialButton textStudy = ViewBindings.findChildViewById(root, id);
                    if (textStudy != null) {
                        LinearLayout layout = (LinearLayout) root;

                        // 设置更换名称功能按钮是否展示
                        textChangeName
                                .setVisibility(this.activity instanceof ActivityDeviceInfraredCustom ? View.VISIBLE : View.GONE);
                        // 设置底部弹出框布局
                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this.activity);
                        dialog.setContentView(layout);
                        dialog.show();


                        // 取消
                        textCancel.setOnClickListener(new DialogDismissClickListener(dialog, 0));
                        // 学习
                        textStudy.setOnClickListener(new InfraredCustomButtonClickListener(this.activity, dialog, item, 0));
                        // 更改名称
                        textChangeName.setOnClickListener(new InfraredCustomButtonClickListener(this.activity, dialog, item, 1));

                        // Reports the press as consumed, like the empty-title branch above.
                        return true;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
