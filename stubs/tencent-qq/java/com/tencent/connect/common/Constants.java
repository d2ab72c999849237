// Stand-in for QQ's com.tencent.connect.common.Constants, written from the app's calls; not the real library.
// The values are the request/result codes the app itself compares with (10100, 10103, 10104, 11103).
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_API = 10100;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_OLD_SHARE = 11103;
}
