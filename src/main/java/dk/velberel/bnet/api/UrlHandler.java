/*
 * Builds request URLs from fixed templates by text substitution. RequestPath holds each endpoint
 * as a template with ${Name} placeholders, and FormatTypes lists the placeholder tokens that can
 * be filled. A caller supplies a map from FormatTypes to values and gets the finished string from
 * getStringPath or RequestPath.getFormattedUrl. Both first write Config.baseUrl into that map
 * under BaseUrl, so the map must be mutable and the caller sees that entry afterwards.
 * Placeholders without an entry stay in the result unchanged.
 */
package dk.velberel.bnet.api;

import java.util.HashMap;
import java.util.Map;

public class UrlHandler {

    /**
     * Returns a new map on each call, holding only the BaseUrl entry, which callers can extend
     * with other values before formatting.
     */
    public static HashMap<FormatTypes, String> getPlaceholderMap() {
        HashMap<FormatTypes, String> formatTypesStringHashMap = new HashMap<>();
        formatTypesStringHashMap.put(FormatTypes.BaseUrl, Config.baseUrl);
        return formatTypesStringHashMap;
    }

    /**
     * Replaces the placeholders of a request path with the given values
     * @param requestPath A request path from the RequestPath enum
     * @param formatTypesStringMap A map of the strings that needs to be injected into the path
     * @return A string of the formatted path
     */
    public static String getStringPath(RequestPath requestPath, Map<FormatTypes, String> formatTypesStringMap) {
        // The enum's private url field can be read here because RequestPath is nested in this
        // class.
        String formattedString = requestPath.url;

        // Overwrites any BaseUrl value the caller supplied, so every URL uses Config.baseUrl.
        formatTypesStringMap.put(FormatTypes.BaseUrl, Config.baseUrl);

        for (FormatTypes formatType : formatTypesStringMap.keySet()) {
            // String.replace swaps every occurrence of the token, and each value here must be
            // non-null because replace rejects a null replacement. For example,
            // PUT_QUESTIONAIRE_ANSWER with ObjectId "7" gives baseUrl + "/questionaire/7/answer".
            formattedString = formattedString.replace(formatType.placeholder, formatTypesStringMap.get(formatType));
        }

        return formattedString;
    }
    /**
     * If you want to add new paths use this enum
     */
    public enum RequestPath {
        // VOUCHER FORMS
        GET_VOUCHER_FORM("${BaseUrl}/voucher/form/${ChildObjectId}/${InstitutionObjectId}"),
        GET_VOUCHER_FORM_WITH_TYPE("${BaseUrl}/voucher/form/${ChildObjectId}/${InstitutionObjectId}?voucherType=${VoucherType}"),
        GET_VOUCHER_FORM_WITH_ID("${BaseUrl}/voucher/form/${ChildObjectId}/${InstitutionObjectId}/${FormId}"),
        SEND_VOUCHER_FORM_ITEM_MULTI_PART("${BaseUrl}/voucher/SubmitVoucherMultiPart"),   // MultiPart

        GET_MEDICAL_RESULT_FORM("${BaseUrl}/medicalresults/form/${ChildObjectId}/${Type}/${FormId}"),
        SEND_MEDICAL_RESULT_FORM_ITEM_MULTI_PART("${BaseUrl}/medicalresults/submitmedicalresultmultiPart"), // Multi Part

        // VACCINATION
        GET_VACCINATION_FORM("${BaseUrl}/Vaccination/VaccinationForm/${ChildObjectId}/${InstitutionObjectId}"),
        GET_VACCINATION_FORM_WITH_ID("${BaseUrl}/Vaccination/VaccinationForm/${ChildObjectId}/${InstitutionObjectId}/${FormId}"),
        SEND_VACCINATION_FORM_ITEM_MULTI_PART("${BaseUrl}/Vaccination/SubmitVaccinationMultiPart"),   // MultiPart


        // CONSENT FORM - CONTRACT
        GET_CONTRACT_SIGNING_FORM("${BaseUrl}/Contract/ContractForm/${ChildObjectId}/${InstitutionObjectId}"),
        GET_CONTRACT_SIGNING_FORM_WITH_ID("${BaseUrl}/Contract/ContractForm/${ChildObjectId}/${InstitutionObjectId}/${FormId}"),
        SEND_CONTRACT_SIGNING_FORM_ITEM_MULTI_PART("${BaseUrl}/Contract/SubmitContractMultiPart"),   // MultiPart


        // IMAGES
        GET_IMAGE_URL_SIMPLE("${BaseUrl}/images/${ObjectId}"),
        MEDIA_IMAGE_URL("${BaseUrl}/Media/GetImageByIdAndType/${ObjectId}/${NemBornMediaType}"),
        MEDIA_IMAGE_URL_MAX_REZ("${BaseUrl}/Media/GetImageByIdAndType/${ObjectId}/${NemBornMediaType}/${MaxResolution}"),
        GET_FILE_URL("${BaseUrl}/Media/GetFileByIdAndType/${ObjectId}/${NemBornMediaType}"),

        // CONTACT INFO FORM
        SEND_CONTACT_INFO_FORM("${BaseUrl}/users/SubmitUserInfoMultiPart"),   // MultiPart
        GET_CONTACT_INFO_FORM("${BaseUrl}/users/${ProxyObjectId}/UserInfo"),

        // TERMINATION FORM
        TERMINATiON_FORM("${BaseUrl}/termination/terminationPoll/${ChildObjectId}/${InstitutionObjectId}"),
        TERMINATiON_FORM_OPEN("${BaseUrl}/termination/terminationPoll/${ChildObjectId}/${InstitutionObjectId}/${FormId}"),
        TERMINATION_FORM_SUBMIT("${BaseUrl}/termination/saveterminationpoll"),
        TERMINATION_FORM_UPDATE("${BaseUrl}/termination/updateterminationpoll"),

        //GENERAL FEEDBACK FORM
        FEEDBACK_FORM_LIST("${BaseUrl}/generalfeedback/generalfeedbackList/${ChildObjectId}"),
        FEEDBACK_FORM("${BaseUrl}/generalfeedback/generalfeedbackpool/${ChildObjectId}/${InstitutionObjectId}"),
        FEEDBACK_FORM_OPEN("${BaseUrl}/generalfeedback/generalfeedbackpool/${ChildObjectId}/${InstitutionObjectId}/${FormId}"),
        FEEDBACK_FORM_SUBMIT("${BaseUrl}/generalfeedback/savegeneralfeedbackpool"),
        FEEDBACK_FORM_UPDATE("${BaseUrl}/generalfeedback/updategeneralfeedbackpool"),

        // CREATE USER FORM
        GET_CREATE_USER_FORM("${BaseUrl}/user/createUserForm//${Type}"),
        GET_CREATE_USER_FORM_OPEN("${BaseUrl}/user/createUserForm//${FormId}"),
        SEND_CREATE_USER_FORM_ITEM_MULTI_PART("${BaseUrl}/user/createUser"),   // MultiPart


        // ATTENDANCE FORM
        ATTENDANCE_OVERVIEW("${BaseUrl}/users/${ChildObjectId}/schedule/attendanceWeeks/${InstitutionObjectId}?limit=52&skip=0"),
        ATTENDANCE_CREATE_OVERRIDE("${BaseUrl}/users/${ChildObjectId}/schedule/attendanceForm?institutionId=${InstitutionObjectId}&date=${Date}&actionType=${Type}"),
        ATTENDANCE_CREATE_OVERRIDE_SUBMIT("${BaseUrl}/users/schedule/saveAttendanceForm"),
        ATTENDANCE_CREATE_OVERRIDE_UPDATE("${BaseUrl}/users/schedule/updateAttendanceForm"),
        ATTENDANCE_CANCEL_ATTENDANCE("${BaseUrl}/users/schedule/cancelAttendance"),

        // CONFIG
        STYLE_CONFIG("${BaseUrl}/status/styleConfig"),

        // SIGNATURE
        SAVE_SIGNATURE("${BaseUrl}/nemtjekind/savesignature?userid=${ChildObjectId}&reportid=${ObjectId}"),

        // DATA PROTECTION NOTICE
        DATA_PROTECTION_NOTICE("${BaseUrl}/users/${UserId}/dataprotectionnotice"),

        // INDEXCARD
        FORM_INDEXCARD("${BaseUrl}/users/${ChildObjectId}/genericindexcard"),
        FORM_INDEXCARD_SUBMIT("${BaseUrl}/users/genericindexcard"),

        //PickupPersons
        PICKUP_PERSONS("${BaseUrl}/users/${ObjectId}/GetPickupPersons"),

        // QUESTIONNAIRE
        PUT_QUESTIONAIRE_ANSWER("${BaseUrl}/questionaire/${ObjectId}/answer"),

        //Contract Feedback
        CONTRACT_FEEDBACK_FORM("${BaseUrl}/contract/declinedcontractpoll/${ChildObjectId}/${InstitutionObjectId}/${ObjectId}"),
        CONTRACT_FEEDBACK_SUBMIT("${BaseUrl}/contract/savedeclinedcontractpoll"),
        CONTRACT_FEEDBACK_UPDATE("${BaseUrl}/Contract/updatedeclinedcontractpoll");

        private String url;

        /**
         * Each constant stores its template unchanged; substitution happens only in the two
         * formatting methods.
         */
        RequestPath(String url) {this.url = url;}

        /**
         * Performs the same substitution as getStringPath, including the write of BaseUrl into the
         * passed map.
         */
        public String getFormattedUrl(Map<FormatTypes, String> formatTypesStringMap) {
            String formattedString = url;

            formatTypesStringMap.put(FormatTypes.BaseUrl, Config.baseUrl);

            for (FormatTypes formatType : formatTypesStringMap.keySet()) {
                String value = formatTypesStringMap.get(formatType);
                // A null value is skipped, which leaves its placeholder in the URL instead of
                // failing.
                if (value != null) formattedString = formattedString.replace(formatType.placeholder, value);
            }

            return formattedString;
        }
    }

    /**
     * Each constant's placeholder is the exact token matched in the templates, so a new token
     * needs a constant here whose string matches it character for character.
     */
    public enum FormatTypes {
        ProxyObjectId("${ProxyObjectId}"),
        ChildObjectId("${ChildObjectId}"),
        InstitutionObjectId("${InstitutionObjectId}"),
        BaseUrl("${BaseUrl}"),
        ObjectId("${ObjectId}"),
        FormId("${FormId}"),
        NemBornMediaType("${NemBornMediaType}"),
        MaxResolution("${MaxResolution}"),
        VoucherType("${VoucherType}"),
        Type("${Type}"),
        Date("${Date}"),
        UserId("${UserId}");

        /**
         * Private, yet read by UrlHandler, which encloses this enum.
         */
        private String placeholder;
        FormatTypes(String placeholder) {this.placeholder = placeholder;}
    }
}
