package zenrazo.test;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.JPanel;

/**
 * <code>Question</code> holds one question, turns itself into a component
 * manages its "answered" state. All question objects must extend this
 * to be assembled into a series of questions by
 * {@link Test}
 *
 * <p>A question can be explained and must produce a correct answer,
 * handles help requests and calculates its score.
 */
public abstract class Question extends JPanel implements Externalizable {
    /**
     * internal flag for incorrect
     * @see #getAnswered
     */
    public static final int WRONG = 0x0;
    /**
     * internal flag for correct
     * @see #getAnswered
     */
    public static final int RIGHT = 0x1;
    /**
     * internal flag for answered
     * @see #getAnswered
     */
    public static final int ANSWERED = 0x2;
    /**
     * internal flag for help request
     * @see #getAnswered
     */
    public static final int HELPED = 0x4;
    /**
     * internal status flags
     */
    private int answered = 0;
    /**
     * hint displayed in response to a Help... request
     * @see HelpBox
     */
    private String hint;
    /**
     * explanation displayed in Explain command
     * @see #explain
     */
    private String explanation;

    /**
     * Externalizable deserialization needs a public no-argument constructor.
     */
    public Question() {}
    /** 
     * mark as answered or not answered
     */
    public void setAnswered(boolean a) {
	// answered is a bit set; e.g. answered and right is 0x3, and adding help gives 0x7.
	if (a) {
	    answered |= ANSWERED;
	} else {
	    // Clearing RIGHT as well makes a cleared answer score 0. HELPED survives.
	    answered &= ~(ANSWERED | RIGHT); // clear both the answered and the correct flags
	}
    }
    /**
     * has the question been answered at all?
     * @return true if this question has been answered
     */
    public boolean getAnswered() {
	return (answered & ANSWERED) != 0;
    }
    /**
     * get the correct flag to see if the answer is right
     * @see #WRONG
     * @see #RIGHT
     */
    public float getCorrect() {
	// Only ever 1 or 0 here.
	return (answered & RIGHT) != 0 ? 1f : 0f;
    }
    /**
     * did the user seek help with this question?
     */
    public boolean getHelped() {
	return (answered & HELPED) != 0;
    }

    /** 
     * create a question with an explanation and a hint
     */
    public Question(String expl, String h) {
	this.explanation = expl;
	this.hint = h;
    }
    /**
     * show help request
     */
    public void help() {
	// HELPED is set only when a hint exists, so asking for help with no hint is not counted.
	String msgS = Test.resources.getString("noHelp");
	if (hint != null) {
	    msgS = hint;
	    answered |= HELPED;
	}
	HelpBox.getHelpBox().setText(msgS);
    }
    /**
     * return a string containing the user's answer and the correct answer
     *
     * this is where each kind of question presents its (good) answer
     * @return String with answer and, if wrong, correct answer
     */
    public abstract String getCorrectAnswerString();
    /**
     * show explanation request
     */
    public void explain() {
	// The subclass's answer string comes first, then the explanation or the stock text.
	String msgS = 
	    getCorrectAnswerString() + "\n\n" +
	    (explanation != null ? explanation : Test.resources.getString("noExpl"));
	HelpBox.getHelpBox().setText(msgS);
    }
    /**
     * load the Question from a stream
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	// Fields must be read in the order writeExternal writes them; change both together. Panel
	// state is not part of the stream.
	answered = in.readInt();
	hint = (String) in.readObject();
	explanation = (String) in.readObject();
    }
    /**
     * store the Question to a stream
     */
    public void writeExternal(ObjectOutput out) throws IOException {
	out.writeInt(answered);
	out.writeObject(hint);
	out.writeObject(explanation);
    }
}
