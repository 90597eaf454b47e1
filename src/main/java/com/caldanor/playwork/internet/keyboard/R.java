package com.caldanor.playwork.internet.keyboard;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int push_bottom_in = 2130772026;
        public static final int push_bottom_out = 2130772027;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int ic_emm_keyboard_view_arrow_down = 2131231606;
        public static final int ic_keyboard_view_sys = 2131231639;
        public static final int ic_safe_keyboard_normal = 2131231734;
        public static final int ic_safe_keyboard_press = 2131231735;
        public static final int icon_keyboard_delete = 2131231906;
        public static final int icon_keyboard_shift = 2131231907;
        public static final int icon_keyboard_shift_c = 2131231908;
        public static final int keyboard_key = 2131232032;
        public static final int keyboard_key_bg = 2131232033;
        public static final int keyboard_key_bg_c = 2131232034;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_keyboard_view_down = 2131297239;
        public static final int iv_keyboard_view_sys = 2131297240;
        public static final int keyboard_view = 2131297448;
        public static final int rl_keyboard_view_title = 2131298118;
        public static final int tv_keyboard_name = 2131298784;

        private id() {
        }
    }

    public static final class layout {
        public static final int login_widget_emm_keyboard = 2131493378;

        private layout() {
        }
    }

    public static final class string {
        public static final int emm_keyboard_a2z = 2131690004;
        public static final int emm_keyboard_letter = 2131690005;
        public static final int emm_keyboard_number = 2131690006;
        public static final int emm_keyboard_space = 2131690007;
        public static final int emm_keyboard_symbol = 2131690008;
        public static final int emm_keyboard_zero2nine = 2131690009;
        public static final int emm_secure_keyboard = 2131690010;
        public static final int input_type_edit_finish = 2131690209;
        public static final int ok = 2131690479;

        private string() {
        }
    }

    public static final class style {
        public static final int PopupKeybroad = 2131755280;

        private style() {
        }
    }

    public static final class xml {
        public static final int emm_keyboard_english = 2131886080;
        public static final int emm_keyboard_english_land = 2131886081;
        public static final int emm_keyboard_number = 2131886082;
        public static final int emm_keyboard_number_land = 2131886083;
        public static final int emm_keyboard_symbols_shift = 2131886084;
        public static final int emm_keyboard_symbols_shift_land = 2131886085;

        private xml() {
        }
    }
}
