package zenrazo.time;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.junit.Test;

public class ClockBoxTest {
    @Test
    public void countdownFiresItsCommandAtZero() throws Exception {
	final Vector fired = new Vector();
	ClockBox clock = new ClockBox(ClockBox.COUNTDOWN_MODE, 2);
	clock.setActionCommand("mark");
	clock.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fired.addElement(e.getActionCommand());
	    }
	});
	long start = System.currentTimeMillis();
	clock.start();
	while (fired.isEmpty() && System.currentTimeMillis() - start < 5000) Thread.sleep(50);
	assertEquals("mark", fired.elementAt(0));
	assertTrue(System.currentTimeMillis() - start >= 1000);
	assertEquals("00", clock.getText());
    }
}
