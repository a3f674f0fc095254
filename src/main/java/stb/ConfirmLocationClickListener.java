/*
 * Runs when the location dialog's confirm button is pressed. It checks that both a province and a
 * city are chosen and writes "province-city" into the activity's view. It then finds the chosen
 * city's operator entries in the JSON that StbChoseCallback passed in, refills the activity's
 * operator adapter with their names and closes the dialog. The selection indexes live on the
 * activity and are set by ProvinceClickListener and by the initial load.
 */
package stb;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator.OperatorAdapter;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import app.dialog.TransparentBottomSheetDialog;

public final class ConfirmLocationClickListener implements View.OnClickListener {

    public final ActivityDeviceInfraredStbChoseOperator activity;

    public final OperatorAdapter provinceAdapter;

    public final OperatorAdapter cityAdapter;

    public final JsonNode provinces;

    public final JsonNode cities;

    public final TransparentBottomSheetDialog dialog;

    public ConfirmLocationClickListener(ActivityDeviceInfraredStbChoseOperator activity, OperatorAdapter operatorAdapter, OperatorAdapter singleChoiceAdapter, JsonNode json, JsonNode json2, TransparentBottomSheetDialog transparentBottomSheetDialog) {
        this.activity = activity;
        this.provinceAdapter = operatorAdapter;
        this.cityAdapter = singleChoiceAdapter;
        this.provinces = json;
        this.cities = json2;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        ActivityDeviceInfraredStbChoseOperator activity = this.activity;
        // -1 is the activity's value for nothing chosen. ProvinceClickListener sets the city back
        // to -1 whenever the province changes, so a new province with no city picked is caught
        // here.
        if (activity.selectedProvinceIndex == -1 || activity.selectedCityIndex == -1) {
            ToastUtils toastUtils = ToastUtils.getDefaultMaker();
            String message;
            try {
                message = Utils.getApp().getString(R.string.text_location_not_selected);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                // If the string resource cannot be found, the toast falls back to showing the
                // resource id as a number.
                message = String.valueOf(R.string.text_location_not_selected);
            }
            ToastUtils.showShort(message);
            return;
        }
        TextView resetText = (TextView) activity.binding.fourthView;
        // Adapter positions match JSON array positions because both lists were built from the same
        // province array in the same order.
        String province = this.provinceAdapter.getData().get(activity.selectedProvinceIndex);
        String city = this.cityAdapter.getData().get(activity.selectedCityIndex);
        resetText.setText(String.format("%s-%s", province, city));
        // 更新运营商列表
        activity.province = this.provinces.path(activity.selectedProvinceIndex);
        String provinceEn = activity.province.path("provinceEN").asText("");
        // Cities are keyed by the province's English name and then indexed by position: for
        // example, province index 2 with provinceEN "X" and city index 1 reads cities["X"][1]. A
        // missing key gives a missing node, so oper_list has size 0 and the operator list comes
        // out empty.
        activity.city = this.cities.path(provinceEn).path(activity.selectedCityIndex);
        JsonNode operList = activity.city.path("oper_list");
        ArrayList<String> operList2 = new ArrayList<>();
        for (int e = 0; e < operList.size(); e++) {
            JsonNode path = operList.path(e);
            operList2.add(path.path("oper_name").asText(""));
        }
        activity.adapter.setNewData(operList2);
        // Clears the old operator selection, because positions from the previous list no longer
        // refer to the same operators.
        activity.adapter.selectedPosition = -1;
        activity.adapter.notifyItemRangeChanged(0, activity.adapter.getItemCount());
        activity.modified = true;
        this.dialog.dismiss();
    }
}
