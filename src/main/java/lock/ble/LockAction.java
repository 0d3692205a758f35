/*
 * Lock action outcomes, each pairing a display label with the one-byte code that getCode returns.
 */
package lock.ble;

public enum  LockAction {
    /**升起*/
    Lock("升起", (byte)0),
    /**降下*/
    Unlock("降下", (byte)1),
    /**降下失败*/
    UnlockFailed("降下失败", (byte)2),
    /**升起失败*/
    LockFailed("升起失败", (byte)3),
    Unknown("未知", (byte)0x88);
    private String name;
    private byte code;
    LockAction(String name, byte code){
        this.name = name;
        this.code = code;
    }

    /**获取跟前台相关的动作结果状态码*/
    public byte getCode(){
        return this.code;
    }
}
