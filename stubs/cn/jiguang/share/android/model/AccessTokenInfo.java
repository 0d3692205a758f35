// Stand-in for JiGuang JShare's AccessTokenInfo (cn.jiguang.sdk:jshare, not served by a registry).
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    public AccessTokenInfo(String originData) {
        super(originData);
    }
}
