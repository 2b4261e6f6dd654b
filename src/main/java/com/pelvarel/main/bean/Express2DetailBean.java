/*
 * Extends HttpResult with data, whose logisticsMsg carries shipper and tracking codes, a success
 * flag, a state and a Traces list of station and time entries. Only Express2Detail implements
 * Serializable, while its nested Item and Child do not.
 */
package com.pelvarel.main.bean;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class Express2DetailBean extends HttpResult {

    public Express2Detail data;


    public class Express2Detail implements Serializable{
        public int sub_code;
        public Item logisticsMsg;
    }
    public class Item{
        public String EBusinessID;
        public String ShipperCode;
        public String LogisticCode;
        public boolean Success;
        public String State;
        public String ShipperName;
        public List<Child> Traces;
        public class Child {   public String AcceptStation;
            public String AcceptTime;}
    }
}
