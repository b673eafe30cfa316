package dk.velberel.bnet.models.questionaire;

import java.io.Serializable;

/**
 * An answer given to a questionnaire.
 */
public class QuestionnaireAnswer implements Serializable {

    /** 1 is yes. */
    public int Answer;
    public String Comment;
}
