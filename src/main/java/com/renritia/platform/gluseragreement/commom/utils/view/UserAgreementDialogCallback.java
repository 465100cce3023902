package com.renritia.platform.gluseragreement.commom.utils.view;

/**
 * Told when the agreement page closes.
 */
public interface UserAgreementDialogCallback {
    void isClose();
}
