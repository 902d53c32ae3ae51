/*
 * Checks that QcReportApi reports only when the PUSH_BATE metadata is "1". It also checks that the
 * price is logged in units and that an order whose price is not a number is skipped. Each report
 * appears as a log line under the ReportSDK tag, and the test counts and compares those lines.
 */
package com.qc.qcreportsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QcReportApiTest {
    @Test
    public void reportsOnlyBehindPushBateWithThePriceInUnitsAndSkipsAPriceThatIsNoNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Metadata read by initSdk, so it is edited before each initSdk call.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        Map<String, Object> order = new HashMap<>();
        order.put("total_price", "1999");
        order.put("order_no", "o1");

        // With PUSH_BATE "0", neither init nor the report logs anything.
        meta.putString("PUSH_BATE", "0");
        QcReportApi.initSdk(activity);
        QcReportApi.reportPay(activity, order);
        meta.putString("PUSH_BATE", "1");
        // With PUSH_BATE "1", init logs "initSdk" and the report logs one pay line.
        QcReportApi.initSdk(activity);
        QcReportApi.reportPay(activity, order);
        // "free" is not a number, so this report logs nothing and the count stays at 2.
        order.put("total_price", "free");
        QcReportApi.reportPay(activity, order);

        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportSDK")) {
            // Cuts out the variable middle parts of the pay line so that only price, order number
            // and channel are compared.
            reports.add(item.msg.replaceAll(" product_id.*price=", " price=").replaceAll(" server_id.* order_no=", " order_no="));
        }
        assertEquals(2, reports.size());
        assertEquals("initSdk", reports.get(0));
        // A total_price of 1999 is logged as 19.99, that is, divided by 100.
        assertEquals("pay price=19.99 order_no=o1 channel=LR_BN", reports.get(1));
    }
}
