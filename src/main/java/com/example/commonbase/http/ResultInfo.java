/*
 * Base for a parsed server reply: subclasses decide success, code and message, while httpCode
 * keeps the transport status apart from the business code.
 */
package com.example.commonbase.http;

import java.io.Serializable;

/**
 * @description: 服务器响应数据封装类，向上封装
 * 由客户端协商定义解析接口
 */
public abstract class ResultInfo implements Serializable {
    /**
     * A fixed id keeps serialized instances readable after this class is rebuilt.
     */
    private static final long serialVersionUID = -4434030422871210097L;

    // http协议返回的code，不同与后台业务code的属性
    public int httpCode;

    // 是否成功
    public abstract boolean isSucceed();

    // 获取错误原因
    public abstract String getMsg();

    // 获取返回码
    public abstract String getCode();

    public abstract void setMsg(String errMsg);

    public abstract void setFailInfo(int code, String msg);
}
