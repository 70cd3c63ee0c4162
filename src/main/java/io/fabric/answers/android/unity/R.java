package io.fabric.answers.android.unity;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int bg = 0x7f020002;
        public static final int bg_dialog_announcement = 0x7f020003;
        public static final int bg_dialog_notice = 0x7f020004;
        public static final int btn_dialog_close = 0x7f020005;
        public static final int btn_dialog_notprompt_nor = 0x7f020006;
        public static final int btn_dialog_notprompt_sel = 0x7f020007;
        public static final int btn_gray = 0x7f020008;
        public static final int btn_sure = 0x7f020009;
        public static final int btn_sure1 = 0x7f02000a;
        public static final int btn_wire = 0x7f02000b;
        public static final int ic_launcher = 0x7f02000c;
        public static final int icon_close = 0x7f02000d;
        public static final int surebtn_selector = 0x7f02000e;
        public static final int unity_static_splash = 0x7f02000f;
    }
    public static final class id {
        public static final int re_notice = 0x7f070000;
        public static final int iv_dialog_close = 0x7f070002;
        public static final int notice_title = 0x7f070001;
        public static final int re_systemnotice = 0x7f070003;
        public static final int lv_notice = 0x7f070004;
        public static final int btn_sure = 0x7f070006;
        public static final int notice_content = 0x7f070005;
        public static final int btn_notice = 0x7f070007;
        public static final int iv_dialog_close_ll = 0x7f070008;
        public static final int tv_notice_title = 0x7f070009;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f060000;
    }
    public static final class layout {
        public static final int com_lemongame_columnnotice_layout = 0x7f030000;
        public static final int com_lemongame_html_layout = 0x7f030001;
        public static final int com_lemongame_notice_layout = 0x7f030002;
        public static final int listview_item_adapter = 0x7f030003;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int hello_world = 0x7f040001;
        public static final int common_google_play_services_unknown_issue = 0x7f040002;
        public static final int com_crashlytics_android_build_id = 0x7f040003;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f050000;
        public static final int AppTheme = 0x7f050001;
        public static final int NoticeDialog = 0x7f050002;
        public static final int UnityThemeSelector = 0x7f050003;
    }
}
