package com.eldaren.banner.demo;

public final class R {
    public static final class color {
        public static final int white = 2131296256;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099653;
        public static final int activity_vertical_margin = 2131099654;
    }

    public static final class drawable {
        public static final int dot_focused = 2130837747;
        public static final int dot_normal = 2130837748;
        public static final int ic_launcher = 2130838049;
        public static final int shadow_article = 2130838356;
        public static final int top_banner_android = 2130838506;
    }

    public static final class id {
        public static final int action_settings = 2131166236;
        public static final int author_layout = 2131165393;
        public static final int tv_pre = 2131165394;
        public static final int vp = 2131165391;
        public static final int tv_date = 2131165392;
        public static final int tv_title = 2131165284;
        public static final int tv_topic = 2131165396;
        public static final int tv_topic_from = 2131165395;
        public static final int v_dot0 = 2131165397;
        public static final int v_dot1 = 2131165398;
        public static final int v_dot2 = 2131165399;
        public static final int v_dot3 = 2131165400;
        public static final int v_dot4 = 2131165401;
    }

    public static final class layout {
        public static final int activity_main = 2130903071;
        public static final int banner = 2130903088;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class string {
        public static final int action_settings = 2131230728;
        public static final int app_name = 2131230726;
        public static final int hello_world = 2131230727;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int dot_style = 2131361794;
    }
}
