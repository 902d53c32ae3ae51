/*
 * Picks one media integration at runtime by trying a fixed list of class names through reflection
 * and returning an instance of the first that loads.
 */
package com.qc.channel;

import android.util.Log;

import com.qc.qcsmallsdk.QcMediaApi;

public class MediaFactory {
    private  final static String[]  CLASSARRAY ={"com.qc.ttchannel.TtchannelLogicMedia","com.qc.toutiao.ToutiaoLogicMedia","com.qc.gdtchannel.GdtChannelLogicMedia","com.qc.gdt.GdtLogicMedia","com.qc.pdd.PddLogicMedia","com.qc.kuaishou.KuaishouLogicMedia","com.qc.bdocpc.BdOcpcLogicMedia","com.qc.uc.UCLogicMedia"};
    /**
     * Array order sets priority. A class that is missing or cannot be created through a public
     * no-argument constructor is logged and skipped, and null comes back when none works.
     */
    static QcMediaApi createMediaApi() {

        for(String className:CLASSARRAY){
            try {
                Log.d("MediaFactory", "createMediaApi==" + className);
                Class<QcMediaApi> mediaApi = (Class<QcMediaApi>) Class.forName(className);
                return mediaApi.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
