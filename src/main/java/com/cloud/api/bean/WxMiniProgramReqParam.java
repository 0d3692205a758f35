package com.cloud.api.bean;

/**
 * Parameters to open a WeChat mini program.
 */
public class WxMiniProgramReqParam extends BaseBean {
}
