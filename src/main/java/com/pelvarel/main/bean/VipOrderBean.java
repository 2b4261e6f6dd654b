/*
 * Holds one order record, and optionally a list of further records, as plain String fields with
 * paired getters and setters and no logic of its own. Nothing here parses, validates or defaults a
 * value, so counts, amounts, rates, times and flag-like fields such as settled or isprepay reach
 * callers exactly as set, possibly null. Because getter and setter names follow the field names,
 * including the underscore in user_id, renaming a field also renames its accessors and any
 * property name derived from them.
 */
package com.pelvarel.main.bean;

import java.util.List;

/**
 * Unlike VIPBean it extends nothing and does not implement Serializable, so instances cannot pass
 * through Java serialization as they stand.
 */
public class VipOrderBean {

    /**
     * Both id and ordersn are separate strings; nothing here links or checks them against each
     * other.
     */
    private String id;
    private String user_id;
    private String ordersn;
    private String goodsid;
    private String goodsname;
    private String goodsthumb;
    /**
     * The quantity is stored as text; callers must parse it before doing arithmetic.
     */
    private String goodscount;
    /**
     * The commission fields, commissiontotalcost through commissionrate, are independent strings;
     * no method here derives one from another.
     */
    private String commissiontotalcost;
    private String vipcommission;
    private String commission;
    private String commissionrate;
    private String commcode;
    private String commname;
    private String vipstatus;
    /**
     * Kept as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String settled;
    private String ordersubstatusname;
    private String newcustomer;
    private String selfbuy;
    private String channeltag;
    /**
     * Also a String; its getter is getIsprepay, not an is-prefixed boolean accessor.
     */
    private String isprepay;
    private String ordersource;
    private String pid;
    /**
     * All the time fields from ordertime to commissionentertime are unparsed strings, so ordering
     * or comparing them depends on their text format.
     */
    private String ordertime;
    private String signtime;
    private String settledtime;
    private String lastupdatetime;
    private String commissionentertime;
    /**
     * The after-sale fields hold text separate from commission and goodscount; setting them does
     * not change those fields.
     */
    private String aftersalechangecommission;
    private String aftersalechangegoodscount;
    /**
     * A status string separate from vipstatus and ordersubstatusname; none of them is derived from
     * another here.
     */
    private String status;
    /**
     * Nested records of this same type; setList keeps the caller's list reference as given.
     */
    private List<VipOrderBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor names keep the underscore from the field name.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsthumb() {
        return goodsthumb;
    }

    public void setGoodsthumb(String goodsthumb) {
        this.goodsthumb = goodsthumb;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }

    public String getCommissiontotalcost() {
        return commissiontotalcost;
    }

    public void setCommissiontotalcost(String commissiontotalcost) {
        this.commissiontotalcost = commissiontotalcost;
    }

    public String getVipcommission() {
        return vipcommission;
    }

    public void setVipcommission(String vipcommission) {
        this.vipcommission = vipcommission;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommissionrate() {
        return commissionrate;
    }

    public void setCommissionrate(String commissionrate) {
        this.commissionrate = commissionrate;
    }

    public String getCommcode() {
        return commcode;
    }

    public void setCommcode(String commcode) {
        this.commcode = commcode;
    }

    public String getCommname() {
        return commname;
    }

    public void setCommname(String commname) {
        this.commname = commname;
    }

    public String getVipstatus() {
        return vipstatus;
    }

    public void setVipstatus(String vipstatus) {
        this.vipstatus = vipstatus;
    }

    public String getSettled() {
        return settled;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public String getOrdersubstatusname() {
        return ordersubstatusname;
    }

    public void setOrdersubstatusname(String ordersubstatusname) {
        this.ordersubstatusname = ordersubstatusname;
    }

    public String getNewcustomer() {
        return newcustomer;
    }

    public void setNewcustomer(String newcustomer) {
        this.newcustomer = newcustomer;
    }

    public String getSelfbuy() {
        return selfbuy;
    }

    public void setSelfbuy(String selfbuy) {
        this.selfbuy = selfbuy;
    }

    public String getChanneltag() {
        return channeltag;
    }

    public void setChanneltag(String channeltag) {
        this.channeltag = channeltag;
    }

    public String getOrdersource() {
        return ordersource;
    }

    public void setOrdersource(String ordersource) {
        this.ordersource = ordersource;
    }

    public String getIsprepay() {
        return isprepay;
    }

    public void setIsprepay(String isprepay) {
        this.isprepay = isprepay;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public String getSettledtime() {
        return settledtime;
    }

    public void setSettledtime(String settledtime) {
        this.settledtime = settledtime;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getCommissionentertime() {
        return commissionentertime;
    }

    public void setCommissionentertime(String commissionentertime) {
        this.commissionentertime = commissionentertime;
    }

    public String getAftersalechangecommission() {
        return aftersalechangecommission;
    }

    public void setAftersalechangecommission(String aftersalechangecommission) {
        this.aftersalechangecommission = aftersalechangecommission;
    }

    public String getAftersalechangegoodscount() {
        return aftersalechangegoodscount;
    }

    public void setAftersalechangegoodscount(String aftersalechangegoodscount) {
        this.aftersalechangegoodscount = aftersalechangegoodscount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, so changes made through it alter this object's list; it is
     * null until setList is called.
     */
    public List<VipOrderBean> getList() {
        return list;
    }

    public void setList(List<VipOrderBean> list) {
        this.list = list;
    }
}
