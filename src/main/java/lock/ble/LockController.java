/*
 * Runs the lock's request flow over BleLink: setup stores the address and password, connect opens
 * the link and then authenticates with the password, and lock or unlock each send one command
 * frame. Every command goes through sendFrame, which connects first, and so authenticates on a
 * fresh link, before calling sendData. The LockState from authentication is shared and updated
 * with each command's result code.
 */
package lock.ble;

import android.content.Context;
import lock.ble.frame.Frame;

public class LockController {
    /**
     * Set by a successful identify; lock and unlock overwrite its code.
     */
    private LockState state;
    private String password;
    private BleLink bleLink;

    public static class LockState{
        public byte code;

       public LockState(byte resultCode, byte linkStatus){
           this.code = resultCode;

       }
    }

    public LockController(Context context){
       bleLink = new BleLink(context);
    }

    /**
     * Sends the password as command 0x11 and expects one reply with head 0x5A and the same
     * command; the reply's first data byte becomes the LockState code. Success leaves the link
     * open, and any failure disconnects. getBytes uses the platform default charset, so 8
     * characters give 8 bytes only for single-byte characters.
     */
    private void identify(String password, final Callback callback){
        if(password.length() != 8){
            callback.onResult(false, LinkStatus.ParamError, null);
            return;
        }

        byte[] data = password.getBytes();
        Frame frame = new Frame((byte)0x55, (byte)0x11, data);
        sendFrame(frame, new BleLink.FrameCallback() {
            @Override
            public void onResult(boolean ok, LinkStatus status, Frame data) {
                if (callback != null) {
                    if (ok) {
                        if(data.getHead() == 0x5A && data.getCommand() == 0x11){
                            byte[] result = data.getData();
                            state = new LockState(result[0], result[1]);
                            callback.onResult(true, LinkStatus.None, state);
                            return;
                        }else{
                            callback.onResult(false, LinkStatus.Identify_Check_Failed, null);
                        }
                    }else{
                        callback.onResult(false, status, null);
                    }
                    disconnect();
                }
            }
        }, 1);
    }

    /**
     * Sends command 0x02 and expects two replies. A matching reply while one is still pending is
     * held back, and the second reports success. A non-matching reply while one is pending ends
     * the operation early through completeOperation, which calls this callback again with nothing
     * pending, so it reports LockFailed.
     */
    public void lock(final Callback callback){
        Frame lockFrame = new Frame((byte)0x55, (byte)0x02, null);

        sendFrame(lockFrame, new BleLink.FrameCallback() {
            @Override
            public void onResult(boolean ok, LinkStatus status, Frame data) {
                if (callback != null) {
                    if(ok){
                        if(data.getHead() == 0x5A && data.getCommand() == 0x02){
                            if(bleLink.hasPendingRequests() == false){
                                state.code = LockAction.Lock.getCode();
                                callback.onResult(true, LinkStatus.None, state);

                            }
                        }
                        else{
                            if(bleLink.hasPendingRequests()){
                                bleLink.completeOperation(true, LinkStatus.LockFailed, data);
                            }else{
                                state.code = LockAction.LockFailed.getCode();
                                callback.onResult(false, LinkStatus.LockFailed, state);
                            }
                        }
                    }
                    else{
                        callback.onResult(false, status, state);
                    }
                }
            }
        }, 2);
    }

    /**
     * Same two-reply handling as lock, for command 0x01 with the Unlock and UnlockFailed codes.
     */
    public void unlock(final Callback callback){
        Frame lockFrame = new Frame((byte)0x55, (byte)0x01, null);

        sendFrame(lockFrame, new BleLink.FrameCallback() {
            @Override
            public void onResult(boolean ok, LinkStatus status, Frame data) {
                if (callback != null) {
                    if(ok){
                        if(data.getHead() == 0x5A && data.getCommand() == 0x01){
                            if(bleLink.hasPendingRequests() == false){
                                state.code = LockAction.Unlock.getCode();
                                callback.onResult(true, LinkStatus.None, state);

                            }
                        }
                        else{
                            if(bleLink.hasPendingRequests()){
                                bleLink.completeOperation(true, LinkStatus.UnlockFailed, data);
                            }
                            else{
                                state.code = LockAction.UnlockFailed.getCode();
                                callback.onResult(false, LinkStatus.UnlockFailed, state);
                            }
                        }
                    }
                    else {
                        callback.onResult(false, status, state);
                    }
                }
            }
        }, 2);
    }

    /**
     * Drops any current link before switching device; the password is kept only when the address
     * is valid.
     */
    public boolean setup(String macAddress, String password){
        bleLink.disconnect();
        boolean ok = bleLink.setDeviceAddress(macAddress);
        if(ok) {
            this.password = password;
        }
        return ok;
    }

    /**
     * An open link is taken as already authenticated and returns the stored state without sending
     * the password again.
     */
    public void connect(final Callback callback){
        if(bleLink.isConnected()){
            callback.onResult(true, LinkStatus.None, state);
            return;
        }

        bleLink.connect(new Callback() {
            @Override
            public void onResult(boolean ok, LinkStatus status, Object response) {
                if(ok){
                    identify(password, callback);
                }else{
                    // A failed connect disconnects before reporting, leaving the link in state 1.
                    disconnect();
                    callback.onResult(false, status, null);
                }
            }
        });
    }

    public void disconnect(){
        bleLink.disconnect();
    }

    /**
     * Connects, authenticating if needed, before sending; on failure the frame callback gets the
     * connect status.
     */
    private void sendFrame(final Frame frame, final BleLink.FrameCallback callback, final int count){
        connect(new Callback() {
            @Override
            public void onResult(boolean ok, LinkStatus status, Object response) {
                if(ok) {
                    bleLink.sendData(frame.toBytes(), callback, count);
                }
                else{
                    callback.onResult(false, status, null);
                }
            }
        });

    }

}
