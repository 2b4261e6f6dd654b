package com.pelvarel.main.activity;

import com.pelvarel.main.my.BalanceActivity;

/**
 * One of my income lists, as rows of the balance record: type 1 the settled commission, type 2
 * the reward income.
 */
public class CommissionActivity extends BalanceActivity {

    @Override
    protected int getRecordType() {
        return getIntent().getIntExtra("type", 1);
    }
}
