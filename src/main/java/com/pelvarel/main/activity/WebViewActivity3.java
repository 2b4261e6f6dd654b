package com.pelvarel.main.activity;

/**
 * The outside H5 channels (Tmall supermarket, import, beauty, Fliggy, coupons), grid links with
 * is_link, live banners and the open-shop page: a web page like WebViewActivity. Some callers give
 * no "title", and the title bar is then empty.
 */
public class WebViewActivity3 extends WebViewActivity {
}
