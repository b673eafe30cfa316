/*
 * Builds HTTP requests to the app's server and sends them through one Volley queue that all
 * instances share. Other classes also use that queue to load images and files.
 * putQuestionaireAnswer fills the URL template from UrlHandler and turns the answer's fields into
 * a JSON body. It then reports the reply or the failure to the listener it was given.
 */
package dk.velberel.bnet.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import dk.velberel.bnet.models.questionaire.PutQuestionaireAnswer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the app's requests to the server with Volley.
 */
public class VolleyFeedHandles {

    private static RequestQueue requestQueue;

    private final Context context;

    public VolleyFeedHandles(Context context) {
        this.context = context;
    }

    /**
     * The app's one Volley request queue, made on first use.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // The queue holds the application context rather than the caller's, so a queue that
        // outlives one activity does not keep that activity alive.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * PUTs the answer to the questionnaire with the given id.
     */
    public void putQuestionaireAnswer(String id, PutQuestionaireAnswer answer, final NetworkListener<JSONObject> listener) {
        HashMap<UrlHandler.FormatTypes, String> placeholders = UrlHandler.getPlaceholderMap();
        placeholders.put(UrlHandler.FormatTypes.ObjectId, id);
        // Only ObjectId is filled here, so an id of 3 becomes the 3 in the questionnaire answer
        // path, as in /questionaire/3/answer.
        String url = UrlHandler.getStringPath(UrlHandler.RequestPath.PUT_QUESTIONAIRE_ANSWER, placeholders);

        Map<String, Object> body = new HashMap<>();
        body.put("Answer", answer.Answer);
        body.put("text", answer.text);
        body.put("ChildId", answer.ChildId);
        // A failure with no HTTP reply, such as an unreachable server, has a null networkResponse
        // and reaches the listener as status 0.
        getRequestQueue(context).add(new JsonObjectRequest(Request.Method.PUT, url, new JSONObject(body),
                listener::acceptResponse,
                error -> listener.onError(error.getMessage(),
                        error.networkResponse == null ? 0 : error.networkResponse.statusCode)));
    }
}
