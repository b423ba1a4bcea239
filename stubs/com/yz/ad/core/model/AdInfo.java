package com.yz.ad.core.model;

/**
 * Stand-in for the maker's ad SDK: what a ready ad tells of itself (nothing here).
 */
public class AdInfo {
}
