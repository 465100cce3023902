/* Stand-in for the U8SDK host framework's user plug-in interface. */
package com.u8.sdk;

public interface IUser {
    boolean isSupportMethod(String method);

    void login();

    void loginCustom(String data);

    void logout();

    void switchLogin();

    void submitExtraData(UserExtraData data);

    boolean showAccountCenter();

    void queryProducts();

    void postGiftCode(String code);

    void queryAntiAddiction();

    void realNameRegister();

    void exit();

    String getExtensionForMeta();
}
