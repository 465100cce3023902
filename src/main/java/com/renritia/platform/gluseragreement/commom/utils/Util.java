/*
 * Static helpers that size things from the screen's pixel metrics, build rounded-rectangle
 * backgrounds in code, throttle clicks and handle JSON. Screen sizes and font sizes are plain
 * fractions of the display's width, height or longer side. isQuick keeps one last-click timestamp
 * shared by every caller. getResult builds a result JSON string, and getResponseFromJson parses
 * one with status, msg and optional data into ResponseData.
 */
package com.renritia.platform.gluseragreement.commom.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class Util {

    /**
     * Minimum gap in milliseconds between two calls for isQuick to return true.
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by every isQuick caller, so taps on different buttons count against each other.
     */
    private static long mLastClickTime = 0;
    private static String STATUS = "status";
    private static String MSG = "msg";
    private static String DATA = "data";

    /**
     * Fields are package-private and filled only by getResponseFromJson; data stays null when the
     * JSON has no data key.
     */
    public static class ResponseData {
        String data;

        public String getData() {
            return data;
        }

        String msg;

        public String getMsg() {
            return msg;
        }

        int status;

        public int getStatus() {
            return status;
        }
    }

    /**
     * 按比例获取屏高
     */
    public static int getHeight(Context context, double ratio) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Truncates toward zero: heightPixels 1080 with ratio 0.85 gives 918.0, then 918.
        return (int) (dm.heightPixels * ratio);
    }

    /**
     * 按比例获取屏宽
     */
    public static int getWidth(Context context, double ratio) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return (int) (dm.widthPixels * ratio);
    }

    /**
     * 获取上方圆角矩形
     */
    public static ShapeDrawable getRoundShape(int radius, String color) {
        // Radii are x,y pairs per corner starting at top-left and going clockwise, so only the
        // top-left and top-right corners are rounded.
        float[] r = {radius, radius, radius, radius, 0, 0, 0, 0};
        RoundRectShape roundRectShape = new RoundRectShape(r, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, here and
        // in every builder below.
        shapeDrawable.getPaint().setColor(Color.parseColor(color));
        Rect rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.bottom = 50;
        rect.right = 50;
        // Fixed 50x50 bounds; a View using this as its background resizes it to the view's size
        // when drawing.
        shapeDrawable.setBounds(rect);
        return shapeDrawable;
    }

    /**
     * 获取透明圆角边框 自定义边框颜色
     */
    public static GradientDrawable getEditShape(int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // radius doubles as the stroke width, so radius 10 gives a 10-pixel border around 10-pixel
        // corners.
        drawable.setStroke(radius, Color.parseColor(color));
        // Fully transparent fill, so only the border is drawn.
        drawable.setColor(Color.parseColor("#00000000"));
        drawable.setCornerRadius(radius);
        return drawable;
    }


    public static GradientDrawable getButtonImg(int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable getEditShape(int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Stroke is one twentieth of the radius by integer division: radius 40 gives 2 pixels, and
        // any radius under 20 gives 0 and no visible border.
        drawable.setStroke(radius / 20, Color.parseColor("#EEEEEE"));
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable getEditShape(int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, Color.parseColor("#EEEEEE"));
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable getEditShape(int radius, int strokeWidth, String fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, Color.parseColor("#EEEEEE"));
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    // 按屏幕长边相对850的比例换算字号
    public static int sp2Pixel(Context context, float spValue) {
        final float UI_WEIGHT = 850.0f;
        int max = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        // Scales by the longer side only, ignoring density and font scale: on 1920x1080, spValue
        // 20 gives 20 / 850 * 1920 = 45.18, truncated to 45 pixels.
        return (int) (spValue / UI_WEIGHT * max);
    }

    public synchronized static boolean isQuick() {
        long curClickTime = System.currentTimeMillis();
        boolean isQuick;
        // True means more than 500 ms passed since the previous call, so the click should be
        // handled; the first call is always true since the stored time starts at 0. The timestamp
        // updates on every call, even rejected ones, so tapping steadily every 400 ms keeps
        // returning false.
        isQuick = ((curClickTime - mLastClickTime) > MIN_CLICK_DELAY_TIME);
        mLastClickTime = curClickTime;
        return isQuick;
    }

    /**
     * Builds {"code":code} and, only when code is non-zero, adds msg as {"errorCode":cancel}: (1,
     * 2) gives {"code":1,"msg":{"errorCode":2}} and (0, 2) gives {"code":0}. If building throws,
     * the empty initial string is returned.
     */
    public static String getResult(int code, int cancel) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            if (code != 0) {
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("errorCode", cancel);
                jsonObject.put("msg", jsonObject2);
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    public static ResponseData getResponseFromJson(String userJsonStr) {
        JSONObject info = null;
        ResponseData responseData = null;
        try {
            info = new JSONObject(userJsonStr);
            responseData = new ResponseData();
            // status and msg are required: text that is not a JSON object, or a missing or
            // unconvertible status or msg, makes this print the stack trace and return null.
            responseData.status = info.getInt(STATUS);
            responseData.msg = info.getString(MSG);
            // data is optional; this check uses the literal key, which equals DATA.
            if (info.has("data")) {
                responseData.data = info.getString(DATA);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return responseData;
    }

}
