/*
 * Stand-in for the report SDK's payment record (see com.sdk.reported.SDK).
 */
package com.sdk.reported.entity;

public class PayEntity {
    private String productId;
    private String productName;
    private float price;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String gamecno;
    private String channel;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "product_id=" + productId + " product_name=" + productName + " price=" + price
                + " server_id=" + serverId + " server_name=" + serverName + " role_id=" + roleId
                + " role_name=" + roleName + " role_level=" + roleLevel + " order_no=" + gamecno
                + " channel=" + channel;
    }
}
