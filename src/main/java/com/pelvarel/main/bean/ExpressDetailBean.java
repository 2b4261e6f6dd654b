/*
 * Holds a tracking number, a logistics name, sub_code and a nested logisticsMsg. That message
 * carries status text, company names and a Traces list whose entries add a zone to station and
 * time.
 */
package com.pelvarel.main.bean;

import java.util.List;

public class ExpressDetailBean {

    public String express_number;
    public String logistics;
    public String sub_code;
    public Item logisticsMsg;


    public class Item{
        public String no;
        public String status;
        public String status_detail;
        public String company;
        public String com;
        public List<Child> Traces;
        public class Child{   public String zone;
            public String AcceptStation;
            public String AcceptTime;}}
}
