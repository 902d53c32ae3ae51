/*
 * Keeps the SDK's settings in one shared instance that is created lazily. The first getInstance
 * call makes it and every later call returns that same object, so values set during init are seen
 * by every reader, including DeviceInfoManager through getContext. Only setters exist for the
 * server and role fields here, while the init fields have getters too.
 */
package com.qc.qcsmallsdk.small;

import android.content.Context;

/**
 * Holds what the SDK learned at init (context, uid, app id, secret, channel, versions, user agent)
 * and the role last reported, for the log uploads to read.
 */
public class SmallManager {
    private static final String SDK_VERSION = "1.0";
    /**
     * Made by the first getInstance call and never cleared afterwards.
     */
    private static SmallManager instance;

    private Context context;
    private String uid;
    private String appId;
    private String secret;
    private String junhaiChannel;
    private String gameVersion;
    private String useragent;
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;

    /**
     * Synchronized, so two threads calling this at the same moment can't each create an instance
     * and lose the values set on one of them.
     */
    public static synchronized SmallManager getInstance() {
        if (instance == null) {
            instance = new SmallManager();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Stores the application context rather than the given one, so holding it here doesn't
        // keep an activity alive after it is destroyed. A null argument throws here.
        this.context = context.getApplicationContext();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getJunhaiChannel() {
        return junhaiChannel;
    }

    public void setJunhaiChannel(String junhaiChannel) {
        this.junhaiChannel = junhaiChannel;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Fixed at 1.0 by the constant above, so unlike the other fields nothing sets it.
     */
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getUseragent() {
        return useragent;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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
}
