package com.example.commonbase.http;

/**
 * @description: 扩展数据
 */

public class HttpExtendData {
    /**
     * Plain public fields; msgFlag stays 0 when never assigned.
     */
    public String msgContent;//提示内容
    public String msgUrl;//跳转链接
    public int msgFlag;//消息标记
    public String msgTitle;//消息标题

}
