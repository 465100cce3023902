/*
 * Stand-in for the Facebook SDK's CallbackManager: onActivityResult hands the login screen's
 * result (request code LoginManager.REQUEST_CODE) to the callback registered on it.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** How a request code's result is handled; LoginManager registers the login one. */
    interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Registers the handler of a request code (used by LoginManager.registerCallback). */
    void registerHandler(int requestCode, Handler handler);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Handler> handlers = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Handler handler = handlers.get(requestCode);
                    if (handler == null) {
                        return false;
                    }
                    handler.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerHandler(int requestCode, Handler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
