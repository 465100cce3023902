/*
 * Resolves this library's resource IDs by name at runtime against the host app's package and holds
 * them in static groups by resource type. initIfNot must be called with a non-null Context before
 * any group is read: it stores the Resources and package name once, then builds each group, whose
 * instance fields look up their IDs as they are constructed. View IDs in ID are fixed constants
 * instead and need no initialization. Until initIfNot succeeds, the group fields stay null.
 */
package com.renritia.platform.gluseragreement.commom.utils;

import android.content.Context;
import android.content.res.Resources;

public class Res {

    /**
     * Set on the first call with a non-null context; later calls, even with a different context,
     * keep the first Resources and package name.
     */
    private static boolean m_isInited = false;
    private static Resources m_res;
    private static String m_pkgName;

    /**
     * Group instances created by initIfNot; each is null until then.
     */
    public static Layout layout;
    public static ID id;
    public static StringVal string;
    public static Draw draw;
    public static Style style;
    public static Mipmap mipmap;

    public static void initIfNot(Context ctx) {
        // A null context returns without marking initialization, so a later call with a real
        // context can still initialize.
        if (!m_isInited && ctx != null) {
            m_isInited = true;
            m_res = ctx.getResources();
            m_pkgName = ctx.getPackageName();

            // These constructions must come after the two assignments above, because each group's
            // field initializers read m_res and m_pkgName; built earlier, they would dereference a
            // null m_res and throw.
            layout = new Layout();
            id = new ID();
            string = new StringVal();
            draw = new Draw();
            style = new Style();
            mipmap = new Mipmap();
        }
    }

    /**
     * Empty, so no layout IDs are resolved through this group.
     */
    public static class Layout {
    }

    /**
     * Compile-time constants rather than resource lookups, static so they can be read before
     * initIfNot.
     */
    public static class ID {

        public static final int GL_USER_AGREEMENT_LAYOUT_LOADING_VIEW = 0x5070000;
        public static final int GL_USER_AGREEMENT_LAYOUT_NETWORK_ERROR = 0x5070001;

        public static final int GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_CLOSE = 0x1150000;
        public static final int GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT= 0x1150001;
        public static final int GL_USER_PROTOCOL_DIALOG_VIEW_CHECK_BOX = 0x1150002;

        public static final int GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CANCEL = 0x1070000;
        public static final int GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_REFRESH = 0x1070001;
        public static final int GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CLOSE = 0x1070002;
        public static final int GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW = 0x1070003;
    }

    public static class StringVal {

        /**
         * Resource type name passed to getIdentifier for every field in this group.
         */
        private static final String TYPE = "string";

        /**
         * Each lookup runs when initIfNot constructs the instance; getIdentifier gives 0 when the
         * host package has no string of that name, and passing 0 to a Resources getter throws
         * Resources.NotFoundException.
         */
        public int HG_IS_LOADING = m_res.getIdentifier("hg_platform_user_protocol_is_loading", TYPE, m_pkgName);
        public int HG_PLEASE_RELOADING = m_res.getIdentifier("hg_platform_user_protocol_please_reloading", TYPE, m_pkgName);
        public int HG_REFRESH = m_res.getIdentifier("hg_platform_user_protocol_refresh", TYPE, m_pkgName);
        public int HG_PLEASE_READ_PROTOCOL = m_res.getIdentifier("hg_platform_user_protocol_please_read_protocol", TYPE, m_pkgName);
        public int HG_GAME_SERVICE_PROTOCOL = m_res.getIdentifier("hg_platform_user_protocol_game_service_protocol", TYPE, m_pkgName);
        public int HG_CHILD_USER_INFO_NOTICE = m_res.getIdentifier("hg_platform_user_protocol_child_user_info_notice", TYPE, m_pkgName);
        public int HG_GAME_USER_INFO_PROTOCOL = m_res.getIdentifier("hg_platform_user_protocol_game_user_info_protocol", TYPE, m_pkgName);
        public int HG_ALREADY_READ_AND_AGREE = m_res.getIdentifier("hg_platform_user_protocol_already_read_and_agree", TYPE, m_pkgName);
        public int HG_NEXT_STEP = m_res.getIdentifier("hg_platform_user_protocol_next_step", TYPE, m_pkgName);
        public int HG_HAS_UPDATE = m_res.getIdentifier("hg_platform_user_protocol_has_update", TYPE, m_pkgName);
        public int HG_HAS_UPDATE_NOTICE = m_res.getIdentifier("hg_platform_user_protocol_has_update_notice", TYPE, m_pkgName);
        public int HG_HAS_UPDATE_OUTLINE = m_res.getIdentifier("hg_platform_user_protocol_has_update_outline", TYPE, m_pkgName);
        public int HG_STILL_NOT_AGREE = m_res.getIdentifier("hg_platform_user_protocol_still_not_agree", TYPE, m_pkgName);
        public int HG_USER_AGREEMENT_TITLE = m_res.getIdentifier("hg_platform_user_protocol_user_agreement_title", TYPE, m_pkgName);
    }

    /**
     * Drawable IDs, resolved the same way as StringVal and likewise 0 when missing.
     */
    public static class Draw {

        private static final String TYPE = "drawable";

        public int LOADING_BLACK_GIF = m_res.getIdentifier("gl_user_protocol_loading_dark_gif", TYPE, m_pkgName);
        public int SHAPE_DOTTED_LINE = m_res.getIdentifier("gl_user_protocol_shape_dotted_line", TYPE, m_pkgName);
        public int LOADING_GIF = m_res.getIdentifier("gl_user_protocol_loading_gif", TYPE, m_pkgName);
    }

    /**
     * Style IDs looked up by style name; 0 if the style is absent from the host package.
     */
    public static class Style {

        private static final String TYPE = "style";

        public int CUSTOM_DIALOG = m_res.getIdentifier("GLGameProtocolCustomDialog", TYPE, m_pkgName);
        public int CUSTOM_DIALOG_TIPS = m_res.getIdentifier("GLGameProtocolCustomDialog_Tips", TYPE, m_pkgName);
    }

    /**
     * Mipmap IDs, resolved the same way as the other groups.
     */
    public static class Mipmap {

        private static final String TYPE = "mipmap";

        public int ICON_RETURN = m_res.getIdentifier("gl_user_protocol_bg_back", TYPE, m_pkgName);
        public int ICON_CLOSE = m_res.getIdentifier("gl_user_protocol_bg_close", TYPE, m_pkgName);
        public int TOP_BG = m_res.getIdentifier("gl_user_protocol_top_bg", TYPE, m_pkgName);
        public int CHECK_BOX_CHECK = m_res.getIdentifier("gl_user_protocol_bg_checkbox_check", TYPE, m_pkgName);
        public int CHECK_BOX_UNCHECK = m_res.getIdentifier("gl_user_protocol_bg_checkbox_uncheck", TYPE, m_pkgName);
        public int CHECK_BOX_RED = m_res.getIdentifier("gl_user_protocol_bg_checkbox_red", TYPE, m_pkgName);
    }

}
