package com.pelvarel.main.bean;

import java.util.List;

/**
 * Page of the sign-in record.
 */
public class AttendRecordBean {
    private List<Items> list;

    public List<Items> getList() {
        return list;
    }

    /**
     * One sign-in: sign_time is "date time", point the reward, continuous_day the streak.
     */
    public static class Items {
        private String sign_date;
        private String sign_time;
        private String point;
        private String continuous_day;

        public String getSign_date() {
            return sign_date;
        }

        public String getSign_time() {
            return sign_time;
        }

        public String getPoint() {
            return point;
        }

        public String getContinuous_day() {
            return continuous_day;
        }
    }
}
