/*
 * Holds one payment option with a title, an int type and an id, plus a private checked flag set
 * through setChecked.
 */
package com.pelvarel.main.bean;

public class PayBean {

    public String title;
    public int type;
    public String id;

    private boolean isChecked;


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;

    }
}
