package com.example.commonbase.http;

import com.example.commonbase.APP;
import com.example.commonbase.R;

/**
 * Server addresses. The base address is the string resource app_ip, read when this class loads,
 * so APP.init must have run before.
 */
public class HttpConstant {

    public static final String MPYS_API_BASE_URL = APP.getApplication().getString(R.string.app_ip);
}
