/*
 * Callback that receives the resolved document URL when a link is tapped.
 */
package com.renritia.platform.gluseragreement.language;

public interface ClickSpan {
    void openUrl(String url);
}
