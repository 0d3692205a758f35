package com.hikvision.park.common.storage;

import com.hikvision.common.util.SDCardUtils;
import com.hikvision.park.common.GlobalApplication;

import java.io.File;

/**
 * @Description 应用存储目录, 均以 {@link #ROOT_PATH} 为根
 */
public class StoragePaths {

    /**
     * 根目录
     */
    public static final String ROOT_PATH =
            SDCardUtils.getApplicationSDCardPath(GlobalApplication.getInstance(), "sampleparking")
                    + File.separator;

    /**
     * 更新目录
     */
    public static final String UPGRADE_PATH = ROOT_PATH + "Upgrade" + File.separator;
    /**
     * 资源目录
     */
    public static final String RESOURCES_PATH = ROOT_PATH + "Resources" + File.separator;
    /**
     * 推送相关目录
     */
    public static final String PUSH_PATH = RESOURCES_PATH + "Push" + File.separator;
    /**
     * 用户头像目录
     */
    public static final String AVATAR_PATH = RESOURCES_PATH + "Avatar" + File.separator;
    /**
     * 日志缓存目录
     */
    public static final String LOG_PATH = ROOT_PATH + "Log" + File.separator;
    /**
     * 崩溃缓存目录
     */
    public static final String CRASH_PATH = LOG_PATH + "crash"
            + File.separator;

    /**
     * 图片缓存路径
     */
    public static final String IMAGE_CACHE_PATH = RESOURCES_PATH + "imgCache"
            + File.separator;
}
