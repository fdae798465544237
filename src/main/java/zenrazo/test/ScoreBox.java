package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionListener;

/**
 * a message box showing the results of a test and a list of questions
 * clicking on a question in the question list jumps the user to that question.
 */
public class ScoreBox extends JTextArea {
    final static public float MY_WIDTH = 0.2f;
    final static public float MY_HEIGHT = 0.5f;
    /**
     * Built when the class loads, which already needs Test.resources for the frame title.
     */
    private static ScoreBox scoreBox = new ScoreBox();
    private JFrame f;
    private DefaultListModel listModel = new DefaultListModel();
    private JList l;
    /**
     * constructor for the ScoreBox
     */
    public ScoreBox() {
	setEditable(false);
	f = new JFrame(Test.resources.getString("scoreFrame"));
	JScrollPane scroller = new JScrollPane(this);
	f.getContentPane().add(scroller, BorderLayout.CENTER);
	// Replaces the model from the field initializer before the list is built on it.
	listModel = new DefaultListModel();
	l = new JList(listModel);
	JScrollPane lS = new JScrollPane(l);
	f.getContentPane().add(lS, BorderLayout.SOUTH);
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	// Top-right corner; e.g. on a 1000x800 screen, x=800, y=0, width 200, height 400.
	f.setBounds(
    (int)(screen.width * (1f-MY_WIDTH)),
    0,
    (int)(screen.width * MY_WIDTH),
    (int)(screen.height * MY_HEIGHT));
    }
    /**
     * return the singleton ScoreBox
     */
    static public ScoreBox getScoreBox(ListSelectionListener l) {
	if (scoreBox == null) {
	    scoreBox = new ScoreBox();
	}
	// Adds the listener on every call. Each registration receives its own selection event.
	scoreBox.l.addListSelectionListener(l);
	return scoreBox;
    }
    /**
     * show or hide the score box
     */
    public void setVisible(boolean b) {
	f.setVisible(b);
    }
    /**
     * set the message displayed at the top of the ScoreBox
     */
    public void setText(String text) {
	super.setText(text);
	// New text also shows the frame.
	setVisible(true);
    }
    /**
     * add an item to the list
     * @param item list entry
     */
    public void addItem(String item) {
	listModel.addElement(item);
    }
    /**
     * remove all of the items from the list
     */
    public void removeAllScores() {
	if (listModel == null) {
	    listModel = new DefaultListModel();
	} else {
	    listModel.clear();
	}
    }
}
