/*
 * A plain holder of one purchase order's fields, filled through setters; only the order id,
 * product id and amount have getters.
 */
package com.qc.qcsmallsdk.buy.entity;

/**
 * The order that ChannelApi.buy hands to QdSDK.buy.
 */
public class PayOrderInfo {
    private String cpOrderID;
    private String productName;
    private String productID;
    /**
     * Amount and product count are kept as text, while role and VIP level are ints.
     */
    private String amount;
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;
    private String productCount;
    private String desc;
    /**
     * notifyUrl and extend are stored as given; nothing here checks them.
     */
    private String notifyUrl;
    private String extend;
    /**
     * Unset int fields stay 0 and unset text fields stay null.
     */
    private int roleLevel;
    private int vipLevel;

    /**
     * The getters return what was last set, or null before any setter call.
     */
    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
