package com.caldanor.playwork.videocompressor;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int app_name = 2131689514;

        private string() {

        }
    }
}
