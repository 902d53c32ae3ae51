/*
 * Stand-in for the report SDK's role record (see com.sdk.reported.SDK).
 */
package com.sdk.reported.entity;

public class RoleEntity {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String vipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "role_id=" + roleId + " role_name=" + roleName + " role_level=" + roleLevel
                + " server_id=" + serverId + " vip_level=" + vipLevel;
    }
}
