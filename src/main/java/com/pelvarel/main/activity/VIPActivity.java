package com.pelvarel.main.activity;

/**
 * The VIP centre of the home grid: MyVipActivity (VIPFragment's Vipshop goods) under the name the
 * grid opens.
 */
public class VIPActivity extends MyVipActivity {
}
