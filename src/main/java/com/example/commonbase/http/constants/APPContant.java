/*
 * Public string constants for the HTTP layer. Being static final Strings, their values are
 * compiled into any class that reads them, so changing one means recompiling those classes.
 */
package com.example.commonbase.http.constants;

public class APPContant {

    public static final String ISENCRYPT="isEncrypt";
    public static final String TOKEN_INVALID="com.example.feiduhabgz.client.TOKEN_INVALID";
    public static final String BACK_MAIN="com.example.feiduhabgz.client.BACK_MAIN";

    //需要对应的服务器修改的地方：认证过期的返回码
    public static final String TOKEN_INVALID_CODE="124";
}
