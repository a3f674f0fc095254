/*
 * Connects to one Bluetooth LE device and runs a BluFi exchange over it. innerCallback drives
 * setup in order: a successful connect starts service discovery, discovery stores the write and
 * notify characteristics, notifications are enabled through the configuration descriptor, a
 * 512-byte MTU is requested, and only then does notifyPrepared report readiness. Outgoing frames
 * go through sendPacket, which blocks up to five seconds per write until onCharacteristicWrite
 * passes the status back through writeResults, so sending belongs on executor and not on the main
 * looper. Incoming notifications go to onFrame, which reassembles fragments and posts each
 * finished message to callback on the main looper.
 */
package app.ui.anim;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.blufi.param.Parameter;
import app.blufi.response.StatusResponse;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * BluFi client (Wi-Fi provisioning over Bluetooth LE): holds the GATT connection to one device,
 * writes BluFi frames to its write characteristic one task at a time on executor, and turns the
 * frames the device notifies into BlufiCallback calls on the main looper.
 * <p>
 * A frame is: type (subtype &lt;&lt; 2 | 0 control / 1 data), frame control, sequence, data length,
 * data. No security is negotiated, so frames go out unencrypted and without checksum.
 */
public final class LocalStore {

    /**
     * The service and its two characteristics: frames are written to WRITE_UUID and the device
     * notifies on NOTIFY_UUID.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device start notifying.
     */
    public static final UUID CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String TAG = "BlufiClientImpl";
    /** Frame control bit: more fragments follow; the first two data bytes are the total left. */
    private static final int FRAG_FLAG = 0x10;
    /**
     * How long sendPacket waits for each single write's confirmation before it abandons the whole
     * frame.
     */
    private static final long WRITE_TIMEOUT_MS = 5000L;

    public final Context context;
    public final BluetoothDevice device;
    /** The client handed to callbacks with each event: this store itself. */
    public final LocalStore client = this;
    /**
     * Every event for callback is posted here, so BlufiCallback methods run on the main thread
     * whichever GATT thread produced them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs the send tasks in order; null once the client is closed. */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The caller's own GATT callback; every GATT event is forwarded to it. */
    public BluetoothGattCallback gattCallback;
    public BlufiCallback callback;
    /**
     * Assigned by the caller, not by innerCallback; sendPacket reads it once per frame and close
     * nulls it.
     */
    public BluetoothGatt gatt;
    /**
     * Filled by onServicesDiscovered and null when the service or characteristic is missing;
     * sendPacket refuses to send while it is null.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Hands each write status from onCharacteristicWrite, on a GATT callback thread, to the
     * sendPacket call waiting in poll; the queue is unbounded, so offer never blocks the GATT
     * thread.
     */
    private final LinkedBlockingQueue<Integer> writeResults = new LinkedBlockingQueue<>();
    /**
     * Collects fragment data across notifications; only onFrame touches it, and it is reset when
     * the last fragment arrives.
     */
    private final ByteArrayOutputStream fragments = new ByteArrayOutputStream();
    /**
     * Starts at -1 so the first frame sent carries sequence 0; nextSequence wraps 255 back to 0.
     */
    private int sequence = -1;
    /** Bytes one write may carry: the default ATT payload until the MTU grows. */
    private int packetLength = 20;
    /** True while the MTU request made after enabling notifications is awaiting its answer. */
    private volatile boolean mtuPending;

    /**
     * Only stores its arguments; the connection itself starts when the caller passes innerCallback
     * to connectGatt.
     */
    public LocalStore(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    /**
     * A unit of work run on executor.
     */
    public abstract static class Task implements Runnable {
        /**
         * Subclasses put their work here; run is final, so every task on executor goes through
         * execute.
         */
        public abstract void execute();

        @Override
        public final void run() {
            execute();
        }
    }

    /** The GATT callback handed to connectGatt. */
    public final BluetoothGattCallback innerCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only a successful connect starts discovery; disconnects and failures are just
            // forwarded.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                gatt.discoverServices();
            }
            if (gattCallback != null) {
                gattCallback.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = null;
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            // A failed discovery leaves service, write and notify null; they are still stored and
            // reported, so the caller learns that setup failed.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                service = gatt.getService(SERVICE_UUID);
            }
            if (service != null) {
                write = service.getCharacteristic(WRITE_UUID);
                notify = service.getCharacteristic(NOTIFY_UUID);
            }
            // Stored before forwarding, so the caller's onServicesDiscovered already sees the new
            // characteristics.
            writeCharacteristic = write;
            notifyCharacteristic = notify;
            if (gattCallback != null) {
                gattCallback.onServicesDiscovered(gatt, status);
            }
            BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CONFIG_DESCRIPTOR_UUID);
            // setCharacteristicNotification only enables delivery on the phone's side; the
            // descriptor write tells the device. If any piece is missing or a call fails,
            // readiness is reported at once below with whatever was found.
            if (write != null && notify != null && gatt.setCharacteristicNotification(notify, true) && descriptor != null) {
                // The client is prepared once the device accepts the notification descriptor.
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // When the write is queued, setup continues in onDescriptorWrite, so nothing is
                // reported yet.
                if (gatt.writeDescriptor(descriptor)) {
                    return;
                }
            }
            // On every failure path the callback may get null service or characteristics and has
            // to check them.
            notifyPrepared(gatt, service, write, notify);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (gattCallback != null) {
                gattCallback.onDescriptorWrite(gatt, descriptor, status);
            }
            // The write's status is not looked at: any completed write to a configuration
            // descriptor moves setup on to the MTU request.
            if (CONFIG_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                // Set before the request: the answer may come before requestMtu returns.
                mtuPending = true;
                // If the request can't be started, no onMtuChanged will clear the flag, so it is
                // cleared here and readiness reported with the default 20-byte packets.
                if (!gatt.requestMtu(512)) {
                    mtuPending = false;
                    notifyPrepared(gatt, gatt.getService(SERVICE_UUID), writeCharacteristic, notifyCharacteristic);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // A failed exchange keeps the previous packetLength. Example: an agreed MTU of 185
            // gives 182 bytes per write, 3 going to the ATT header.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                packetLength = mtu - 3;
            }
            if (gattCallback != null) {
                gattCallback.onMtuChanged(gatt, mtu, status);
            }
            // Only the MTU change this class asked for reports readiness; a later one just updates
            // packetLength.
            if (mtuPending) {
                mtuPending = false;
                notifyPrepared(gatt, gatt.getService(SERVICE_UUID), writeCharacteristic, notifyCharacteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
            // Offered after forwarding; the sendPacket call waiting in poll takes it from the
            // queue.
            writeResults.offer(status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (gattCallback != null) {
                gattCallback.onCharacteristicChanged(gatt, characteristic);
            }
            // Only the BluFi notify characteristic feeds the frame parser; onFrame runs on the
            // GATT callback thread.
            if (NOTIFY_UUID.equals(characteristic.getUuid())) {
                onFrame(characteristic.getValue());
            }
        }
    };

    /**
     * Reads callback when the posted runnable runs, not when it is posted, so a client closed in
     * between reports nothing.
     */
    private void notifyPrepared(BluetoothGatt gatt, BluetoothGattService service,
                                BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {
        handler.post(() -> {
            if (callback != null) {
                callback.onGattEvent(client, gatt, service, write, notify);
            }
        });
    }

    /**
     * Writes one BluFi frame, split into fragments when it does not fit one write, and waits for
     * each write to be confirmed. typeValue is subtype &lt;&lt; 2 | type. Returns false when a
     * write fails or is not confirmed in time.
     */
    public boolean sendPacket(boolean encrypt, int typeValue, byte[] data) throws InterruptedException {
        // No key is negotiated by this client: frames always go out in plain form.
        byte[] payload = data == null ? new byte[0] : data;
        // Read once into locals, so a close on another thread, which nulls gatt, can't change them
        // between fragments.
        BluetoothGatt currentGatt = gatt;
        BluetoothGattCharacteristic write = writeCharacteristic;
        if (currentGatt == null || write == null) {
            return false;
        }
        // Type, control, sequence and length take four bytes, leaving packetLength - 4 for data; a
        // fragment spends two of those on the remaining-length field.
        int maxData = packetLength - 4;
        int offset = 0;
        // A do-while, so an empty payload still goes out as one frame with length 0, as the
        // connect command in sendFirstParams needs.
        do {
            int left = payload.length - offset;
            // With the default packetLength 20, maxData is 16 and each fragment carries 14 bytes:
            // a 40-byte payload goes out as fragments with left 40 and 26, then a last frame of
            // 12.
            boolean fragment = left > maxData;
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(typeValue);
            frame.write(fragment ? FRAG_FLAG : 0);
            frame.write(nextSequence());
            if (fragment) {
                int chunk = maxData - 2;
                frame.write(chunk + 2);
                // The total still left, this chunk included, low byte first: left 40 becomes 0x28,
                // 0x00.
                frame.write(left & 0xff);
                frame.write((left >> 8) & 0xff);
                frame.write(payload, offset, chunk);
                offset += chunk;
            } else {
                frame.write(left);
                frame.write(payload, offset, left);
                offset += left;
            }
            // Drops confirmations from earlier writes, so the poll below sees only this write's
            // status.
            writeResults.clear();
            write.setValue(frame.toByteArray());
            // false means the stack did not queue the write, so no confirmation will come and the
            // frame is given up at once.
            if (!currentGatt.writeCharacteristic(write)) {
                return false;
            }
            // A timeout or any non-success status abandons the rest of the frame; sequence numbers
            // already used are not handed out again.
            Integer status = writeResults.poll(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (status == null || status != BluetoothGatt.GATT_SUCCESS) {
                return false;
            }
        } while (offset < payload.length);
        return true;
    }

    /**
     * Synchronized so sends from different threads never get the same number.
     */
    private synchronized int nextSequence() {
        sequence = (sequence + 1) & 0xff;
        return sequence;
    }

    /**
     * Runs sendPacket on the calling thread; an interrupt, such as close's shutdownNow sends to a
     * running task, restores the thread's interrupt flag and counts as a failed send.
     */
    private boolean send(int typeValue, byte[] data) {
        try {
            return sendPacket(false, typeValue, data);
        } catch (InterruptedException e) {
            Log.w(TAG, "post configure params interrupted");
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Sets the device's op mode (control frame 2). */
    public boolean sendType(int opMode) {
        // 2 << 2 is 8: subtype 2, with low bits 0 marking a control frame.
        return send(2 << 2, new byte[]{(byte) opMode});
    }

    /** Station settings: ssid (data 2), password (data 3), then connect to the AP (control 3). */
    public boolean sendFirstParams(Parameter params) {
        byte[] ssid = params.staSsid == null ? new byte[0] : params.staSsid;
        byte[] password = params.staPassword == null ? new byte[0] : params.staPassword.getBytes();
        // && stops at the first failed send, so a failed ssid write sends neither password nor
        // connect. Data subtype 2 is 2 << 2 | 1 = 9; the password is encoded with the platform
        // default charset.
        return send(2 << 2 | 1, ssid) && send(3 << 2 | 1, password) && send(3 << 2, null);
    }

    /** Soft AP settings: security (data 7), channel (data 8), max connections (data 6), ssid (4), password (5). */
    public boolean sendSecondParams(Parameter params) {
        // The three one-byte settings must all succeed before ssid and password go out; each int
        // is cast to byte, keeping its low 8 bits.
        if (!send(7 << 2 | 1, new byte[]{(byte) params.softApSecurity})
                || !send(8 << 2 | 1, new byte[]{(byte) params.softApChannel})
                || !send(6 << 2 | 1, new byte[]{(byte) params.softApMaxConnection})) {
            return false;
        }
        // A null ssid or password is skipped rather than sent empty, and skipping counts as
        // success.
        if (params.softApSsid != null && !send(4 << 2 | 1, params.softApSsid.getBytes())) {
            return false;
        }
        return params.softApPassword == null || send(5 << 2 | 1, params.softApPassword.getBytes());
    }

    /** Reports a configure result (0 success, negative codes for the step that failed). */
    public void notifyResult(int code) {
        // The report runs on the main looper through ConfigureTask, whichever thread finished the
        // configure steps.
        handler.post(new ConfigureTask(code, 0, this));
    }

    /**
     * Handles one notified frame: fragments are collected until the last one arrives.
     */
    public void onFrame(byte[] value) {
        // Anything shorter than the four-byte header is dropped.
        if (value == null || value.length < 4) {
            return;
        }
        int typeValue = value[0] & 0xff;
        int control = value[1] & 0xff;
        // The declared length is capped at the bytes actually received, so a short notification
        // can't make the writes below read past value.
        int length = Math.min(value[3] & 0xff, value.length - 4);
        if ((control & FRAG_FLAG) != 0) {
            // The first two bytes give the total length left; the rest is this fragment's data.
            if (length > 2) {
                // A fragment whose length is 2 or less holds only the total and adds no data.
                fragments.write(value, 6, length - 2);
            }
            return;
        }
        // The last or only frame completes the message; reset readies the buffer for the next one
        // even when this message is then ignored.
        fragments.write(value, 4, length);
        byte[] data = fragments.toByteArray();
        fragments.reset();
        // Low two bits 1 mark a data frame.
        if ((typeValue & 3) != 1) {
            // Control frames from the device (acknowledgements) carry nothing to report.
            return;
        }
        // The subtype picks the event. Example: a status frame has type 15 << 2 | 1 = 61, and 61
        // >> 2 is 15.
        switch (typeValue >> 2) {
            case 15: {
                // Wi-Fi connection state: op mode, station status, soft AP connection count.
                StatusResponse response = new StatusResponse();
                // Fewer than three bytes reports -4000 with no response object.
                if (data.length >= 3) {
                    response.opMode = data[0] & 0xff;
                    response.status = data[1] & 0xff;
                    response.softApConnectionCount = data[2] & 0xff;
                    handler.post(new CallbackTask(0, 1, this, response));
                } else {
                    handler.post(new CallbackTask(-4000, 1, this, null));
                }
                return;
            }
            case 16: {
                // Only the length is checked; the version bytes themselves are not passed on.
                int status = data.length >= 2 ? 0 : -4000;
                handler.post(() -> {
                    if (callback != null) {
                        callback.onDeviceVersionResponse(status);
                    }
                });
                return;
            }
            case 17:
                handler.post(() -> {
                    if (callback != null) {
                        // Always reports 0; the frame's contents are not parsed.
                        callback.onDeviceScanResult(0);
                    }
                });
                return;
            case 18: {
                // -1 is reported when the error frame carries no code byte.
                int code = data.length > 0 ? data[0] & 0xff : -1;
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(code);
                    }
                });
                return;
            }
            case 19:
                // The payload is handed on unparsed.
                handler.post(new CallbackTask(0, 2, this, data));
                return;
            // Other subtypes are dropped without a report.
            default:
        }
    }

    /** Closes the connection: no task runs and no event is reported afterwards. */
    public void close() {
        // shutdownNow interrupts a task blocked in sendPacket, which then returns false through
        // send.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (gatt != null) {
            // With gatt null, a later sendPacket returns false at once.
            gatt.close();
            gatt = null;
        }
        // The posted lambdas check callback when they run, so events already queued report
        // nothing.
        callback = null;
        gattCallback = null;
    }
}
