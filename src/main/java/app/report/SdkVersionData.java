/*
 * Analytics data record that stores a fixed sdk_version entry as soon as it is constructed.
 */
package app.report;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

/**
 * sdk版本信息数据
 */
public final class SdkVersionData extends HianalyticsBaseData {

    public SdkVersionData() {
        put("sdk_version", "5.0.10.302");
    }

}
