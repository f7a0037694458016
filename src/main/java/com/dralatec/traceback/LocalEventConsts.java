/*
 * Names the local events that LocalEventManager routes by exact string match, and the keys of the
 * JSON data posted with them. Changing a value stops registrations and posts from meeting, and
 * stops readers from finding a key.
 */
package com.dralatec.traceback;

/**
 * Names of the SDK's local events and of the keys in their data.
 */
public final class LocalEventConsts {
    public static final String EVENT_AD_CLICKED = "ad_clicked";
    public static final String EVENT_AD_CLOSED = "ad_closed";
    public static final String EVENT_AD_DISPLAYED = "ad_displayed";
    public static final String EVENT_APP_TO_FOREGROUND = "app_to_foreground";
    public static final String EVENT_BROWSER_CLOSED = "browser_closed";
    public static final String EVENT_BROWSER_DISPLAYED = "browser_displayed";
    public static final String EVENT_IMP_EXTRA = "imp_extra";
    /**
     * The intg_ names are separate strings from ad_clicked, ad_closed and ad_displayed, so a
     * listener of one set never receives posts of the other.
     */
    public static final String EVENT_INTG_AD_CLICKED = "intg_ad_clicked";
    public static final String EVENT_INTG_AD_CLOSED = "intg_ad_closed";
    public static final String EVENT_INTG_AD_DISPLAYED = "intg_ad_displayed";
    public static final String EVENT_INTG_AD_DISPLAYED_EXTRA = "intg_ad_displayed_extra";
    public static final String EVENT_INTG_WEBVIEW_ATTACHED = "intg_webview_attached";
    /**
     * EVENT_KEY_ values name fields inside an event's JSON data, not events.
     */
    public static final String EVENT_KEY_ADVERTISER_ID = "advertiser_id";
    /**
     * Holds an Advertising.AdvertiserIdType by its int value, e.g. 3 for DOMAIN; fromInt gives
     * null for anything outside 1 to 3.
     */
    public static final String EVENT_KEY_ADVERTISER_ID_TYPE = "advertiser_id_type";
    public static final String EVENT_KEY_AD_HASH = "ad_hash";
    public static final String EVENT_KEY_AD_PACKAGE = "ad_package";
    /**
     * Holds an Advertising.AdType by its int value, e.g. 4 for REWARDED_VIDEO; fromInt gives null
     * for anything outside 1 to 7.
     */
    public static final String EVENT_KEY_AD_TYPE = "ad_type";
    public static final String EVENT_KEY_CLICK_SOURCE = "click_source";
    public static final String EVENT_KEY_CLICK_URL = "click_url";
    public static final String EVENT_KEY_DESTINATION_URL = "destination_url";
    public static final String EVENT_KEY_DO_NOT_SEND_EVENT = "do_not_send_event";
    public static final String EVENT_KEY_FINAL_URL = "final_url";
    public static final String EVENT_KEY_FORCE_SEND_EVENT = "force_send_event";
    public static final String EVENT_KEY_IMP_EXTRA_SOURCE = "imp_extra_source";
    public static final String EVENT_KEY_INTEGRATION = "integration";
    public static final String EVENT_KEY_IS_REDIRECT = "is_redirect";
    public static final String EVENT_KEY_IV = "iv";
    public static final String EVENT_KEY_SIV = "siv";
    public static final String EVENT_KEY_TIMESTAMP = "timestamp";
    public static final String EVENT_KEY_TIME_DISPLAYED = "time_displayed";
    public static final String EVENT_KEY_USE_SAFE_MODE = "use_safe_mode";
    /**
     * Event names resume here; the constants are sorted alphabetically, keys among them.
     */
    public static final String EVENT_NETWORK_CONNECTED = "network_connected";
    public static final String EVENT_VIDEO_COMPLETED = "video_completed";
    public static final String EVENT_VIDEO_SKIPPED = "video_skipped";
    public static final String EVENT_VIDEO_STARTED = "video_started";

    private LocalEventConsts() {
    }
}
