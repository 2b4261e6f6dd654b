package com.pelvarel.main.activity;

/**
 * The merchant back office: the app's own H5 page ("url") under the given "title", shown like
 * every other web page of the app.
 */
public class WebViewActivity6 extends WebViewActivity {
}
