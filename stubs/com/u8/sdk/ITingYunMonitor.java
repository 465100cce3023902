/* Stand-in for the U8SDK host framework's monitor plug-in interface. */
package com.u8.sdk;

public interface ITingYunMonitor {
    boolean isSupportMethod(String method);

    void setData(int type, String data);

    String getData(int type, String ext);
}
