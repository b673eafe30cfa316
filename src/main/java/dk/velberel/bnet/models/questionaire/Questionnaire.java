package dk.velberel.bnet.models.questionaire;

import dk.velberel.bnet.feed.model.BaseAttachment;

import java.io.Serializable;

/**
 * A questionnaire about one child, answered yes or no.
 */
public class Questionnaire implements Serializable {

    public String Id;
    public String Question;
    public String Title;
    public String ContentHtml;
    /** The answer given before, or null. */
    public QuestionnaireAnswer Answer;
    /** Whether a comment may go with the answer. */
    public boolean UserComment;
    /** The id of the child the questionnaire is about. */
    public String UserId;
    public BaseAttachment[] Attachments;

    public String getUserId() {
        return UserId;
    }

    public BaseAttachment[] getAttachments() {
        return Attachments;
    }
}
