/*
 * Holds key, value and name strings and has no behavior.
 */
package com.pelvarel.main.bean;

public class KeyValueBean {

    public String key;
    public String value;
    public String name;

}
