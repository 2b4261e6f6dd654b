package com.pelvarel.main.activity;

/**
 * The festival (年货节) page of the home grid, banners and my page: a web page like
 * WebViewActivity under the title it is given. Every caller passes an empty "url", so it shows an
 * empty page until a caller names one.
 */
public class WebViewActivity2 extends WebViewActivity {
}
