package me.dm7.barcodescanner.zxing;

public final class R {

    public static final class color {
        public static final int viewfinder_border = 2131689966;
        public static final int viewfinder_laser = 2131689967;
        public static final int viewfinder_mask = 2131689968;
    }

    public static final class id {
        public static final int camera_preview = 2131757179;
        public static final int view_finder_view = 2131757180;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131492864;
        public static final int viewfinder_border_width = 2131492865;
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130969124;
    }
}
