package com.qc.qcsmallsdk.small;

import com.qc.qcsmallsdk.small.entity.RepairOrderEntity;

import java.util.List;

/**
 * Told by QdSDK when paid orders that were never delivered are found: errorCode 2 carries them,
 * errorCode 1 is a failed lookup.
 */
public interface OnRepairOrderListener {
    void onRepair(int errorCode, String msg, List<RepairOrderEntity> orders);
}
