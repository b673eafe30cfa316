/*
 * Shows one questionnaire passed in the launching intent under "item", lets the user answer yes or
 * no with an optional comment, and sends that answer to the server. onCreate reads the item, wires
 * the top bar, looks up the views and then fills them, in that order, since setupViews writes into
 * the views that initViews found. The accept button calls sendData, which builds the request body
 * from the current view state through getAnswer and closes the screen on success. Attachments open
 * through a picker dialog, and the chosen index is kept in lastPickedPosition so a later
 * permission result can run the same download again.
 */
package dk.velberel.bnet.activities.quickmenu;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import dk.velberel.bnet.R;
import dk.velberel.bnet.activities.BaseActivity;
import dk.velberel.bnet.api.Config;
import dk.velberel.bnet.api.NetworkListener;
import dk.velberel.bnet.api.VolleyFeedHandles;
import dk.velberel.bnet.feed.model.BaseAttachment;
import dk.velberel.bnet.models.profile.Profile;
import dk.velberel.bnet.models.questionaire.PutQuestionaireAnswer;
import dk.velberel.bnet.models.questionaire.Questionnaire;
import dk.velberel.bnet.models.questionaire.QuestionnaireAnswer;
import dk.velberel.bnet.questionaire.YesNoItem;
import dk.velberel.bnet.sharedmenu.MenuTopbar;
import dk.velberel.bnet.utils.FileAttachmentDownloadManager;
import dk.velberel.bnet.utils.ViewUtils;

import java.util.List;

import org.json.JSONObject;

public class QuestionaireActivity extends BaseActivity {

    /**
     * Built once when the class loads, so it uses whatever Config.baseUrl held then; an attachment
     * id is appended directly, e.g. id 42 gives baseUrl + "/attachment/42".
     */
    private static final String BASE_DOWNLOAD_URL =  Config.baseUrl + "/attachment/";

    private MenuTopbar menuTop;
    private YesNoItem yesNoItem;
    private TextView header;
    private EditText comment;
    private TextView info;
    private ImageView attachmentView;

    private Questionnaire questionaireItem;

    private FileAttachmentDownloadManager attachmentManager;

    /**
     * -1 means no attachment has been picked yet in this activity instance; any other value is the
     * dialog index chosen last.
     */
    private int lastPickedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionaire);
        Bundle data = getIntent().getExtras();
        questionaireItem = null;
        // Without extras questionaireItem stays null, and initTopbar then registers no buttons.
        if (data != null) questionaireItem = (Questionnaire) data.getSerializable("item");
        initTopbar();
        initViews();
        setupViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result, the download for the last picked attachment runs again;
        // before the first pick nothing happens.
        if (lastPickedPosition != -1) setupDownload(lastPickedPosition);
    }

    private void buildDialog() {
        // The dialog lists names in the order of getAttachments(), so a selected position indexes
        // that same array in setupDownload.
        List<String> files = attachmentManager.getFileNames(questionaireItem.getAttachments());
        String title = getString(R.string.questionaire_dialog_download_file);
        ViewUtils.createAndShowStringDialog(this, title, files, new ViewUtils.StringDialogResponds() {
            @Override
            public void onItemSelected(int position) {
                lastPickedPosition = position;
                setupDownload(position);
            }
        });
    }

    /**
     * Reads the live views at send time: the yes/no state, the comment text (empty when the
     * comment field was hidden and cleared in setupViews) and the questionnaire's user id as
     * ChildId.
     */
    private PutQuestionaireAnswer getAnswer() {
        PutQuestionaireAnswer answer = new PutQuestionaireAnswer();
        answer.Answer = yesNoItem.getAnswer();
        answer.text = comment.getText().toString();
        answer.ChildId = questionaireItem.getUserId();
        return answer;
    }

    private void initTopbar() {
        // Only a non-null item gets the accept and cancel handlers.
        if (questionaireItem != null) {
            menuTop = findViewById(R.id.activity_questionaire_activity_top);
            menuTop.registerRightButton(new MenuTopbar.OnMenuRightClicked() {
                @Override
                public void onMenuRightClick() {
                    sendData();
                }
            }, MenuTopbar.MenuButtonType.ACCEPT);
            menuTop.registerLeftButton(new MenuTopbar.OnMenuLeftClicked() {
                @Override
                public void onMenuLeftClick() {
                    finish();
                }
            }, MenuTopbar.MenuButtonType.CANCEL);
        }
    }

    private void initViews() {
        yesNoItem = findViewById(R.id.activity_questionaire_yes_no);
        header = findViewById(R.id.activity_questionaire_header);
        comment = findViewById(R.id.activity_questionaire_comment);
        info = findViewById(R.id.activity_questionaire_info);
        attachmentView = findViewById(R.id.activity_questionaire_attachments);
    }

    private void sendData() {
        VolleyFeedHandles handles = new VolleyFeedHandles(this);
        // The path id is the questionnaire's Id field, and a successful response closes the
        // activity.
        handles.putQuestionaireAnswer(questionaireItem.Id, getAnswer(), new NetworkListener<JSONObject>() {
            @Override
            public void acceptResponse(JSONObject data) {
                finish();
            }

            @Override
            public void onError(String message, int statuscode) {

            }
        });
    }

    private void setupDownload(int position) {
        // position must be a valid index into getAttachments(). It only ever comes from the dialog
        // built over that same array.
        BaseAttachment attachment = questionaireItem.getAttachments()[position];
        String url= BASE_DOWNLOAD_URL + attachment.Id;
        attachmentManager.downloadFileAndLaunch(attachment, url);
    }

    private void setupViews() {
        // The yes/no control gets the profile image of the child whose id matches the
        // questionnaire's user id.
        yesNoItem.init(Profile.getInstance().getChildById(questionaireItem.getUserId()).profileImageUrl);
        // Created here and before the attachment click listener is attached below, so buildDialog
        // and setupDownload find it set.
        attachmentManager = new FileAttachmentDownloadManager(this);

        // The header prefers the question with its HTML markup stripped and surrounding whitespace
        // trimmed; Title is used only when Question is null, and with both null the layout's own
        // text stays.
        if (questionaireItem.Question != null) {
            String question = Html.fromHtml(questionaireItem.Question).toString().trim();
            header.setText(question);
        } else if (questionaireItem.Title != null) {
            header.setText(questionaireItem.Title);
        }

        if (questionaireItem.ContentHtml != null) {
            info.setText(Html.fromHtml(questionaireItem.ContentHtml));
        }

        QuestionnaireAnswer previousAnswer = questionaireItem.Answer;
        if (previousAnswer != null) {
            comment.setText(previousAnswer.Comment);
            // Only an Answer of exactly 1 counts as yes; 0 or any other value shows no.
            yesNoItem.setYes(previousAnswer.Answer == 1);
        }
        if (questionaireItem.UserComment) {
            comment.setVisibility(View.VISIBLE);
        } else {
            // Hiding also clears the field, so a comment loaded from a previous answer is not sent
            // back by getAnswer when comments are off.
            comment.setVisibility(View.GONE);
            comment.setText(null);
        }

        // The attachment icon is shown and made clickable only for a non-null, non-empty array;
        // otherwise it keeps the visibility set in the layout.
        if(questionaireItem.getAttachments() != null && questionaireItem.getAttachments().length != 0) {
            attachmentView.setVisibility(View.VISIBLE);
            attachmentView.setOnClickListener(v -> buildDialog());
        }
    }
}
