/*
 * Runs ClockBox on real time, sleeping and polling, to check that a countdown fires its action
 * command once at zero, even when restarted after its end, and that clock mode shows the time of
 * day.
 */
package zenrazo.time;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.Duration;
import java.time.LocalTime;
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

    @Test
    public void countdownResumedAfterItsEndFiresAtZero() throws Exception {
	final Vector fired = new Vector();
	ClockBox clock = new ClockBox(ClockBox.COUNTDOWN_MODE, 2);
	clock.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fired.addElement(e);
	    }
	});
	clock.start();
	clock.stop();
	// 3.5 s outlasts the count of 2, so on restart the countdown is already past zero and must
	// fire once.
	Thread.sleep(3500);
	clock.restart();
	Thread.sleep(500);
	assertEquals(1, fired.size());
	assertEquals("00", clock.getText());
    }

    @Test
    public void clockModeShowsTheLocalTimeOfDay() throws Exception {
	ClockBox clock = new ClockBox();
	clock.start();
	Thread.sleep(1500);
	long off = Math.abs(Duration.between(LocalTime.parse(clock.getText()), LocalTime.now()).getSeconds());
	// Allows 2 s either way; near midnight the gap nears 86400 s, e.g. 23:59:59 against 00:00:00
	// gives 86399.
	assertTrue(clock.getText(), off <= 2 || off >= 24 * 60 * 60 - 2);
    }
}
