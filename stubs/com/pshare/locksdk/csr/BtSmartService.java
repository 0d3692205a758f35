// Stand-in for the pshare lock SDK's BtSmartService (com.pshare.locksdk.csr, not served by a
// registry), written from its caller lock.ble.BleLink. There is no Bluetooth device: the service
// is a simulated parking lock with the GATT profile BleLink uses. It answers the frames BleLink
// writes (lock.ble.frame.Frame): identify 0x11 with an 8-character password replies
// [position, 0]; lower 0x01 and raise 0x02 reply twice, once when the motor starts and once when
// it has stopped. The position of each lock (by address) is
// kept while the process runs. Replies and results go to the caller's Handler as messages:
// 3 a characteristic value (CVALUE, CHARUUID, CLIENTREQUESTID), 5 a failed request and 9 a
// finished request (CLIENTREQUESTID).
package com.pshare.locksdk.csr;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lock.ble.frame.Frame;

public class BtSmartService extends Service {
    public static final int MESSAGE_CHARACTERISTIC_VALUE = 3;
    public static final int MESSAGE_REQUEST_FAILED = 5;
    public static final int MESSAGE_REQUEST_DONE = 9;
    public static final String EXTRA_VALUE = "CVALUE";
    public static final String EXTRA_UUID = "CHARUUID";
    public static final String EXTRA_CLIENT_REQUEST_ID = "CLIENTREQUESTID";

    // the lock's GATT profile: the current service and the old one
    private static final UUID SERVICE = UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70");
    private static final UUID NOTIFY = UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70");
    private static final UUID WRITE = UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70");
    private static final UUID STATUS = UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70");
    private static final UUID PARAMS = UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");
    private static final UUID OLD_SERVICE = UUID.fromString("00005500-D102-11E1-9B23-00025B00A5A6");
    private static final UUID OLD_NOTIFY = UUID.fromString("00005502-D102-11E1-9B23-00025B00A5A6");
    private static final UUID OLD_WRITE = UUID.fromString("00005501-D102-11E1-9B23-00025B00A5A6");

    private static final byte REQUEST_HEAD = 0x55;
    private static final byte REPLY_HEAD = 0x5A;
    private static final byte IDENTIFY = 0x11;
    private static final byte LOWER = 0x01;
    private static final byte RAISE = 0x02;
    private static final byte REJECTED = (byte) 0xEE;
    /** Positions as LockAction codes: 0 raised, 1 lowered. */
    private static final byte RAISED = 0;
    private static final byte LOWERED = 1;
    private static final byte MOTOR_STARTED = 0x10;
    private static final long REPLY_DELAY_MS = 100;
    private static final long MOTOR_TIME_MS = 800;

    private static final Map<String, Byte> positions = new HashMap<>();

    public interface ConnectionCallback {
        void onConnected();

        void onDisconnected();

        void onConnectFailed();
    }

    public class LocalBinder extends Binder {
        public BtSmartService getService() {
            return BtSmartService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothDevice device;
    private ConnectionCallback connectionCallback;
    private boolean connected;
    private boolean identified;
    private UUID notifyChar;
    private Handler notifyHandler;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private byte[] lastParams = new byte[5];

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void connectAsClient(BluetoothDevice device, ConnectionCallback callback) {
        this.connectionCallback = callback;
        if (device == null) {
            handler.post(callback::onConnectFailed);
            return;
        }
        this.device = device;
        // Any non-null device connects after REPLY_DELAY_MS and no radio link is tried. So
        // onConnectFailed comes only for a null device, and onDisconnected only from disconnect.
        handler.postDelayed(() -> {
            connected = true;
            identified = false;
            received.reset();
            callback.onConnected();
        }, REPLY_DELAY_MS);
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        boolean wasConnected = connected;
        connected = false;
        identified = false;
        notifyChar = null;
        notifyHandler = null;
        received.reset();
        ConnectionCallback callback = connectionCallback;
        if (wasConnected && callback != null) {
            handler.post(callback::onDisconnected);
        }
    }

    public void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic, Handler replyTo) {
        if (!connected) {
            return;  // nothing answers on a dead link; the caller times out
        }
        if (!(SERVICE.equals(service) && NOTIFY.equals(characteristic)
                || OLD_SERVICE.equals(service) && OLD_NOTIFY.equals(characteristic))) {
            send(replyTo, MESSAGE_REQUEST_FAILED, requestId, null, null);
            return;
        }
        notifyChar = characteristic;
        notifyHandler = replyTo;
        send(replyTo, MESSAGE_REQUEST_DONE, requestId, null, null);
    }

    public void requestCharacteristicValue(int requestId, UUID service, UUID characteristic, Handler replyTo) {
        if (!connected) {
            return;
        }
        if (!SERVICE.equals(service) || !STATUS.equals(characteristic)) {
            send(replyTo, MESSAGE_REQUEST_FAILED, requestId, null, null);
            return;
        }
        // A read returns a copy of the last five bytes written to the params characteristic (all
        // zeros before any write), not a value read from a device. Only the status characteristic
        // of the current service can be read.
        send(replyTo, MESSAGE_CHARACTERISTIC_VALUE, requestId, characteristic, lastParams.clone());
        send(replyTo, MESSAGE_REQUEST_DONE, requestId, null, null);
    }

    public void writeCharacteristicValue(int requestId, UUID service, UUID characteristic, byte[] value, Handler replyTo) {
        if (!connected) {
            return;
        }
        if (value == null) {
            send(replyTo, MESSAGE_REQUEST_FAILED, requestId, null, null);
            return;
        }
        if (SERVICE.equals(service) && PARAMS.equals(characteristic)) {
            // [sequence lo, sequence hi, 0x22 begin / 0x33 end, length lo, length hi]
            lastParams = Arrays.copyOf(value, 5);
            if (value.length > 2 && value[2] == 0x22) {
                received.reset();
            }
        } else if (SERVICE.equals(service) && WRITE.equals(characteristic)
                || OLD_SERVICE.equals(service) && OLD_WRITE.equals(characteristic)) {
            received.write(value, 0, value.length);
            byte[] bytes = received.toByteArray();
            // a frame is its data length (byte 1) plus 4 bytes
            if (bytes.length >= 2 && bytes.length >= (bytes[1] & 0x0ff) + 4) {
                received.reset();
                onFrame(Frame.parse(bytes));
            }
        } else {
            send(replyTo, MESSAGE_REQUEST_FAILED, requestId, null, null);
        }
    }

    private void onFrame(Frame request) {
        if (request == null || request.getHead() != REQUEST_HEAD) {
            return;  // the lock drops what it cannot read
        }
        String address = device.getAddress();
        byte command = request.getCommand();
        if (command == IDENTIFY) {
            identified = new String(request.getData()).length() == 8;
            if (identified) {
                reply(new Frame(REPLY_HEAD, IDENTIFY, new byte[]{position(address), 0}), REPLY_DELAY_MS);
            } else {
                reply(new Frame(REPLY_HEAD, REJECTED, new byte[]{IDENTIFY}), REPLY_DELAY_MS);
            }
        } else if ((command == LOWER || command == RAISE) && identified) {
            byte target = command == LOWER ? LOWERED : RAISED;
            reply(new Frame(REPLY_HEAD, command, new byte[]{MOTOR_STARTED}), REPLY_DELAY_MS);
            handler.postDelayed(() -> {
                synchronized (positions) {
                    positions.put(address, target);
                }
                reply(new Frame(REPLY_HEAD, command, new byte[]{target}), 0);
            }, REPLY_DELAY_MS + MOTOR_TIME_MS);
        } else {
            reply(new Frame(REPLY_HEAD, REJECTED, new byte[]{command}), REPLY_DELAY_MS);
        }
    }

    private static byte position(String address) {
        synchronized (positions) {
            Byte position = positions.get(address);
            return position == null ? RAISED : position;
        }
    }

    /** Notifies the frame in pieces of at most 20 bytes. */
    private void reply(Frame frame, long delayMs) {
        handler.postDelayed(() -> {
            if (!connected || notifyHandler == null) {
                return;
            }
            byte[] bytes = frame.toBytes();
            for (int pos = 0; pos < bytes.length; pos += 20) {
                byte[] piece = Arrays.copyOfRange(bytes, pos, Math.min(bytes.length, pos + 20));
                send(notifyHandler, MESSAGE_CHARACTERISTIC_VALUE, 0, notifyChar, piece);
            }
        }, delayMs);
    }

    private void send(Handler replyTo, int what, int requestId, UUID characteristic, byte[] value) {
        if (replyTo == null) {
            return;
        }
        Message message = Message.obtain(replyTo, what);
        Bundle data = new Bundle();
        data.putInt(EXTRA_CLIENT_REQUEST_ID, requestId);
        if (characteristic != null) {
            data.putParcelable(EXTRA_UUID, new ParcelUuid(characteristic));
        }
        if (value != null) {
            data.putByteArray(EXTRA_VALUE, value);
        }
        message.setData(data);
        replyTo.sendMessage(message);
    }
}
