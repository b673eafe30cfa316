package dk.velberel.bnet.models.questionaire;

/**
 * The body of a request that answers a questionnaire.
 */
public class PutQuestionaireAnswer {

    /** 1 is yes, 0 no. */
    public int Answer;
    public String text;
    public String ChildId;
}
