/*
 * Runs the launcher and then the questionnaire screen under Robolectric and prints what each
 * screen shows instead of asserting. It first logs the fragment that BNetActivity placed in the
 * content view. It then adds child 7 to the shared profile and opens QuestionaireActivity with a
 * questionnaire about that child passed as the item extra. print walks the view tree depth-first
 * and indents each level by two spaces.
 */
package dk.velberel.bnet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.velberel.bnet.activities.BNetActivity;
import dk.velberel.bnet.activities.quickmenu.QuestionaireActivity;
import dk.velberel.bnet.api.Config;
import dk.velberel.bnet.models.profile.Profile;
import dk.velberel.bnet.models.questionaire.Questionnaire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example: under Robolectric it opens BNetActivity, then a questionnaire, and
 * prints each screen's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        BNetActivity start = Robolectric.buildActivity(BNetActivity.class).setup().get();
        System.out.println(start.getFragmentManager().findFragmentById(android.R.id.content));
        print("", start);

        // Signing in lies outside this code: the profile gets its child here.
        Profile.Child child = new Profile.Child();
        child.Id = "7";
        // The image URL is built from Config.baseUrl, but no server is started here and nothing
        // waits for the image request.
        child.profileImageUrl = Config.baseUrl + "/images/7.png";
        Profile.getInstance().Children.add(child);
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.Id = "1";
        questionnaire.UserId = "7";
        questionnaire.Question = "<p>May <b>Anna</b> join the trip?</p>";
        questionnaire.ContentHtml = "<p>We are back for <i>lunch</i>.</p>";
        questionnaire.UserComment = true;
        Intent intent = new Intent(start, QuestionaireActivity.class).putExtra("item", questionnaire);
        print("", Robolectric.buildActivity(QuestionaireActivity.class, intent).setup().get());
    }

    private static void print(String indent, Object shown) {
        View view = shown instanceof Activity ? ((Activity) shown).getWindow().getDecorView() : (View) shown;
        // isShown also checks the view's parents, so a hidden view is skipped together with its
        // whole subtree.
        if (!view.isShown()) return;
        // TextViews, which include buttons, also print their trimmed text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().trim() + "\"" : "";
        System.out.println(indent + shown.getClass().getSimpleName() + text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(indent + "  ", ((ViewGroup) view).getChildAt(i));
        }
    }
}
