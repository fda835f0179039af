package com.zaldero.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int canvas = 0x7f050004;
        public static int maroon = 0x7f050010;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_hero_mountains = 0x7f07001e;
        public static int ic_leaf_botanical = 0x7f07001f;

        private drawable() {
        }
    }

    public static final class font {
        public static int poppins_medium = 0x7f080000;
        public static int poppins_regular = 0x7f080001;
        public static int poppins_semibold = 0x7f080002;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0c0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0e0001;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Zaldero = 0x7f0f000b;

        private style() {
        }
    }
}
