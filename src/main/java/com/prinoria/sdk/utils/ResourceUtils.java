/*
 * Looks up resources in the app's own package by type and name through a lazily created singleton.
 * Every typed id getter funnels through getResourceId. The value getters catch lookup failures and
 * return id 0, null, an empty string or a fallback color instead of throwing. Failures are logged
 * via ULog, where the info lines appear only when ULog debug is on but error lines always do.
 */
package com.prinoria.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ResourceUtils {

    private static String TAG = "ResourceUtils";

    private ResourceUtils() {

    }

    private void error(String msg, Throwable throwable) {
        ULog.e(TAG, msg, throwable);
    }

    public static ResourceUtils getInstance() {
        return Holder.INSTANCE;
    }

    private void log(String msg) {
        ULog.i(TAG, msg);
    }

    public int getAnimId(Context context, String str) {
        return getResourceId(context, "anim", str);
    }

    public int getArrayId(Context context, String str) {
        return getResourceId(context, "array", str);
    }

    public int getColor(Context context, String id) {
        return getColorWithDefault(context, id, "#000000");
    }

    public int getColorId(Context context, String str) {
        return getResourceId(context, "color", str);
    }

    /**
     * Falls back in three steps: the named color resource, then defaultColor parsed as a color
     * string, then black. For example, an unknown id with "#FF0000" yields the parsed red. An
     * unknown id with "red1" makes parseColor throw IllegalArgumentException, so it falls through
     * to Color.BLACK.
     */
    public int getColorWithDefault(Context context, String id, String defaultColor) {
        try {
            return context.getResources().getColor(getColorId(context, id));
        } catch (Resources.NotFoundException e) {
            log("getColorWithDefault NotFoundException id=" + id);
        } catch (Throwable e) {
            error("getColorWithDefault throwable id=" + id, e);
        }

        try {
            log("getColorWithDefault id=" + id + " ,defaultColor=" + defaultColor);
            return Color.parseColor(defaultColor);
        } catch (IllegalArgumentException e) {
            log("getColorWithDefault illegalArgumentException id=" + id + " ," +
                    "defaultColor=" + defaultColor);
        } catch (Throwable e) {
            error("getColorWithDefault throwable id=" + id + " ,defaultColor=" + defaultColor, e);
        }

        log("getColorWithDefault id=" + id + " ,defaultColor=" + defaultColor + ", " +
                "Color.BLACK");
        return Color.BLACK;
    }

    public int getDimenId(Context context, String str) {
        return getResourceId(context, "dimen", str);
    }

    /**
     * A missing drawable gives null, so callers must check the result before use.
     */
    public Drawable getDrawable(Context context, String str) {
        try {
            return context.getResources().getDrawable(getDrawableId(context, str));
        } catch (Resources.NotFoundException e) {
            log("NotFoundException getDrawable id:" + str);
        } catch (Throwable e) {
            error("getDrawable id:" + str, e);
        }
        return null;
    }

    public int getDrawableId(Context context, String str) {
        return getResourceId(context, "drawable", str);
    }

    public int getLayoutId(Context mContext, String str) {
        return getResourceId(mContext, "layout", str);
    }

    /**
     * getIdentifier gives 0 when no resource of that name and type exists. The 0 is returned
     * unchanged, and the value getters rely on the framework throwing NotFoundException when asked
     * for it.
     */
    protected int getResourceId(Context context, String resourceType,
                                String resourceName) {
        int id = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
        if (id == 0) {
            log("getResourceId failed by identifier 0 id=" + resourceName + " ," +
                    "type=" + resourceType);
        }
        return id;
    }

    /**
     * Starts as an empty string, so a missing or failing lookup returns "" rather than null.
     */
    public String getString(Context context, String id) {
        String n = "";
        try {
            n = context.getResources().getString(getStringId(context, id));
        } catch (Resources.NotFoundException e) {
            log("NotFoundException getString id:" + id);
        } catch (Throwable e) {
            error("getString id:" + id, e);
        }
        return n;
    }

    public int getStringId(Context context, String str) {
        return getResourceId(context, "string", str);
    }

    public int getThemeId(Context context, String str) {
        return getResourceId(context, "style", str);
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the single instance exactly once even under concurrent calls.
     */
    private static class Holder {
        private static final ResourceUtils INSTANCE = new ResourceUtils();
    }

}
