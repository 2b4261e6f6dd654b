/*
 * A plain pair of id and name, both strings.
 */
package com.pelvarel.main.bean;

public class Baritem {
    public String id;
    public String name;
}
