/*
 * Drives the tester as a user would. @Before points it at the three-question resource, starts it,
 * and keeps its DisplayPanel and TextQuestion components in dp and q. Tests press buttons found by
 * their label, click item panes, then read the visible question, the score frame and the help box.
 * @After unhooks the score list and disposes every frame.
 */
package zenrazo.test;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zenrazo.time.ClockBox;

/**
 * the jobs of the tester, run through Test.main on the test's question file
 */
public class TesterTest {
    private DisplayPanel dp;
    /**
     * q[i] is question i + 1 as shown() counts.
     */
    private TextQuestion[] q;

    /** every component of class k under c, in order */
    static Vector find(Container c, Class k, Vector found) {
	// Depth first: each match is added before it is searched, into the vector passed in.
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component child = c.getComponent(i);
	    if (k.isInstance(child)) found.addElement(child);
	    if (child instanceof Container) find((Container) child, k, found);
	}
	return found;
    }

    static Frame frame(String title) {
	// Hidden or disposed frames are skipped, so null means no such page is open.
	for (Frame f : Frame.getFrames())
	    if (f.isShowing() && f.getTitle().equals(title)) return f;
	return null;
    }

    @Before
    public void start() {
	System.setProperty("questionFiles", "/test-questions.txt");
	zenrazo.test.Test.main(new String[0]);
	// With no Tester frame showing, frame() gives null and find throws.
	dp = (DisplayPanel) find(frame("Tester"), DisplayPanel.class, new Vector()).elementAt(0);
	q = (TextQuestion[]) find(dp, TextQuestion.class, new Vector()).toArray(new TextQuestion[0]);
    }

    @After
    public void close() {
	Frame score = frame("Final Score");
	if (score != null) {
	    JList list = (JList) find(score, JList.class, new Vector()).elementAt(0);
	    // Picking in this list moves the tester to a question, so its listeners and model go
	    // before the frames are disposed.
	    for (ListSelectionListener l : list.getListSelectionListeners())
		list.removeListSelectionListener(l);
	    list.setSelectionModel(new DefaultListSelectionModel());
	}
	for (Frame f : Frame.getFrames()) f.dispose();
    }

    /**
     * Returns the first Tester button with exactly this text, or null, so press() on a wrong label
     * throws.
     */
    private AbstractButton button(String label) {
	for (Object b : find(frame("Tester"), AbstractButton.class, new Vector()))
	    if (label.equals(((AbstractButton) b).getText())) return (AbstractButton) b;
	return null;
    }

    private void press(String label) {
	button(label).doClick();
    }

    /**
     * Returns the 1-based position of the first visible question, or 0 when none is visible.
     */
    private int shown() {
	for (int i = 0; i < q.length; i++)
	    if (q[i].isVisible()) return i + 1;
	return 0;
    }

    private String label() {
	return ((JLabel) find(dp, JLabel.class, new Vector()).elementAt(0)).getText();
    }

    private void click(Component c) {
	// Sends one click at (1, 1), dispatched straight to the component so its effect is done on
	// return.
	c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    }

    private String scoreText() {
	return ((ScoreBox) find(frame("Final Score"), ScoreBox.class, new Vector()).elementAt(0)).getText();
    }

    private JList scoreList() {
	return (JList) find(frame("Final Score"), JList.class, new Vector()).elementAt(0);
    }

    @Test
    public void startShowsEveryQuestionOfTheFile() {
	assertEquals(3, q.length);
	assertEquals(1, shown());
	assertEquals("Question 1", label());
    }

    @Test
    public void answersMarkTheQuestionAnsweredAndOnlyTheRightSetScores() {
	assertFalse(q[0].getAnswered());
	// q[0] takes one answer and only its second item is right: a wrong pick marks it answered but
	// scores 0, and clicking that item's pane selects it and scores 1.
	q[0].items[0].doClick();
	assertTrue(q[0].getAnswered());
	assertEquals(0f, q[0].getCorrect(), 0f);
	click(q[0].itemPane[1]);
	assertTrue(q[0].items[1].isSelected());
	assertEquals(1f, q[0].getCorrect(), 0f);

	// q[1] takes several answers, with the first and third right: the first alone scores 0, adding
	// the third gives 1, and adding the wrong second gives 0 again.
	click(q[1].itemPane[0]);
	assertTrue(q[1].getAnswered());
	assertEquals(0f, q[1].getCorrect(), 0f);
	q[1].items[2].doClick();
	assertEquals(1f, q[1].getCorrect(), 0f);
	q[1].items[1].doClick();
	assertEquals(0f, q[1].getCorrect(), 0f);
    }

    @Test
    public void clearAnswerLeavesEitherKindOfQuestionUnanswered() {
	q[0].items[1].doClick();
	// Clear answer acts on the visible question, hence Next before clearing q[1].
	press("Clear answer");
	assertFalse(q[0].getAnswered());
	assertFalse(q[0].items[1].isSelected());
	assertEquals(0f, q[0].getCorrect(), 0f);
	press("Next");
	q[1].items[0].doClick();
	q[1].items[2].doClick();
	press("Clear answer");
	assertFalse(q[1].getAnswered());
	assertFalse(q[1].items[0].isSelected() || q[1].items[2].isSelected());
    }

    @Test
    public void markedQuestionsTakeNoAnswers() {
	press("Mark");
	q[0].items[1].doClick();
	click(q[1].itemPane[0]);
	assertFalse(q[0].items[1].isSelected() || q[1].items[0].isSelected());
	assertFalse(q[0].getAnswered() || q[1].getAnswered());
    }

    @Test
    public void nextAndPreviousWrapAndNextUnansweredSkipsAnswered() {
	// From question 1, Previous wraps to 3, and Next from 3 wraps to 1.
	press("Previous");
	assertEquals(3, shown());
	press("Next");
	assertEquals(1, shown());
	press("Next");
	assertEquals(2, shown());
	assertEquals("Question 2", label());
	q[2].items[0].doClick();
	// With q[2] answered, Next Unanswered from 2 skips 3 and wraps to 1, then goes on to 2.
	press("Next Unanswered");
	assertEquals(1, shown());
	press("Next Unanswered");
	assertEquals(2, shown());
    }

    @Test
    public void helpShowsTheHintAndCountsInTheScore() {
	// Question 1 has a hint and question 2 has none, so only the first Help counts and the score
	// reads 1 question.
	press("Help");
	assertTrue(HelpBox.getHelpBox().f.isShowing());
	assertTrue(HelpBox.getHelpBox().getText().contains("the hint"));
	press("Next");
	press("Help");
	assertTrue(HelpBox.getHelpBox().getText().contains(zenrazo.test.Test.resources.getString("noHelp")));
	press("Mark");
	assertTrue(scoreText().contains("You had help with 1 questions"));
    }

    @Test
    public void markShowsTheScoreAndAnEntryForEachQuestion() {
	q[0].items[1].doClick();
	press("Mark");
	// One right answer of three scores 1.0, and a score below full opens no Congratulations frame.
	assertTrue(scoreText().contains("You scored 1.0 out of 3"));
	assertFalse(scoreText().contains("help"));
	JList list = scoreList();
	assertEquals(3, list.getModel().getSize());
	assertEquals("1 scores Correct", list.getModel().getElementAt(0));
	assertEquals("2 scores Incorrect", list.getModel().getElementAt(1));
	assertNull(frame("Congratulations"));
    }

    @Test
    public void aFullScoreOpensTheCongratulationsPageWithItsSound() throws Exception {
	q[0].items[1].doClick();
	q[1].items[0].doClick();
	q[1].items[2].doClick();
	q[2].items[0].doClick();
	press("Mark");
	JTextPane page = (JTextPane) find(frame("Congratulations"), JTextPane.class, new Vector()).elementAt(0);
	// Polls at most 100 × 50 ms, about 5 s.
	for (int i = 0; i < 100 && page.getPage() == null; i++) Thread.sleep(50); // the page loads in the background
	assertTrue(page.getPage().toString().endsWith("zenrazo/test/congratulations.html"));
	assertNotNull(dp.audioClip);
    }

    @Test
    public void pickingAScoreEntryShowsThatQuestionAndItsExplanation() {
	press("Next");
	press("Mark");
	scoreList().setSelectedIndex(0);
	assertEquals(1, shown());
	assertTrue(HelpBox.getHelpBox().getText().contains("the explanation"));
	assertTrue(HelpBox.getHelpBox().getText().contains("Correct selection is: B"));
    }

    @Test
    public void explainIsDisabledUntilMarkThenShowsTheExplanation() {
	assertFalse(button("Explain").isEnabled());
	press("Mark");
	assertFalse(button("Mark").isEnabled());
	press("Explain");
	assertTrue(HelpBox.getHelpBox().getText().contains("the explanation"));
    }

    @Test
    public void theCountdownMarksTheTestLikeTheMarkButton() {
	// Rebuilds the fixture with testTime at 1, clearing it in finally so later tests never see it.
	close();
	System.setProperty("testTime", "1");
	try {
	    start();
	} finally {
	    System.clearProperty("testTime");
	}
	((ClockBox) find(frame("Tester"), ClockBox.class, new Vector()).elementAt(0)).notifyListeners();
	assertTrue(scoreText().contains("You scored 0.0 out of 3"));
	assertFalse(button("Mark").isEnabled());
	assertTrue(button("Explain").isEnabled());
    }

    @Test
    public void aQuestionReadBackKeepsItsAnswersAndScore() throws Exception {
	q[1].items[0].doClick();
	q[1].items[2].doClick();
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	out.writeObject(q[1]);
	out.close();
	assertSame(q[1].items[0].getParent(), q[1].itemPane[0].getParent());
	TextQuestion back = (TextQuestion) new ObjectInputStream(
	    new ByteArrayInputStream(bytes.toByteArray())).readObject();
	assertTrue(back.getAnswered());
	assertEquals(1f, back.getCorrect(), 0f);
	assertTrue(back.items[0].isSelected() && !back.items[1].isSelected());
	// Rescoring to 0 on the wrong item shows the copy's answer handling still works.
	back.items[1].doClick();
	assertEquals(0f, back.getCorrect(), 0f);
    }
}
