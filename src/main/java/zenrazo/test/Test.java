/*
 * Builds and shows the full-screen tester window. main opens a splash window, constructs Test and
 * then removes the splash. The constructor loads questions from one or more resource files and
 * adds each parsed component to a DisplayPanel, bumping the splash progress bar for each question.
 * It then wires the ControlPanel so its button commands reach the DisplayPanel, which sits in the
 * centre with the buttons below.
 */
package zenrazo.test;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Test extends JPanel {
    /**
     * table of question categories
     */
    public static Hashtable categories = new Hashtable();
    /**
     * collection of questions to use in constructing the test
     */
    public static Vector allQuestions = new Vector();
    private DisplayPanel dp;
    private ControlPanel cp;
    private boolean allInOrder;
    private int questionsLeft;
    private String questionFiles;
    private AudioClip audioClip;
    private static Splash splash;

    /**
     * locale specific resources
     */
    public final static ResourceBundle resources = 
	ResourceBundle.getBundle("TesterProp");
    /**
     * for including object which categorize questions into Categories
     *
     * disabled
     */
    private final static boolean DO_CATEGORIES = false;
    /**
     * turn debugging on?
     */
    private final static boolean DEBUGGING = false;

/**
 * start the tester in a full screen frame
 */
    public static void main(String args[]) {
	JFrame f = new JFrame("Tester");
	// The splash must exist before new Test() runs, because the constructor calls splash.bump()
	// for every loaded question.
	splash = new Splash(f);
	splash.setVisible(true);

	f.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	Test t = new Test();
	f.getContentPane().add(t, BorderLayout.CENTER);
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	f.setBounds(0,0,screen.width,screen.height); //full screen
	f.setVisible(true);
	// The splash is hidden only after the frame is visible, so it stays up through question
	// loading and layout.
	splash.setVisible(false);
	splash.dispose();
	// clear splash after layout done
	splash = null;		
    }

    public Test() {
	setLayout(new BorderLayout());
	// The sound resource name comes from the bundle key audio and is resolved relative to this
	// class; DisplayPanel plays it on a perfect score.
	audioClip = Applet.newAudioClip(getClass().getResource(resources.getString("audio")));
	dp = new DisplayPanel(audioClip);
	cp = new ControlPanel();

	String qfile;
	allInOrder = true;
	questionFiles = System.getProperty("questionFiles");
	questionsLeft = Integer.getInteger("questionCount",0).intValue();
	int j = 0;
	if (questionFiles == null) {
	    questionFiles = "Questions.txt";
	}
	{ // might be many files separated by '|'
	    // For example, questionFiles=a.txt|b.txt loads a.txt and then b.txt; without the property
	    // only Questions.txt is read.
	    StringTokenizer st = new StringTokenizer(questionFiles,"|");
	    while (st.hasMoreTokens()) {
		qfile = st.nextToken();
		System.out.println(Test.resources.getString("loadm")+qfile);	    
		Enumeration qs=null;
		try {
		    InputStream in = 
			getClass().getResourceAsStream(qfile);
		    qs = new TextQuestionParser().parse(in).elements();

		} catch (Throwable t) {
		    qs = null;
		    System.err.println("Trouble reading questions from "+qfile+" ignoring");
		    t.printStackTrace(System.err);
		}
		if (qs != null) {
		    while (qs.hasMoreElements()) {
			splash.bump();
			System.out.flush();
			Component q = (Component) qs.nextElement();
			// Card names run 0, 1, 2 and so on across all files, matching the index strings
			// DisplayPanel passes to CardLayout.show.
			dp.addQuestion(q,Integer.toString(j++));
		    }
		}
	    }
	}
	// pick a random selection of the collected questions
	if (!allInOrder) {
	    int l = allQuestions.size();
	    boolean used[] = new boolean[l];
	    int ix;
	    if (questionsLeft == 0) {
		questionsLeft = l / 2;
	    }
	    if (questionsLeft > l) {
		questionsLeft = l;
	    }
	    while (questionsLeft>0) {
		ix = (int)(l *Math.random());
		if (!used[ix]) {
		    used[ix] = true;
		    dp.addQuestion((Component) allQuestions.elementAt(ix),""+(j++));
		    questionsLeft--;
		}
	    }
	}
	// Every command from the control panel, including the countdown timer's mark, is forwarded to
	// DisplayPanel.actionPerformed.
	cp.addActionListener(dp);
	add(dp, BorderLayout.CENTER);
	add(cp, BorderLayout.SOUTH);
    }
}
