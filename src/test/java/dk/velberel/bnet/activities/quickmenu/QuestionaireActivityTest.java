/*
 * Tests the questionnaire screen under Robolectric against a local HTTP server. The server runs as
 * a separate Java process on the port in Config.baseUrl and works from a temporary folder. Helpers
 * build a questionnaire about child 7, open the activity with it and read or click views by id.
 * Volley replies come through the main looper, so awaitRequest keeps idling that looper until the
 * request has finished. Tests that need a reply call startServer first, and stopServer ends the
 * server after each test.
 */
package dk.velberel.bnet.activities.quickmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import dk.velberel.bnet.R;
import dk.velberel.bnet.api.Config;
import dk.velberel.bnet.api.VolleyFeedHandles;
import dk.velberel.bnet.feed.model.BaseAttachment;
import dk.velberel.bnet.models.profile.Profile;
import dk.velberel.bnet.models.questionaire.Questionnaire;
import dk.velberel.bnet.models.questionaire.QuestionnaireAnswer;
import dk.velberel.bnet.questionaire.YesNoItem;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionaireActivityTest {

    private Path folder;
    /**
     * server stays null until startServer runs, which tells stopServer whether there is a process
     * to end.
     */
    private Process server;

    /** Starts the server stand-in from stubs/ at Config.baseUrl, serving folder. */
    private void startServer() throws Exception {
        URL baseUrl = new URL(Config.baseUrl);
        folder = Files.createTempDirectory("bnet-server");
        // Launches ApiServer.java as a single-file source program with the running JVM's own java
        // binary, passing the port and the folder. inheritIO sends the server's output to the test
        // log.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ApiServer.java",
                String.valueOf(baseUrl.getPort()), folder.toString()).inheritIO().start();
        // Polls until a socket connects: 300 tries 100 ms apart give the process about 30 seconds
        // to start listening. If it never listens, the method returns anyway and a later request
        // assertion fails.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket(baseUrl.getHost(), baseUrl.getPort())) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** A questionnaire with comments about child 7, whom the signed-in profile holds. */
    private static Questionnaire questionnaire(String id) {
        // Profile keeps one shared instance, so this check stops child 7 from being added twice
        // when several questionnaires are built.
        if (Profile.getInstance().getChildById("7") == null) {
            Profile.Child child = new Profile.Child();
            child.Id = "7";
            child.profileImageUrl = Config.baseUrl + "/images/7.png";
            Profile.getInstance().Children.add(child);
        }
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.Id = id;
        questionnaire.UserId = "7";
        questionnaire.UserComment = true;
        return questionnaire;
    }

    private static QuestionaireActivity open(Questionnaire questionnaire) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionaireActivity.class);
        // setup() runs create, start and resume, so the views exist when the call returns.
        return Robolectric.buildActivity(QuestionaireActivity.class, intent.putExtra("item", questionnaire)).setup().get();
    }

    private static TextView comment(QuestionaireActivity activity) {
        return activity.findViewById(R.id.activity_questionaire_comment);
    }

    private static String text(QuestionaireActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static YesNoItem yesNo(QuestionaireActivity activity) {
        return activity.findViewById(R.id.activity_questionaire_yes_no);
    }

    /** Clicks the shown top bar button with the given word. */
    private static void click(QuestionaireActivity activity, int word) {
        ViewGroup topbar = activity.findViewById(R.id.activity_questionaire_activity_top);
        for (int i = 0; i < topbar.getChildCount(); i++) {
            TextView button = (TextView) topbar.getChildAt(i);
            // Matching on isShown and the localized label skips the hidden side of the top bar and
            // finds the button by the word it shows, not by its position.
            if (button.isShown() && button.getText().toString().equals(activity.getString(word))) button.performClick();
        }
    }

    /** Runs action, then the main looper until Volley has finished a request for url. */
    private static void awaitRequest(String url, Runnable action) throws InterruptedException {
        boolean[] finished = {false};
        // The finished callback sets the flag for any request whose URL matches, whether it
        // succeeded or failed, so an unreachable server also ends the wait.
        RequestQueue.RequestFinishedListener<Object> listener = request -> finished[0] |= request.getUrl().equals(url);
        RequestQueue queue = VolleyFeedHandles.getRequestQueue(RuntimeEnvironment.getApplication());
        queue.addRequestFinishedListener(listener);
        action.run();
        // Up to 500 rounds of 20 ms allow about 10 seconds. Each round idles the main looper,
        // where Volley posts its replies, so the listener and the response callbacks actually run.
        for (int i = 0; i < 500 && !finished[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        queue.removeRequestFinishedListener(listener);
        assertTrue("no reply from " + url, finished[0]);
    }

    @Test
    public void headerShowsTheFlattenedQuestionOrElseTheTitle() {
        Questionnaire questionnaire = questionnaire("1");
        questionnaire.Title = "Trip";
        assertEquals("Trip", text(open(questionnaire), R.id.activity_questionaire_header));

        questionnaire.Question = "<p> May <b>Anna</b> join? </p>";
        questionnaire.ContentHtml = "<p>Bring <i>boots</i></p>";
        QuestionaireActivity activity = open(questionnaire);
        // The HTML tags are dropped and the surrounding whitespace trimmed, so the header reads
        // May Anna join?
        assertEquals("May Anna join?", text(activity, R.id.activity_questionaire_header));
        assertEquals("Bring boots", text(activity, R.id.activity_questionaire_info).trim());
    }

    @Test
    public void restoresThePreviousAnswerAndHidesTheCommentWhenNoneIsAllowed() {
        Questionnaire questionnaire = questionnaire("1");
        questionnaire.Answer = new QuestionnaireAnswer();
        questionnaire.Answer.Answer = 1;
        questionnaire.Answer.Comment = "After lunch";
        QuestionaireActivity activity = open(questionnaire);
        assertEquals(1, yesNo(activity).getAnswer());
        // A stored Answer of 1 comes back as the yes choice, with its comment filled in.
        assertEquals("After lunch", comment(activity).getText().toString());
        assertTrue(comment(activity).isShown());

        questionnaire.UserComment = false;
        activity = open(questionnaire);
        assertFalse(comment(activity).isShown());
        // With UserComment false, the field is hidden and the earlier comment is not copied into
        // it.
        assertEquals("", comment(activity).getText().toString());
    }

    @Test
    public void keepsTheAttachmentIconHiddenWithoutAttachments() {
        Questionnaire questionnaire = questionnaire("1");
        assertEquals(View.GONE, open(questionnaire).findViewById(R.id.activity_questionaire_attachments).getVisibility());
        questionnaire.Attachments = new BaseAttachment[0];
        assertEquals(View.GONE, open(questionnaire).findViewById(R.id.activity_questionaire_attachments).getVisibility());
    }

    @Test
    public void acceptStaysOpenWhileTheServerIsUnreachableAndClosesOnceItAnswers() throws Exception {
        QuestionaireActivity activity = open(questionnaire("3"));
        yesNo(activity).setYes(true);
        comment(activity).setText("After lunch");
        String url = Config.baseUrl + "/questionaire/3/answer";

        // No server is running yet, so this first send fails. The screen must stay open and keep
        // the chosen answer and comment so the user can try again.
        awaitRequest(url, () -> click(activity, R.string.menu_accept));
        assertFalse(activity.isFinishing());
        assertEquals("After lunch", comment(activity).getText().toString());
        assertEquals(1, yesNo(activity).getAnswer());

        startServer();
        awaitRequest(url, () -> click(activity, R.string.menu_accept));
        assertTrue(activity.isFinishing());
        // The server wrote the PUT body to questionaire/3/answer under the folder, so that file
        // holds exactly the JSON the app sent.
        JSONObject sent = new JSONObject(Files.readString(folder.resolve("questionaire/3/answer")));
        assertEquals(1, sent.getInt("Answer"));
        assertEquals("After lunch", sent.getString("text"));
        assertEquals("7", sent.getString("ChildId"));
    }

    @Test
    public void cancelClosesAndSendsNothing() throws Exception {
        startServer();
        QuestionaireActivity activity = open(questionnaire("4"));

        click(activity, R.string.menu_cancel);
        // Half a second plus a looper idle gives any request that cancel might have queued time to
        // reach the server. The missing questionaire folder shows that none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(Files.exists(folder.resolve("questionaire")));
    }

    @Test
    public void showsTheChildsImageAndDownloadsThePickedAttachmentOnceStorageIsGranted() throws Exception {
        startServer();
        Files.createDirectories(folder.resolve("images"));
        Files.createDirectories(folder.resolve("attachment"));
        // A real 4 by 4 PNG is served so that Volley's image request can decode it and the
        // ImageView ends up with a drawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                Files.newOutputStream(folder.resolve("images/7.png")));
        Files.writeString(folder.resolve("attachment/a2"), "%PDF menu");
        Questionnaire questionnaire = questionnaire("5");
        questionnaire.Attachments = new BaseAttachment[]{attachment("a1", "plan.txt"), attachment("a2", "menu.pdf")};
        QuestionaireActivity[] opened = new QuestionaireActivity[1];
        // The image request starts while the activity is being created, so the activity is opened
        // inside awaitRequest. It is passed out through a one-element array because a lambda can't
        // assign a local variable.
        awaitRequest(Config.baseUrl + "/images/7.png", () -> opened[0] = open(questionnaire));
        QuestionaireActivity activity = opened[0];
        assertNotNull(((ImageView) yesNo(activity).getChildAt(0)).getDrawable());
        ShadowActivity shadow = shadowOf(activity);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "menu.pdf");

        View icon = activity.findViewById(R.id.activity_questionaire_attachments);
        assertTrue(icon.isShown());
        icon.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"plan.txt", "menu.pdf"}, shadowOf(dialog).getItems());
        // Picking the second row chooses menu.pdf, whose id a2 maps to attachment/a2 on the
        // server.
        shadowOf(dialog).clickOnItem(1);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Without the storage permission, only the permission request happens and nothing is
        // written yet.
        assertFalse(saved.exists());
        // Clearing the activities started so far means the next read returns the viewer started
        // after the download.
        shadow.clearNextStartedActivities();

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is passed back by hand, as the system would pass it after the dialog. 0 is
        // PERMISSION_GRANTED, and the test expects the activity to retry the download then.
        awaitRequest(Config.baseUrl + "/attachment/a2", () -> activity.onRequestPermissionsResult(request.requestCode,
                request.requestedPermissions, new int[]{0}));

        assertEquals("%PDF menu", Files.readString(saved.toPath()));
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    private static BaseAttachment attachment(String id, String fileName) {
        BaseAttachment attachment = new BaseAttachment();
        attachment.Id = id;
        attachment.FileName = fileName;
        return attachment;
    }
}
