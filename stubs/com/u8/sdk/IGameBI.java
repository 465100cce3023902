/* Stand-in for the U8SDK host framework's game-BI plug-in interface. */
package com.u8.sdk;

public interface IGameBI {
    boolean isSupportMethod(String method);

    void onEnterGame(String roleId, String serverId);

    void setData(int type, String ext);

    String getData(int type, String ext);
}
