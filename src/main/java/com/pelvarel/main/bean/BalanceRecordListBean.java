package com.pelvarel.main.bean;

import java.util.List;

/**
 * Page of balance changes.
 */
public class BalanceRecordListBean {
    private List<BalanceRecordListChildBean> list;

    public List<BalanceRecordListChildBean> getList() {
        return list;
    }

    /**
     * One change: action is its code and action_zh its label, action_symbol "+" or "-", money the
     * amount, real_money what actually arrived, all_money the balance after it, pay_time a Unix
     * time in seconds.
     */
    public static class BalanceRecordListChildBean {
        private String action;
        private String action_zh;
        private String action_symbol;
        private String money;
        public String real_money;
        private String all_money;
        private String pay_time;

        public String getAction() {
            return action;
        }

        public String getAction_zh() {
            return action_zh;
        }

        public String getAction_symbol() {
            return action_symbol;
        }

        public String getMoney() {
            return money;
        }

        public String getAll_money() {
            return all_money;
        }

        public String getPay_time() {
            return pay_time;
        }
    }
}
