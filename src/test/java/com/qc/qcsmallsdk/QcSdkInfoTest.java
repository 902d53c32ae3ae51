/*
 * Checks how QcSdkInfo picks an ad unit id and the channel project name from the app's metadata.
 * An ad id comes from metadata under the given key when set; otherwise a default for the ad type
 * is used.
 */
package com.qc.qcsmallsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QcSdkInfoTest {
    @Test
    public void adCodeIdComesFromMetaDataElseFromTheTypeDefault() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        meta.putString("reward", "own-id");
        // The literal text "null" is treated as unset, so the type's default is used.
        meta.putString("inter", "null");
        assertEquals("own-id", QcSdkInfo.getAdCodeId(context, "reward", "RewardedVideo"));
        // Interstitial and Native each have a default. Banner has none, so a missing key gives "".
        assertEquals("b5f890deaedea2", QcSdkInfo.getAdCodeId(context, "inter", "Interstitial"));
        assertEquals("b5f890e2251ce9", QcSdkInfo.getAdCodeId(context, "none", "Native"));
        assertEquals("", QcSdkInfo.getAdCodeId(context, "none", "Banner"));
        // With no metadata set for it, the channel project name returned here is
        // com.qc.channel.ChannelApi.
        assertEquals("com.qc.channel.ChannelApi", QcSdkInfo.getChannelProject(context));
    }
}
