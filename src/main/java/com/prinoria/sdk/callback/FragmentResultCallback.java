/*
 * Delivers a fragment's integer result code together with a Bundle of result data.
 */
package com.prinoria.sdk.callback;

import android.os.Bundle;

public interface FragmentResultCallback {

    void onFragmentResult(int resultCode, Bundle result);
}
