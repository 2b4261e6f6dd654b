package com.tencent.rtmp.liteavsdk;

public final class R {

    public static final class id {
        public static final int fill;
        public static final int none;

        static {
            fill = 2131755171;
            none = 2131755126;
        }
    }

    public static final class string {
        public static final int N_A;
        public static final int TrackType_audio;
        public static final int TrackType_metadata;
        public static final int TrackType_subtitle;
        public static final int TrackType_timedtext;
        public static final int TrackType_unknown;
        public static final int TrackType_video;
        public static final int VideoView_ar_16_9_fit_parent;
        public static final int VideoView_ar_4_3_fit_parent;
        public static final int VideoView_ar_aspect_fill_parent;
        public static final int VideoView_ar_aspect_fit_parent;
        public static final int VideoView_ar_aspect_wrap_content;
        public static final int VideoView_ar_match_parent;
        public static final int VideoView_error_button;
        public static final int VideoView_error_text_invalid_progressive_playback;
        public static final int VideoView_error_text_unknown;
        public static final int VideoView_player_AndroidMediaPlayer;
        public static final int VideoView_player_IjkExoMediaPlayer;
        public static final int VideoView_player_IjkMediaPlayer;
        public static final int VideoView_player_none;
        public static final int VideoView_render_none;
        public static final int VideoView_render_surface_view;
        public static final int VideoView_render_texture_view;
        public static final int a_cache;
        public static final int app_name;
        public static final int bit_rate;
        public static final int close;
        public static final int exit;
        public static final int fps;
        public static final int ijkplayer_dummy;
        public static final int load_cost;
        public static final int media_information;
        public static final int mi__selected_audio_track;
        public static final int mi__selected_subtitle_track;
        public static final int mi__selected_video_track;
        public static final int mi_bit_rate;
        public static final int mi_channels;
        public static final int mi_codec;
        public static final int mi_frame_rate;
        public static final int mi_language;
        public static final int mi_length;
        public static final int mi_media;
        public static final int mi_pixel_format;
        public static final int mi_player;
        public static final int mi_profile_level;
        public static final int mi_resolution;
        public static final int mi_sample_rate;
        public static final int mi_stream_fmt1;
        public static final int mi_type;
        public static final int recent;
        public static final int sample;
        public static final int seek_cost;
        public static final int seek_load_cost;
        public static final int settings;
        public static final int show_info;
        public static final int tcp_speed;
        public static final int toggle_player;
        public static final int toggle_ratio;
        public static final int toggle_render;
        public static final int tracks;
        public static final int v_cache;
        public static final int vdec;

        static {
            N_A = 2131296999;
            TrackType_audio = 2131297000;
            TrackType_metadata = 2131297001;
            TrackType_subtitle = 2131297002;
            TrackType_timedtext = 2131297003;
            TrackType_unknown = 2131297004;
            TrackType_video = 2131297005;
            VideoView_ar_16_9_fit_parent = 2131297006;
            VideoView_ar_4_3_fit_parent = 2131297007;
            VideoView_ar_aspect_fill_parent = 2131297008;
            VideoView_ar_aspect_fit_parent = 2131297009;
            VideoView_ar_aspect_wrap_content = 2131297010;
            VideoView_ar_match_parent = 2131297011;
            VideoView_error_button = 2131297012;
            VideoView_error_text_invalid_progressive_playback = 2131297013;
            VideoView_error_text_unknown = 2131297014;
            VideoView_player_AndroidMediaPlayer = 2131297015;
            VideoView_player_IjkExoMediaPlayer = 2131297016;
            VideoView_player_IjkMediaPlayer = 2131297017;
            VideoView_player_none = 2131297018;
            VideoView_render_none = 2131297019;
            VideoView_render_surface_view = 2131297020;
            VideoView_render_texture_view = 2131297021;
            a_cache = 2131297022;
            app_name = 2131296369;
            bit_rate = 2131297463;
            close = 2131297483;
            exit = 2131297582;
            fps = 2131297586;
            ijkplayer_dummy = 2131297886;
            load_cost = 2131297934;
            media_information = 2131297936;
            mi__selected_audio_track = 2131297937;
            mi__selected_subtitle_track = 2131297938;
            mi__selected_video_track = 2131297939;
            mi_bit_rate = 2131297940;
            mi_channels = 2131297941;
            mi_codec = 2131297942;
            mi_frame_rate = 2131297943;
            mi_language = 2131297944;
            mi_length = 2131297945;
            mi_media = 2131297946;
            mi_pixel_format = 2131297947;
            mi_player = 2131297948;
            mi_profile_level = 2131297949;
            mi_resolution = 2131297950;
            mi_sample_rate = 2131297951;
            mi_stream_fmt1 = 2131297952;
            mi_type = 2131297953;
            recent = 2131297970;
            sample = 2131297980;
            seek_cost = 2131298040;
            seek_load_cost = 2131298041;
            settings = 2131298043;
            show_info = 2131298044;
            tcp_speed = 2131298123;
            toggle_player = 2131298130;
            toggle_ratio = 2131298131;
            toggle_render = 2131298132;
            tracks = 2131298133;
            v_cache = 2131298142;
            vdec = 2131298143;
        }
    }
}
