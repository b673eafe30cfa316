/*
 * Builds, in code, a row with an image view and a radio group holding a yes and a no button. It
 * fetches a child's picture into the image through the shared Volley queue. Both buttons sit in
 * one RadioGroup, so checking one unchecks the other, and getAnswer can read the choice from the
 * yes button alone.
 */
package dk.velberel.bnet.questionaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.toolbox.ImageRequest;

import dk.velberel.bnet.R;
import dk.velberel.bnet.api.VolleyFeedHandles;

/**
 * A child's profile image beside a yes and a no choice.
 */
public class YesNoItem extends LinearLayout {

    private final ImageView image;
    private final RadioButton yes;
    private final RadioButton no;

    public YesNoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image);
        RadioGroup choices = new RadioGroup(context);
        yes = addChoice(choices, R.string.yes);
        no = addChoice(choices, R.string.no);
        addView(choices);
    }

    private static RadioButton addChoice(RadioGroup choices, int text) {
        RadioButton choice = new RadioButton(choices.getContext());
        choice.setText(text);
        choices.addView(choice);
        return choice;
    }

    /**
     * Loads the child's image from the given URL.
     */
    public void init(String profileImageUrl) {
        // A width and height of 0 tell Volley not to scale down the decoded bitmap. No error
        // listener is passed, so a failed load leaves the image empty.
        VolleyFeedHandles.getRequestQueue(getContext()).add(new ImageRequest(profileImageUrl,
                image::setImageBitmap, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    public void setYes(boolean isYes) {
        (isYes ? yes : no).setChecked(true);
    }

    /**
     * Returns 1 for yes, 0 otherwise.
     */
    public int getAnswer() {
        return yes.isChecked() ? 1 : 0;
    }
}
