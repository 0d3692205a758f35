package lock.ble;

/**
 * None means success; every other value names why an operation failed.
 */
public enum LinkStatus {
    None,
    /*鉴权校验失败*/
    Identify_Check_Failed,
    /**连接超时*/
    Connect_TimeOut,
    /**操作超时*/
    Operate_TimeOut,
    /**操作忙碌中*/
    Operating,
    /**连接断开*/
    Disconnected,
    /**帧格式错误*/
    DataFormatError,
    /**信号不佳*/
    NoSignal,
    /**参数错误*/
    ParamError,
    /**降下失败*/
    UnlockFailed,
    /**升起失败*/
    LockFailed,
    /* 蓝牙接口异常 */
    BLE_ERROR;
}
