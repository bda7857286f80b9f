package com.zenrotra.cjmcommonsdk.itf;

/**
 * 描述：热云分析 数据统计服务
 */
public interface SdkReyunManageService extends SdkCommonManageService{

}
