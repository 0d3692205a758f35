package com.hikvision.park.common.bean;

import java.io.Serializable;

/**
 * Base of the beans the app stores or passes on as they are.
 */
public class BaseStorageBean implements Serializable {
}
