/*
 * Wraps a list of fee entries, each with title, fee and id strings plus a private checked flag
 * reached through isChecked and setChecked.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class FeeBean{
    public List<FeesBean> list;


    public static class FeesBean  {
        public String title;
        public String fee;
        public String id;
        private boolean isChecked;
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;

        }
    }


}
