package com.qc.qcsmallsdk.res;

import android.content.Context;

/**
 * Finds the SDK's views and layouts by resource name, so its code needs no R class of the game.
 */
public class UIManager {

    public static int getID(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
