package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import zenrazo.time.ClockBox;

/**
 * the set of control buttons at the bottom of the screen
 */
public class ControlPanel extends JPanel implements ActionListener {
    /**
     * turn debugging on?
     */
    private final static boolean DEBUGGING = false;

    /**
     * action command for Next
     */
    final public static String CMD_NEXT="next";
    /**
     * action command for Previous
     */
    final public static String CMD_PREV="prev";
    /**
     * action command for Next Unanswered
     */
    final public static String CMD_NEXTU="nextu";
    /**
     * action command for Mark Unanswered
     */
    final public static String CMD_MARKU="marku";
    /**
     * action command for Help
     */
    final public static String CMD_HELP="help";
    /**
     * action command for Select
     */
    final public static String CMD_SEL="sel";
    /**
     * action command for Explain
     */
    final public static String CMD_EXPL="expl";
    /**
     * action command for Mark
     */
    final public static String CMD_MARK="mark";
    /**
     * Stays true until setMarkMode first runs. After that Mark stays disabled and Explain stays
     * enabled.
     */
    private boolean testMode = true; // otherwise in Explain mode

    private JPanel leftPanel = new JPanel();
    private JPanel rightPanel = new JPanel();

    private JButton nextB;
    private JButton prevB;
    private JButton nextuB;
    private JButton helpB;
    private JButton explB;
    private JButton markuB;
    private JButton markB;
    private ClockBox timer;

    /**
     * Every event this panel receives is passed to each of these, in the order they were added.
     */
    private Vector actListeners = new Vector();

    /**
     * create the panel
     */
    public ControlPanel() {
	setLayout(new BorderLayout());
	add(leftPanel, BorderLayout.CENTER);
	add(rightPanel, BorderLayout.EAST);

	nextuB = new JButton(Test.resources.getString("nextu"));
	nextuB.setActionCommand(CMD_NEXTU);
	leftPanel.add(nextuB);
	nextuB.addActionListener(this);

	nextB = new JButton(Test.resources.getString("next"));
	nextB.setActionCommand(CMD_NEXT);
	leftPanel.add(nextB);
	nextB.addActionListener(this);

	prevB = new JButton(Test.resources.getString("prev"));
	prevB.setActionCommand(CMD_PREV);
	leftPanel.add(prevB);
	prevB.addActionListener(this);

	helpB = new JButton(Test.resources.getString("help"));
	helpB.setActionCommand(CMD_HELP);
	leftPanel.add(helpB);
	helpB.addActionListener(this);

	markuB = new JButton(Test.resources.getString("marku"));
	markuB.setActionCommand(CMD_MARKU);
	leftPanel.add(markuB);
	markuB.addActionListener(this);

	// mark button
	markB = new JButton(Test.resources.getString("mark"));
	markB.setActionCommand(CMD_MARK);
	leftPanel.add(markB);
	markB.addActionListener(this);
	// Besides forwarding, pressing Mark stops the clock and leaves the Mark button disabled.
	markB.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
	    timer.stop();	// stop clock when marking
		setMarkMode();
	    }
	});

	// explain button, usable once the test is marked
	explB = new JButton(Test.resources.getString("expl"));
	explB.setActionCommand(CMD_EXPL);
	explB.setEnabled(false);
	leftPanel.add(explB);
	explB.addActionListener(this);

	// countdown timer, otherwise incremental clock (stopwatch)
	Long l =  Long.getLong("testTime");
	if (l != null) {
	    timer = new ClockBox(ClockBox.COUNTDOWN_MODE,l.longValue()*60);
	    // When the countdown fires it sends CMD_MARK through this panel, so listeners score the
	    // test just as if Mark were pressed.
	    timer.setActionCommand(CMD_MARK);
	    timer.addActionListener(this);
	    timer.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    setMarkMode();	// marked by the countdown
		}
	    });
	} else {
	    timer = new ClockBox(ClockBox.STOPWATCH_MODE);
	}
	rightPanel.add(timer);
    }
    /**
     * The clock starts only once the panel joins a displayable hierarchy, not at construction.
     */
    public void addNotify() {
	super.addNotify();
	timer.start();		// start time running on ready
    }
    // transition to marked mode from testMode
    // called in response to the Mark button
    public void setMarkMode() {
	// Guarded so that a second call, from the button or the countdown, changes nothing.
	if (testMode) {
	    testMode = false;
	    markB.setEnabled(false);
	    explB.setEnabled(true);
	}
    }
    /**
     * add an ActionListener
     * Notice ActionEvents are forwarded to all of the listeners
     */
    public void addActionListener(ActionListener l) {
	actListeners.addElement(l);
    }
    /**
     * delete an ActionListener
     */
    public void removeActionListener(ActionListener l) {
	actListeners.removeElement(l);
    }
    /**
     * a button was pressed on the control panel
     */
    public void actionPerformed(ActionEvent e) {
	// Buttons and the countdown all arrive here. The event is passed unchanged to every registered
	// listener.
	Enumeration en = actListeners.elements();
		while (en.hasMoreElements()) {
		    ((ActionListener) en.nextElement()).actionPerformed(e);
	}
    }
}
