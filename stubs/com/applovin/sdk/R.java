// Stand-in for the AppLovin SDK's merged R class: the player view attributes as plain, distinct constants
// (these attributes are not in the app's resources).
package com.applovin.sdk;

public final class R {
   public static final class attr {
      public static final int ad_marker_color = 1;
      public static final int ad_marker_width = 2;
      public static final int animation_enabled = 3;
      public static final int auto_show = 4;
      public static final int bar_gravity = 5;
      public static final int bar_height = 6;
      public static final int buffered_color = 7;
      public static final int controller_layout_id = 8;
      public static final int default_artwork = 9;
      public static final int hide_during_ads = 10;
      public static final int hide_on_touch = 11;
      public static final int keep_content_on_player_reset = 12;
      public static final int played_ad_marker_color = 13;
      public static final int played_color = 14;
      public static final int player_layout_id = 15;
      public static final int repeat_toggle_modes = 16;
      public static final int resize_mode = 17;
      public static final int scrubber_color = 18;
      public static final int scrubber_disabled_size = 19;
      public static final int scrubber_dragged_size = 20;
      public static final int scrubber_drawable = 21;
      public static final int scrubber_enabled_size = 22;
      public static final int show_buffering = 23;
      public static final int show_fastforward_button = 24;
      public static final int show_next_button = 25;
      public static final int show_previous_button = 26;
      public static final int show_rewind_button = 27;
      public static final int show_shuffle_button = 28;
      public static final int show_subtitle_button = 29;
      public static final int show_timeout = 30;
      public static final int show_vr_button = 31;
      public static final int shutter_background_color = 32;
      public static final int surface_type = 33;
      public static final int time_bar_min_update_interval = 34;
      public static final int touch_target_height = 35;
      public static final int unplayed_color = 36;
      public static final int use_artwork = 37;
      public static final int use_controller = 38;
   }
}
