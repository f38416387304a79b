/*
 * Stand-in for androidx.core's R$id, which an Android build generates from the AAR's R.txt and Maven does not.
 * libGDX starts ViewCompat on SDK 30 and later, which tags views with these ids; they must be non-zero and
 * app-style (0x7f......). The 76 ids of the AAR's R.txt get distinct values from 0x7f0a0000 up.
 */
package androidx.core;

public final class R {
    public static final class id {
        public static int
            accessibility_action_clickable_span, accessibility_custom_action_0, accessibility_custom_action_1,
            accessibility_custom_action_10, accessibility_custom_action_11, accessibility_custom_action_12,
            accessibility_custom_action_13, accessibility_custom_action_14, accessibility_custom_action_15,
            accessibility_custom_action_16, accessibility_custom_action_17, accessibility_custom_action_18,
            accessibility_custom_action_19, accessibility_custom_action_2, accessibility_custom_action_20,
            accessibility_custom_action_21, accessibility_custom_action_22, accessibility_custom_action_23,
            accessibility_custom_action_24, accessibility_custom_action_25, accessibility_custom_action_26,
            accessibility_custom_action_27, accessibility_custom_action_28, accessibility_custom_action_29,
            accessibility_custom_action_3, accessibility_custom_action_30, accessibility_custom_action_31,
            accessibility_custom_action_4, accessibility_custom_action_5, accessibility_custom_action_6,
            accessibility_custom_action_7, accessibility_custom_action_8, accessibility_custom_action_9,
            action_container, action_divider, action_image, action_text, actions, async, blocking, chronometer,
            dialog_button, edit_text_id, forever, hide_ime_id, icon, icon_group, info, italic, line1, line3, normal,
            notification_background, notification_main_column, notification_main_column_container, right_icon,
            right_side, tag_accessibility_actions, tag_accessibility_clickable_spans, tag_accessibility_heading,
            tag_accessibility_pane_title, tag_compat_insets_dispatch, tag_on_apply_window_listener,
            tag_on_receive_content_listener, tag_on_receive_content_mime_types, tag_screen_reader_focusable,
            tag_state_description, tag_system_bar_state_monitor, tag_transition_group, tag_unhandled_key_event_manager,
            tag_unhandled_key_listeners, tag_window_insets_animation_callback, text, text2, time, title;

        static {
            int next = 0x7f0a0000;
            for (java.lang.reflect.Field f : id.class.getDeclaredFields())
                try { f.setInt(null, next++); } catch (IllegalAccessException e) { throw new AssertionError(e); }
        }
    }
}
