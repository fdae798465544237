package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * a message box displayed on the right side of the screen when the Help button is clicked
 */
public class HelpBox extends JTextPane {
    /**
     * Created on the first getHelpBox call and shared by all questions.
     */
    private static HelpBox helpBox;
    /**
     * help box width, as a fraction of the screen width
     */
    final static public float MY_WIDTH = 0.3f;
    /**
     * help box height, as a fraction of the screen height
     */
    final static public float MY_HEIGHT = 0.5f;
    JFrame f;
    /**
     * private constructor for the singleton HelpBox
     */
    private HelpBox() {
	setContentType("text/html");
	setEditable(false);
	f = new JFrame(Test.resources.getString("helpFrame"));
	JScrollPane scroller = new JScrollPane(this);
	f.getContentPane().add(scroller, BorderLayout.CENTER);
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	// Bottom-right corner; e.g. on a 1000x800 screen, x=700, y=400, width 300, height 400.
	f.setBounds((int)(screen.width * (1f-MY_WIDTH)), 
		    (int)(screen.height*(1f-MY_HEIGHT)),
		    (int)(screen.width * MY_WIDTH),
		    (int)(screen.height * MY_HEIGHT));
	// Closing only hides the frame, so the same instance can be shown again.
	f.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		f.setVisible(false);
	    }
	});

    }
    /**
     * return the singleton helpBox
     */
    static public HelpBox getHelpBox() {
	if (helpBox == null) {
	    helpBox = new HelpBox();
	}
	return helpBox;
    }
    /**
     * set whether this frame is visible on the screen
     */
    public void setVisible(boolean v) {
	// Shows or hides the enclosing frame, not just this text pane.
	f.setVisible(v);
    }
    /**
     * replace the contents of the HelpBox with 'text'
     */
    public void setText(String text) {
	// Each new text also brings the frame up.
	super.setText(text);
	setVisible(true);
    }
}
