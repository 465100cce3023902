/* Stand-in for the U8SDK host framework's pay plug-in interface. */
package com.u8.sdk;

public interface IPay {
    boolean isSupportMethod(String method);

    void pay(PayParams data);
}
