/*
 * Pushes Wi-Fi credentials to a device over TCP and reports the device's reply through local
 * broadcasts. A repeating task on the main-thread handler starts a ConfigSendThread, first 1
 * second after onCreate and then every 5 seconds. That thread builds a JSON payload from ssid,
 * password and the server name, closes any earlier TcpConfigThread and starts a new one. The TCP
 * thread writes the payload, announces status 0, then reads replies, setting configReceived and
 * announcing status 1 with a ConfigResult for each. Once configReceived is set, the retries stop
 * and later send attempts return at once.
 */
package com.fenmedex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.server.ServerAreaConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：设备网络配置服务
 */
public class APConfigService extends Service {

    /**
     * Nothing in this class assigns ssid; while it is empty every send attempt returns without
     * connecting, so a caller holding the service must fill it in first.
     */
    public String ssid = "";

    public String password = "";

    /**
     * Created with the no-argument constructor, so it runs retryTask on the looper of the thread
     * that constructs the service, not on handlerThread.
     */
    private final Handler handler = new Handler();

    private HandlerThread handlerThread;

    private APConfigBinder binder;

    /**
     * Written by the TCP thread on its first reply and read by retryTask and ConfigSendThread to
     * stop further attempts.
     */
    private boolean configReceived = false;

    private TcpConfigThread tcpThread;

    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // 做任务
            new ConfigSendThread().start();
            // 再调用延时任务
            if (!configReceived) {
                // The check comes after the send, so attempts go on until a reply arrives: with
                // onCreate at time 0 they start at 1 s, 6 s, 11 s and so on.
                handler.postDelayed(retryTask, 5000);
            }
        }
    };

    /**
     * Serializable so broadcastConfigResult can put it into an Intent extra; it keeps only the
     * reply's sn and type.
     */
    public static final class ConfigResult implements Serializable {

        public final int type;
        public final String sn;

        public ConfigResult(String sn, int type) {
            SystemClock.elapsedRealtime();
            this.type = type;
            this.sn = sn;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("onCreate");
        binder = new APConfigBinder();
        handlerThread = new HandlerThread(APConfigService.class.getSimpleName());
        handlerThread.start();
        handler.postDelayed(retryTask, 1000);
    }

    @Override
    public void onDestroy() {
        binder = null;

        // Cleared before the TCP thread is closed so that a pending retryTask cannot start a new
        // connection afterwards.
        handler.removeCallbacksAndMessages(null);

        if (tcpThread != null) {
            tcpThread.closeAll();
            tcpThread.interrupt();
            tcpThread = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        super.onDestroy();
    }

    private final class ConfigSendThread extends Thread {
        @Override
        public void run() {

            if (configReceived || TextUtils.isEmpty(ssid)) {
                return;
            }

            Logger.v("APConfigService TcpServerThread start");

            String serverName = ServerAreaConfig.getServer();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("obj_ssid", ssid);
                jsonObject.put("obj_pwd", password);
                jsonObject.put("server", serverName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String msg = jsonObject.toString();
            Logger.v("APConfigService send message");

            // Closing the previous connection makes its blocking connect or read throw, which ends
            // that thread before the new one takes its place.
            if (tcpThread != null) {
                tcpThread.closeAll();
            }

            tcpThread = new TcpConfigThread(msg);
            tcpThread.start();


        }
    }

    private final class TcpConfigThread extends Thread {

        private final String payload;

        // Created unconnected so that closeAll can also abort a connect that is still in progress.
        private final Socket socket = new Socket();
        private InputStream input;
        private OutputStream output;

        public TcpConfigThread(String payload) {
            this.payload = payload;
        }

        /**
         * Called from other threads (ConfigSendThread, onDestroy) to unblock run(); the streams
         * stay null until run has connected.
         */
        void closeAll() {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(System.getProperty("device.ap.host", "192.168.4.1"), 10101));
                // A read that waits more than 30 seconds throws SocketTimeoutException, an
                // IOException, which ends the thread through the catch below.
                socket.setSoTimeout(30000);

                // 获取客户端的输入输出流
                input = socket.getInputStream();
                output = socket.getOutputStream();

                // read and service request on socket
                try {
                    // A failed write is only logged; the started broadcast is still sent and the
                    // read loop still runs.
                    output.write(payload.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                APConfigService.broadcastConfigStarted(APConfigService.this);

                byte[] buffer = new byte[1024];
                int n;
                // Each chunk of up to 1024 bytes is parsed as one JSON message, so a reply split
                // across two reads fails to parse and is only logged; the loop ends when the
                // device closes the connection and read returns -1.
                while ((n = input.read(buffer, 0, buffer.length)) != -1) {
                    configReceived = true;
                    String msg = new String(buffer, 0, n).trim();
                    Logger.v("APConfigService TcpServer receive:" + msg);
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        String sn = jsonObject.optString("sn");
                        int type = jsonObject.optInt("type");
                        int subtype = jsonObject.optInt("subtype");
                        APConfigService.broadcastConfigResult(APConfigService.this, new ConfigResult(sn, type));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (IOException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } finally {
                // Runs after a normal end, a timeout or a close from closeAll, so the socket is
                // released on every exit path.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (socket != null) {

                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public final class APConfigBinder extends Binder {
        public APConfigService getService() {
            return APConfigService.this;
        }
    }

    /**
     * Both broadcasts use the action configStatusChange: status 0 means the payload has been
     * written, and status 1 carries a ConfigResult under data.
     */
    private static void broadcastConfigStarted(APConfigService service) {
        Intent intent = new Intent();
        intent.setAction("configStatusChange");
        intent.putExtra("status", 0);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    private static void broadcastConfigResult(APConfigService service, ConfigResult data) {
        Intent intent = new Intent();
        intent.setAction("configStatusChange");
        intent.putExtra("status", 1);
        intent.putExtra("data", data);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }
}
