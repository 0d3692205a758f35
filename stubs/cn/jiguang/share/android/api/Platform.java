// Stand-in for JiGuang JShare's Platform (cn.jiguang.sdk:jshare, not served by a registry).
package cn.jiguang.share.android.api;

public class Platform {
    /** The action code an authorisation result carries. */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_REMOVE_AUTHORIZING = 7;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
