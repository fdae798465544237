package zenrazo.test;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * panel showing a list of Questions which the ControlPanel manipulates.
 */
public class DisplayPanel extends JPanel implements ActionListener,ListSelectionListener {
    /**
     * Cards are shown by name, using ""+current. Each card must therefore be added with its own
     * index as its id: "0", "1", ...
     */
    private JPanel myPanel = new JPanel();
    private CardLayout myLayout = new CardLayout();
    private JLabel questionNumberLabel = new JLabel();
    /**
     * number of current question (starting from zero)
     */
    private int current = 0;
    AudioClip audioClip;	// played on successful completion
    private final static boolean DEBUGGING = false;

    public DisplayPanel(AudioClip audioClip) {
	setLayout(new BorderLayout());
	add(myPanel, BorderLayout.CENTER);
	add(questionNumberLabel, BorderLayout.NORTH);
	myPanel.setLayout(myLayout);
	// Assumes the first card is the one showing.
	questionNumberLabel.setText("Question 1");
	this.audioClip = audioClip;
    }
    /**
     * Add a question to this panel
     * @param q the question to add - must implement Question
     * @param id the identifying number for this question
     */
    public void addQuestion(Component q, Object id) {
	// id should be the string form of this component's position, or next, previous and select will
	// not find it.
	myPanel.add(q,id);
    }
    /**
     * Display next question
     */
    public void next() {
	// Wraps from the last card to the first; e.g. with 5 cards, 4 goes to 0.
	if (++current >= myPanel.getComponentCount())
	    current = 0;
	myLayout.show(myPanel, ""+ current);
	questionNumberLabel.setText(Test.resources.getString("question") + (current + 1));
    }
    /**
     * Display Previous question
     */
    public void previous() {
	// Wraps from the first card to the last; e.g. with 5 cards, 0 goes to 4.
	if (--current < 0) {
	    current = myPanel.getComponentCount() - 1;
	}
	myLayout.show(myPanel, ""+ current);
	questionNumberLabel.setText(Test.resources.getString("question") + (current + 1));
    }
    /**
     * Find the next unanswered question and display it
     */
    public void nextUnanswered() {
	// Walks forward from the card after current, at most one full circle, stopping at the first
	// Question not answered. If none is found, current ends back at saveCurrent and nothing
	// changes.
	int saveCurrent = current;
	int cnt = myPanel.getComponentCount();
	Component q;
	do {
	    current++;
	    current %= cnt;
	    q = myPanel.getComponent(current);
	} while ((!(q instanceof Question) 
		|| ((Question)q).getAnswered()) 
		&& current != saveCurrent);
	// couldn't find unanswered question?
	if (current != saveCurrent) {
	    myLayout.show(myPanel, ""+ current);
	    questionNumberLabel.setText(Test.resources.getString("question") + (current + 1));
	}
    }
    /**
     * mark this Question as not answered
     */
    public void markUnanswered() {
	// Acts on the card showing now. Cards that are not Questions are ignored.
	Component q = myPanel.getComponent(current);
	if (q instanceof Question) {
	    ((Question)q).setAnswered(false);
	}
    }
    /**
     * display Help dialog
     */
    public void help() {
	Component q = myPanel.getComponent(current);
	if (q instanceof Question) {
	    ((Question)q).help();
	}
    }
    /**
     * jump to a particular question
     * @param cmd the command in the form "selN ..." where N is the question number (starting with 1), followed by a space
     */
    public void select(String cmd) {
	int target = 0;
	// cmd format SELT where T is number to select
	String ttarget = cmd.substring(3,cmd.indexOf(" "));
	try {
	    target = Integer.parseInt(ttarget);
	} catch (NumberFormatException e) {
	    System.err.println("error parsing "+ttarget);
	    throw new IllegalArgumentException("Bad number format in select");
	}
	// target counts from 1, so the valid range is 1 to the number of cards.
	if (target > 0 && target <= myPanel.getComponentCount()) {
	    current = target - 1;
	    myLayout.show(myPanel, ""+ current);
	    questionNumberLabel.setText(Test.resources.getString("question") + (current + 1));
	} else {
	    throw new IllegalArgumentException("Out of range target in select");
	}
    }
    /**
     * display explanation 
     */
    public void explain() {
	Component q = myPanel.getComponent(current);
	if (q instanceof Question) {
	    ((Question)q).explain();
	} 
    }
    /**
     * calculate score and display it
     * successful completion is indicated by a page and audio clip
     */
    public void mark() {
	float score= 0;
	int helpCount = 0;
	int questionCount = 0;
	int cnt = myPanel.getComponentCount();
	// One slot per card. Non-Question cards get NaN so the per-question list skips them.
	float[] correctSet = new float[cnt];
	for (int i = 0; i < cnt; i++) {
	    Component q = myPanel.getComponent(i);
	    if (q instanceof Question) {
		Question thisQ = (Question)q;
		thisQ.setEnabled(false);
		questionCount++;
		score += correctSet[i] = thisQ.getCorrect();
		if (thisQ.getHelped()) {
		    helpCount++;
		}
	    } else correctSet[i] = Float.NaN;
	}
	// determine success
	if (score == correctSet.length) {
	    // document must be in same directory as code (or jar)
	    try {
		// Reached only when the score equals the card count, i.e. every card is a Question scoring
		// 1. An error loading the page is swallowed and the audio still plays.
		JTextPane cBox = new JTextPane();
		cBox.setContentType("text/html");
		cBox.setEditable(false);
		cBox.setPage(getClass().getResource("congratulations.html"));
		JScrollPane cScroller = new JScrollPane(cBox);
		Frame cFrame = new Frame("Congratulations");
		cFrame.add(cScroller,BorderLayout.CENTER);
		Dimension screen = getToolkit().getScreenSize();
		// Centred at half the screen size; e.g. a 1600x1200 screen gives 800x600 at (400,300).
		cFrame.setBounds(screen.width/4,screen.height/4,screen.width/2,screen.height/2);
		cFrame.setVisible(true);
		cFrame.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			cFrame.setVisible(false);
		    }
		});
	    } catch (Exception exc) {
	    }
	    if (audioClip != null) {
		audioClip.play();
	    }
	}
	// set up score message box
	ScoreBox scoreBox = ScoreBox.getScoreBox(this); // attach to list box
	// getScoreBox adds this panel as a list selection listener on every call.
	scoreBox.setText(
	    "Final Score"+"\n-----------\n\n"+
		    "You scored "+score+" out of "+questionCount+
		    (helpCount>0? "\nYou had help with "+helpCount+" questions":"")+
		    "\n\nIndividual question scores were");
	// The list is rebuilt on each mark, so entry numbers restart at 1.
	scoreBox.removeAllScores();
	int n = 0;
	String itemName="";
	for (int i = 0; i < correctSet.length; i++) {
	    if (!Float.isNaN(correctSet[i])) {
		// The base Question only returns 1 or 0. Any other value a subclass returns is printed as
		// a number.
		if (correctSet[i]==1.0) {
		    itemName="Correct";
		} else if (correctSet[i]==0.0) {
		    itemName="Incorrect";
		} else {
		    itemName = ""+correctSet[i];
		}
		// Entries read like "2 scores Correct". n counts only Question cards, and valueChanged
		// relies on the number coming first.
		scoreBox.addItem((n+=1)+" scores "+itemName);
	    }
	}
    }
    /**
     * process button clicks in the Control Panel
     */
    public void actionPerformed(ActionEvent e) {
	// Lowercased before matching. "sel" is matched by prefix because the command carries the
	// target number.
	String cmd = e.getActionCommand().toLowerCase();
	if (cmd.equals(ControlPanel.CMD_NEXT)) {
	    next();
	} else if (cmd.equals(ControlPanel.CMD_PREV)) {
	    previous();
	} else if (cmd.equals(ControlPanel.CMD_NEXTU)) {
	    nextUnanswered();
	} else if (cmd.equals(ControlPanel.CMD_MARKU)) {
	    markUnanswered();
	} else if (cmd.equals(ControlPanel.CMD_HELP)) {
	    help();
	} else if (cmd.startsWith(ControlPanel.CMD_SEL)) {
	    select(cmd);
	} else if (cmd.equals(ControlPanel.CMD_EXPL)) {
	    explain();
	} else if (cmd.equals(ControlPanel.CMD_MARK)) {
	    mark();
	}
    }
    /**
     * user selected an item from the score box
     */
    public void valueChanged(ListSelectionEvent lse) {
	JList l = (JList) lse.getSource();
	Object entry =  l.getSelectedValue(); // the selected score entry
	// "2 scores Correct" becomes "sel2 scores Correct". The list counts Questions while select
	// counts cards; the two agree when every card is a Question.
	select("sel"+ entry);
	explain();
    }
}
