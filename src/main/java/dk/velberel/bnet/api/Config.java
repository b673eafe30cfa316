/*
 * Holds the app's build-wide settings as static fields on one class: feature and role flags,
 * contact texts, the server base URL, the locale and two factory methods. The final primitive and
 * String fields are fixed, while the non-final flags, strings and arrays are shared mutable state
 * that any code can change at runtime, and every reader then sees the change. Other classes such
 * as UrlHandler and the questionnaire screen read baseUrl to build request and download URLs.
 */
package dk.velberel.bnet.api;

import android.util.SparseBooleanArray;

import androidx.fragment.app.Fragment;

import dk.velberel.bnet.activities.BNetActivity;
import dk.velberel.bnet.fragments.FeedFragment;
import dk.velberel.bnet.models.nemplads.strategies.LastOfMonthResignationEndDateStrategy;
import dk.velberel.bnet.models.nemplads.strategies.ResignationEndDateStrategy;

import java.util.Locale;

public class Config {

    public static boolean hasChildReport = false;

    /**
     * Starts as an empty array; the field is not final, so other code may replace the whole array.
     */
    public static int[] itemIds = {};
    /**
     * A shared int-keyed boolean map; reading a key that was never put with get(key) yields false.
     */
    public static SparseBooleanArray headerBoolArray = new SparseBooleanArray();

    public static boolean role_has_nemplads_availability_notification = true;

    public static boolean role_has_media_download = true;

    /**
     * Returns a new FeedFragment instance on every call.
     */
    public static Fragment getStartFragment(BNetActivity activity) {
        return FeedFragment.newInstance();
    }

    public static boolean client_has_about_html_version = false;

    public static boolean has_nav_contact_info_generic = true;


    public static boolean role_has_contract_signing = false;

    public static boolean role_has_vaccination_documentation = false;

    public static boolean role_has_attendance_rolling_week = true;

    public static boolean hasNewLogin = false;
    public static boolean hasNemId = true;
    /**
     * The final primitive and String fields, baseUrl aside, are compile-time constants. Java
     * inlines them into every class that reads them, so changing one requires recompiling all of
     * those classes.
     */
    public static final boolean hasLoginIcon = false;
    public static final String hotlineOpeningHour = "9am";
    public static final String hotlineClosingHour = "3pm";
    public static final String hotlinePhoneNumber = "+45 00 00 00 00";
    public static final String hotlineEmail = "hotline@vendor.example";

    public static boolean role_has_voucher = false;
    public static boolean role_has_checkin_out = true;
    public static boolean role_has_gallery = true;

    /**
     * Resolved once at class initialization, from the system property bnet.baseUrl when it is set
     * and from the default otherwise, so setting the property later does not change this value.
     */
    public static final String baseUrl = System.getProperty("bnet.baseUrl", "https://api.example");
    public static final String nembornLink = "portal.example";
    public static final String assembleWorldLink = "http://vendor.example";
    public static String client_help_center_url = "";

    public static String sepaIdentificationNumber = "";
    public static String sepaPaymentDeadline = "";
    public static final boolean hasDailyMessage = true;
    public static final boolean hasHealth = true;
    public static final boolean shouldGatherFutureInfo = true;
    public static boolean hasNotificationCheckinSection = false;
    public static String reminderIdentifierForLocationAlert = "1";
    public static final String nemPost = "NemPost";

    public static final String infoEmail = "info@vendor.example";

    public static String client_translation_key_contactbook = "contact_book_title";

    /**
     * Final fixes only the reference; with length 0 the array has no elements to change.
     */
    public static final int[] additionItemIds = {};

    /**
     * A fixed locale; being an object rather than a primitive or String, it is not inlined into
     * reading classes the way the constants above are.
     */
    public static final Locale locale = Locale.GERMAN;

    public static boolean hasNotifications = true;
    public static boolean hasProfileImage = true;
    public static boolean hasCheckinPinCode = false;
    public static boolean hasSupport = true;
    public static boolean hasAbout = true;
    public static boolean hasPrivacyPolicy = true;
    public static boolean hasFaq = true;
    public static boolean hasQuestionare = true;
    public static boolean hasIndexCard = true;
    public static boolean hasBulletin = true;
    public static boolean hasCalendar = true;
    public static boolean hasNempost = true;
    public static boolean holidayPeriods = true;
    public static boolean hasKbhOvergang = false;
    public static boolean hasGeofence = true;
    public static boolean hasBeacons = false;

    /**
     * Each call creates a new LastOfMonthResignationEndDateStrategy, so callers never share a
     * strategy instance.
     */
    public static ResignationEndDateStrategy getResignationEndDateStrategy() {
        return new LastOfMonthResignationEndDateStrategy();
    }
}
