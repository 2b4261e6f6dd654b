package com.pelvarel.main.activity;

/**
 * The exclusive customer service (专属客服) of the home and "my" pages: ServiceActivity for the
 * general service, since it is opened without a shopId.
 */
public class KfActivity extends ServiceActivity {
}
