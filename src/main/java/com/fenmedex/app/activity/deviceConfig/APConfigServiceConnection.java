/*
 * Connects the AP configuration screen to its bound service. Once the service is bound, the binder
 * is stored on the activity, and the activity's SSID and password are copied into the service
 * instance. When the connection is lost, the stored binder is cleared. The activity's ssid and
 * ssidPassword must therefore be set before binding starts.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenmedex.app.service.APConfigService;

import com.orhanobut.logger.Logger;

public final class APConfigServiceConnection implements ServiceConnection {
    public final ActivityAPConfigDevice activityAPConfigDevice;

    public APConfigServiceConnection(ActivityAPConfigDevice activityAPConfigDevice){
        this.activityAPConfigDevice = activityAPConfigDevice;
    }

    /**
      * 检测Activity和Service连接
     * @param name 连接的ServiceName
     * @param service 连接的Service
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 从IBinder获取实例
        APConfigService.APConfigBinder binder = (APConfigService.APConfigBinder) service;

        this.activityAPConfigDevice.apConfigService = binder;
        // 设置SSID,Password到AP配置服务中以便于其去做相关的配置动作
        String ssid = this.activityAPConfigDevice.ssid;
        String password = this.activityAPConfigDevice.ssidPassword;
        // The strings are copied once, at connect time, so later changes to the activity's ssid or
        // ssidPassword do not reach the service.
        APConfigService configService = binder.getService();
        configService.ssid = ssid;
        configService.password = password;
        Logger.d("APConfigService ssid:" + configService.ssid);
    }

    /**
      * 检测Activity和Service断开
     * @param name 断开连接的ServiceName
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activityAPConfigDevice.apConfigService = null;
    }
}
