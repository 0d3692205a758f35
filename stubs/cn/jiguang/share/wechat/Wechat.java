// Stand-in for JiGuang JShare's WeChat platform (cn.jiguang.sdk:jshare-wechat, not served by a registry).
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
