/* Stand-in for Geetest captcha 4's GTCaptcha4Config: the settings of a verification. */
package com.geetest.captcha;

import java.util.HashMap;
import java.util.Map;

public class GTCaptcha4Config {
    final Map<String, Object> params;
    final GTCaptcha4Client.OnDialogShowListener dialogShowListener;
    final boolean canceledOnTouchOutside;

    private GTCaptcha4Config(Builder b) {
        this.params = b.params;
        this.dialogShowListener = b.dialogShowListener;
        this.canceledOnTouchOutside = b.canceledOnTouchOutside;
    }

    public static class Builder {
        private Map<String, Object> params = new HashMap<>();
        private GTCaptcha4Client.OnDialogShowListener dialogShowListener;
        private boolean canceledOnTouchOutside = true;

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params == null ? new HashMap<>() : new HashMap<>(params);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public Builder setDialogShowListener(GTCaptcha4Client.OnDialogShowListener listener) {
            this.dialogShowListener = listener;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}
