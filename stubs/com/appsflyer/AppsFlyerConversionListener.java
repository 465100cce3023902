/* Stand-in for the AppsFlyer SDK's conversion-data listener (the code passes none). */
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
