/*
 * Holds one address entry with every field a string, including the is_default flag, and it is
 * Serializable so it can go through Java serialization.
 */
package com.pelvarel.main.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String city;
    public String contact_number;
    public String county;
    public String detail_address;
    public String is_default;
    public String company;
    public String consignee;
    public String postcode;
    public String id;
    public String user_id;
    public String province;
}
