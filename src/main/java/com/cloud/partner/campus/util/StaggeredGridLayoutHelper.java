package com.cloud.partner.campus.util;

/**
 * vlayout's staggered grid under the name the adapters import.
 */
public class StaggeredGridLayoutHelper extends com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper {

    public StaggeredGridLayoutHelper(int lanes) {
        super(lanes);
    }
}
