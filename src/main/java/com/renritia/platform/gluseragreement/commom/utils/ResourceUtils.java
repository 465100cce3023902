/*
 * Looks up the host app's resources by name through a lazily created singleton. Most getters
 * delegate to getResourceId, which asks Resources.getIdentifier for a name under a type in the
 * context's package and yields 0 when nothing matches; getString and getDrawable then load the
 * value for that ID. getStyle and the styleable getters instead reflect over the generated R
 * class's nested classes and read a field's value directly, since styleable arrays are only
 * reachable as R fields.
 */
package com.renritia.platform.gluseragreement.commom.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceUtils {


    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches Holder, under the
     * JVM's class-initialization locking.
     */
    private static class Holder{
        private static final ResourceUtils INSTANCE = new ResourceUtils();
    }

    public static ResourceUtils getInstance(){
        return Holder.INSTANCE;
    }

    private ResourceUtils() {
    }

    /**
     * Loads the package's R class, finds the nested class whose simple name equals type (for
     * example "style" matches R.style) and returns the static value of the field called name.
     * Returns null if R, the nested class or the field is absent, or if reflection throws; the
     * exception is only printed.
     */
    private Object getResourceById(Context context, String name, String type) {
        Object object = null;
        String className = context.getPackageName() + ".R";
        try {
            Class cls = Class.forName(className);
            for (Class childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                if (!TextUtils.isEmpty(simple) && !TextUtils.isEmpty(type)) {
                    if (simple.equals(type)) {
                        for (Field field : childClass.getFields()) {
                            String fieldName = field.getName();
                            if (fieldName.equals(name)) {
                                object = field.get(null);
                                break;
                            }
                        }
                        // Stops after the first nested class with a matching name, whether or not
                        // the field was found.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public View findViewByName(Context context, View view, String str) {
        return view.findViewById(getResourceId(context, "id", str));
    }

    /**
     * Calls getIdentifier directly instead of getResourceId, with the same result.
     */
    public int getAnimId(Context context, String str) {
        return context.getResources().getIdentifier(str, "anim", context.getPackageName());
    }

    public int getArrayId(Context context, String str) {
        return getResourceId(context, "array", str);
    }

    public int getColorId(Context context, String str) {
        return getResourceId(context, "color", str);
    }

    public int getDimenId(Context context, String str) {
        return getResourceId(context, "dimen", str);
    }

    public Drawable getDrawable(Context context, String str) {
        return context.getResources().getDrawable(getDrawableId(context, str));
    }

    public int getDrawableId(Context context, String str) {
        return getResourceId(context, "drawable", str);
    }

    /**
     * Returns the integer resource's ID, not its value.
     */
    public int getInteger(Context context, String str) {
        return getResourceId(context, "integer", str);
    }

    public int getLayoutId(Context context, String str) {
        return getResourceId(context, "layout", str);
    }

    public int getMipmapId(Context context, String str) {
        return getResourceId(context, "mipmap", str);
    }

    public int getResourceId(Context context, String str) {
        return getResourceId(context, "id", str);
    }

    /**
     * Argument order is (type, name), the reverse of getIdentifier's (name, type), so callers must
     * pass the type first.
     */
    protected int getResourceId(Context context, String str, String str2) {
        return context.getResources().getIdentifier(str2, str, context.getPackageName());
    }

    /**
     * Throws Resources.NotFoundException when the name does not resolve, because the ID passed on
     * is 0.
     */
    public String getString(Context context, String str) {
        return context.getResources().getString(getStringId(context, str));
    }

    /**
     * objArr fills format placeholders in the string the way String.format does.
     */
    public String getString(Context context, String str, Object[] objArr) {
        return context.getResources().getString(getStringId(context, str), objArr);
    }

    public int getStringId(Context context, String str) {
        return getResourceId(context, "string", str);
    }

    public int getStyle(Context context, String str) {
        // Unboxing the null that getResourceById returns for an unknown name throws
        // NullPointerException.
        return (Integer) getResourceById(context, str, "style");
    }

    public int getStyleable(Context context, String str) {
        return (Integer) getResourceById(context, str, "styleable");
    }

    public int[] getStyleableArray(Context context, String str) {
        // Returns the int array of attribute IDs stored in R.styleable, or null if absent; a name
        // that holds an int index instead fails the cast.
        return (int[]) getResourceById(context, str, "styleable");
    }

    /**
     * Unlike getStyle, resolves through getIdentifier and so returns 0 rather than throwing when
     * missing.
     */
    public int getThemeId(Context context, String str) {
        return getResourceId(context, "style", str);
    }

}
