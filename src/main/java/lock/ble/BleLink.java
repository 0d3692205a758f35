/*
 * Drives a Bluetooth Low Energy link to a lock through a bound BtSmartService: it binds the
 * service, connects as a GATT client, enables notifications, writes request frames in chunks and
 * reassembles notified replies into Frame objects. State moves from 1 (idle) to 2 (connecting,
 * after bindService) to 3 (connected, after the notification and status-read chain finishes).
 * Connecting and sending each run as one operation, guarded by a single stored FrameCallback and a
 * shared timeout, and completeOperation ends it. Service replies arrive as ReplyHandler messages,
 * and deliveries and completions are posted to handler.
 */
package lock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.pshare.locksdk.csr.BtSmartService;
import lock.ble.frame.Frame;

import java.util.UUID;

public class BleLink {
    /**
     * UUIDs used when protocolType is 1; the status and parameter characteristics exist only under
     * mainServiceUuid.
     */
    private static final UUID mainServiceUuid = UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70");
    private static final UUID notifyCharUuid = UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70");
    private static final UUID writeCharUuid = UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70");
    private static final UUID statusCharUuid = UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70");
    private static final UUID paramCharUuid = UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");

    /**
     * UUIDs used when protocolType is 2, which has only a notify and a write characteristic.
     */
    private static final UUID oldServiceUuid = UUID.fromString("00005500-D102-11E1-9B23-00025B00A5A6");
    private static final UUID oldNotifyCharUuid = UUID.fromString("00005502-D102-11E1-9B23-00025B00A5A6");
    private static final UUID oldWriteCharUuid = UUID.fromString("00005501-D102-11E1-9B23-00025B00A5A6");

    public interface FrameCallback{
        void onResult(boolean ok, LinkStatus status, Frame result);
    }


    private BluetoothAdapter adapter;
    private BluetoothDevice device = null;
    private BtSmartService service = null;

    /**私有属性*/
    private Context context;
    /**
     * 1 means idle, 2 means the bind was requested and the link is connecting, 3 means connected
     * and ready for sendData; isConnected tests for 3.
     */
    private int state = 1;
    /**
     * Parameter sequence number, sent with both parameter writes of one sendData call and
     * incremented after them; only protocol 1 uses it.
     */
    private int sequence = 1;
    /**
     * Either 1 or 2, chosen by setDeviceAddress; it selects which UUID set each request uses.
     */
    private int protocolType = 1;

    /**
     * One timeout in milliseconds bounds each operation started by beginOperation, whether it is a
     * connect or a sendData.
     */
    protected long timeoutMs = 12000;

    private Handler handler = new Handler();
    /**
     * Callback of the operation in progress; a non-null value means the link is busy.
     */
    private FrameCallback callback;
    /**
     * Partial reply frame being reassembled across notifications, with bufferPos counting the
     * bytes filled; null when no frame is partly received.
     */
    private byte[] buffer;
    private int bufferPos;
    /**
     * Number of reply frames the current sendData operation still expects.
     */
    private int pendingCount;

    /**
     * Writes the 5-byte parameter record to the parameter characteristic as request 7, with
     * sequence and length little-endian around the type byte; e.g. sequence 258 and length 45 give
     * 02 01 type 2D 00.
     */
    private void sendParams(int paramSequence, int length, byte paramType){
        byte[] params = new byte[5];
        params[0] = (byte)(paramSequence & 0x0ff);
        params[1] = (byte)((paramSequence >> 8) & 0x0ff);
        params[2] = paramType;
        params[3] = (byte)(length & 0x0ff);
        params[4] = (byte)((length >> 8) & 0x0ff);

        if(service != null){
            service.writeCharacteristicValue(7, mainServiceUuid, paramCharUuid, params, messageHandler);
        }
    }

    /**
     * Starts an operation only if none is running: it stores the callback and restarts the
     * timeout. When busy, only the new callback gets Operating and the running operation is left
     * untouched.
     */
    private boolean beginOperation(FrameCallback callback){
        if(this.callback != null){
            callback.onResult(false, LinkStatus.Operating, null);
            return false;
        }
        this.callback = callback;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMs);
        return true;
    }

    /**
     * Handles BtSmartService replies, keyed by msg.what and by the CLIENTREQUESTID request id,
     * where 4 is the notification request and 6 the status read.
     */
    private class ReplyHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
            int what = msg.what;
            switch (what){
                // Value message: notifications on either notify characteristic feed frame
                // reassembly, and a 5-byte status value is decoded little-endian into id, type and
                // length.
                case 3: {
                    Bundle data = msg.getData();
                    byte[] charData = data.getByteArray("CVALUE");
                    UUID uuid = ((ParcelUuid) data.getParcelable("CHARUUID")).getUuid();
                    if (uuid.compareTo(notifyCharUuid) == 0 || uuid.compareTo(oldNotifyCharUuid) == 0) {
                        assembleFrame(charData);
                    }

                    if (uuid.compareTo(statusCharUuid) == 0 && 5 == charData.length) {
                        // E.g. bytes 01 00 22 2D 00 give packetId 1, type 0x22 and length 45.
                        int packetId = ((int) charData[1] & 0x0ff) << 8 | ((int) charData[0] & 0x0ff);
                        int length = ((int) charData[4] & 0x0ff) << 8 | ((int) charData[3] & 0x0ff);
                        onParamsReceived(packetId, length, charData[2]);
                    }
                }
                    break;
                // For message 5 after request 4, the notification request is issued again on the
                // protocol's service; after any other id, the status characteristic is read as
                // request 6.
                case 5:
                    if (service == null) {
                        break;
                    }

                    if(msg.getData().getInt("CLIENTREQUESTID") == 4){
                        if(protocolType == 1){
                            service.requestCharacteristicNotification(4, mainServiceUuid, notifyCharUuid, messageHandler);
                        }else{
                            service.requestCharacteristicNotification(4, oldServiceUuid, oldNotifyCharUuid, messageHandler);
                        }
                    }else {
                        service.requestCharacteristicValue(6, mainServiceUuid, statusCharUuid, messageHandler);
                    }
                    break;
                // Message 9 drives the connect chain. Under protocol 1, the reply to request 4
                // triggers the status read, and the next message 9 (id 6) finishes the connect.
                // Under protocol 2, the reply to request 4 finishes it directly.
                case 9:
                    if (service == null) {
                        break;
                    }

                    if(msg.getData().getInt("CLIENTREQUESTID") == 4){
                        if(protocolType == 1){
                            // the new protocol also reads the status characteristic
                            service.requestCharacteristicValue(6, mainServiceUuid, statusCharUuid, messageHandler);
                            break;
                        }
                    }

                    // Only a link still in state 2 moves to 3, so a repeated message 9 does not
                    // complete the connect twice; success is reported 500 ms later.
                    if(state == 2) {
                        Log.e("LockLib", "蓝牙服务连接上");
                        state =3;

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                completeOperation(true, LinkStatus.None, null);
                            }
                        }, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reassembles a reply frame from notification chunks, taking 4 plus byte 1 as the total
     * length. E.g. with byte 1 equal to 30, a 34-byte frame is expected: a 20-byte first chunk is
     * buffered and a 14-byte second chunk completes it. Bytes past the expected length in a later
     * chunk are dropped, while a first chunk that is already long enough is parsed whole.
     */
    private void assembleFrame(byte[] data){
        // Notifications that arrive with no operation in progress are ignored and start no buffer.
        if(callback == null){
            return;
        }
        Log.i("BLELink", "接受到信息..........");
        if(buffer == null){
            int frameLength = 4 + ((int)data[1] & 0x0ff);
            if(frameLength > data.length) {
                buffer = new byte[frameLength];
                System.arraycopy(data, 0, buffer, 0, data.length);
                bufferPos = data.length;
                return;
            }

        }else{
            int copyLength = Math.min(data.length, buffer.length - bufferPos);
            System.arraycopy(data, 0 , buffer, bufferPos, copyLength);
            bufferPos += copyLength;
            if(bufferPos < buffer.length){
                return;
            }else{
                data = buffer;
                buffer = null;
            }
        }

        // A null result from Frame.parse marks a malformed reply.
        final Frame frame = Frame.parse(data);

        // Delivery runs 50 ms later and rechecks callback, because the operation may have ended
        // meanwhile, e.g. by timeout. Each valid frame uses up one expected reply: the last one
        // completes the operation, and earlier ones go to the callback with the operation still
        // open. A malformed frame ends the operation with DataFormatError.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(callback == null){
                    return;
                }
                if(frame != null){
                    pendingCount--;
                    if(pendingCount == 0){
                        completeOperation(true, LinkStatus.None, frame);
                    }else{
                        callback.onResult(true, LinkStatus.None, frame);
                    }
                } else{
                    completeOperation(false, LinkStatus.DataFormatError, null);
                }
            }
        }, 50);
    }

    private void onParamsReceived(int sequence, int length, byte paramType){

    }



    /**
     * When the timeout fires, a connected link reports Operate_TimeOut and stays connected;
     * otherwise the connect fails with Connect_TimeOut and the link is torn down.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if(isConnected()) {
                completeOperation(false, LinkStatus.Operate_TimeOut, null);
            }
            else {
                completeOperation(false, LinkStatus.Connect_TimeOut, null);
                disconnect();
            }
        }
    };

    private final ReplyHandler messageHandler = new ReplyHandler();

    /**
     * BluetoothAdapter.enable only starts turning the radio on and returns before it is on.
     */
    public void ensureAdapterEnabled(){
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Sends one request and waits for frameCount reply frames; it requires state 3, and otherwise
     * the callback gets Disconnected. Protocol 1 brackets the payload with parameter writes of
     * type 0x22 before and 0x33 after, both sharing one sequence number.
     */
    protected void sendData(byte[] data, FrameCallback frameCallback, int frameCount) {
        if (state == 3) {
            if (!beginOperation(frameCallback)) {
                return;
            }
            // Set only after beginOperation succeeds, so a rejected call leaves the running
            // operation's count alone.
            pendingCount = frameCount;
            int dataLen = data.length;
            if (protocolType == 1) {
                sendParams(sequence, dataLen, (byte) (0x22));
            }

            byte[] request = null;
            int pos = 0;

            // write the payload in chunks of at most 20 bytes
            while (dataLen > pos) {
                // E.g. 45 bytes go out as 20, 20 and 5; pos may pass dataLen on the last step,
                // which ends the loop.
                request = new byte[Math.min(dataLen - pos, 20)];
                System.arraycopy(data, pos, request, 0, request.length);
                if (protocolType == 1) {
                    service.writeCharacteristicValue(5, mainServiceUuid, writeCharUuid, request, messageHandler);
                } else {
                    service.writeCharacteristicValue(5, oldServiceUuid, oldWriteCharUuid, request, messageHandler);
                }
                pos += 20;
            }

            if (protocolType == 1) {
                sendParams(sequence, dataLen, (byte) (0x33));
                sequence += 1;
            }
        }
        else {
            if (frameCallback != null) {
                frameCallback.onResult(false, LinkStatus.Disconnected, null);
            }
        }
    }

    /**
     * Accepts only 12-character addresses and turns them into colon form, e.g. AABBCCDDEEFF
     * becomes AA:BB:CC:DD:EE:FF. Addresses starting with 6472D8 select protocol 1 and all others
     * protocol 2. getRemoteDevice throws for characters that do not form a valid address.
     */
    public boolean setDeviceAddress(String address){
        if((address == null) || (address.length() != 12)){
            return false;
        }

        if(address.startsWith("6472D8")){
            protocolType = 1;
        }
        else{
            protocolType = 2;
        }

        String macAddress = address.substring(0, 2);
        for(int i=1;i<6;i++) {
            macAddress = macAddress + ":" + address.subSequence(i*2, i*2 + 2);
        }


        device = adapter.getRemoteDevice(macAddress);

        return true;
    }

    /**
     * Ends the current operation by clearing the callback, the expected count and the timeout
     * before calling the stored callback, so that callback may start a new operation. With no
     * operation running, the callback call is skipped.
     */
    public void completeOperation(boolean ok, LinkStatus status, Frame result) {
        FrameCallback backupCallback = callback;
        pendingCount = 0;
        callback = null;
        handler.removeCallbacks(timeoutTask);
        if(backupCallback != null) {
            backupCallback.onResult(ok, status, result);
        }
    }

    /**
     * First tears down any previous link, which fails any running operation with Disconnected,
     * then binds the service. The wrapped callback reports success with no response, or the
     * failure status. The connect ends through message 9, onConnectFailed, disconnect or the
     * timeout.
     */
    public void connect(final Callback callback){
        disconnect();
        if(device == null){
            callback.onResult(false, LinkStatus.NoSignal, null);
            return;
        }
        Log.i("LockLib", "开始连接...");
        if(beginOperation(new FrameCallback() {
            @Override
            public void onResult(boolean ok, LinkStatus status, Frame data) {
                if(ok){
                    callback.onResult(true, LinkStatus.None, null);
                }else{
                    callback.onResult(false, status, null);
                }
            }
        })) {

            context.bindService(new Intent(context, BtSmartService.class), serviceConnection, Context.BIND_AUTO_CREATE);

            state = 2;
        }
    }

    /**
     * Returns to state 1, drops the GATT connection and service binding if held, and fails any
     * running operation with Disconnected.
     */
    public void disconnect(){
        state = 1;
        if(service != null){
            service.disconnect();
            context.unbindService(serviceConnection);
            service = null;
        }
        completeOperation(false, LinkStatus.Disconnected, null);
    }

    public boolean isConnected(){
        return  state == 3? true:false;
    }

    public boolean hasPendingRequests(){
        return pendingCount > 0;
    }

    /**
     * Fetches the adapter from BluetoothManager and asks for it to be enabled.
     */
    public BleLink(Context context){
        this.context = context;
        adapter = ((BluetoothManager)(context.getSystemService(Context.BLUETOOTH_SERVICE))).getAdapter();
        ensureAdapterEnabled();
    }

    /**
     * onDisconnected acts only in state 3, so a drop while connecting is left to the failure
     * callback or the timeout; work is posted to handler.
     */
    private BtSmartService.ConnectionCallback gattCallback = new BtSmartService.ConnectionCallback() {
        @Override
        public void onDisconnected() {
            Log.e("LockLib", "蓝牙断开连接");
            if(state == 3) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnect();
                    }
                });
            }
        }

        @Override
        public void onConnectFailed() {
            Log.e("LockLib", "连接失败");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    completeOperation(false, LinkStatus.BLE_ERROR, null);
                    disconnect();
                }
            });

        }

        @Override
        public void onConnected() {
            if (service != null) {
                if (protocolType == 1) {
                    service.requestCharacteristicNotification(4, mainServiceUuid, notifyCharUuid, messageHandler);

                } else {
                    service.requestCharacteristicNotification(4, oldServiceUuid, oldNotifyCharUuid, messageHandler);
                }
            }
        }
    };



    /**
     * Once bound, the service connects to the stored device as a GATT client; losing the service
     * disconnects the link.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder rawBinder) {
            service = ((BtSmartService.LocalBinder)rawBinder).getService();
            if(service != null){
                service.connectAsClient(device, gattCallback);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            disconnect();
        }
    };
}
