package com.yz.analytics.model;

/**
 * Stand-in for the maker's analytics SDK: one ad log entry; subIndex is -1 unless set.
 */
public class AdLogData {
    public String placement;
    public int adType;
    public String callToAction;
    public String cacheUsage;
    public int slot;
    public int index;
    public int subIndex = -1;
}
