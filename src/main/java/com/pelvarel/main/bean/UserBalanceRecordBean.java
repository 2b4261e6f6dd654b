package com.pelvarel.main.bean;

/**
 * The user's balance records.
 */
public class UserBalanceRecordBean {
}
