package com.qc.qcsmallsdk;

import android.content.Context;

import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.utils.LogUtil;

/**
 * The start: creates the channel class that the manifest meta-data QC_CHANNEL_CLASS names. Reading
 * that name also runs QcSdkInfo.init, so the SDK settings are loaded before the channel is used.
 */
public class ChannelFactory {

    public static BaseChannel createChannel(Context context) {
        String className = QcSdkInfo.getChannelProject(context);
        try {
            return (BaseChannel) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtil.e("createChannel failed for " + className + ": " + e);
            return null;
        }
    }
}
