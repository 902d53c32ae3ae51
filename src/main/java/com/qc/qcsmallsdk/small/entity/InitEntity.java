package com.qc.qcsmallsdk.small.entity;

/**
 * The data part of a log server reply. The log endpoints send none back, so it has no fields.
 */
public class InitEntity {
}
