/*
 * A read-only Swing text field that shows a ticking time, driven by one background thread created
 * on the first start call. About once a second the thread computes a seconds count for the mode:
 * time left to a target, time since a start, or time of day. It then splits the count into
 * two-digit hours, minutes and seconds. In countdown mode, reaching zero fires an action event,
 * re-arms the target and pauses the thread until start or restart wakes it through this object's
 * monitor.
 */
package zenrazo.time;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JTextField;

public class ClockBox extends JTextField implements Runnable{
    private Thread myThread;
    private Vector listeners = new Vector();
    private String actionCommand;
    private long startTime;
    private long targetTime;
    private long duration;
    private int mode;
    /**
     * Pause flag for the worker thread, which checks it only after each tick's sleep, so a stop
     * takes effect within about a second.
     */
    private boolean stopped = false;
    private boolean showHours;
    private boolean showMinutes;

    public final static int COUNTDOWN_MODE = 1;
    public final static int STOPWATCH_MODE = 2;
    public final static int CLOCK_MODE = 3;

    private final static boolean DEBUGGING = false;

    public ClockBox(){
        this(CLOCK_MODE);
    }

    public ClockBox(int mode){
        this(mode, 60);
    }

    /**
     * Duration is in seconds. In countdown mode, 3600 or more always shows hours and minutes, and
     * 60 or more always shows minutes, so 90 seconds displays "01:30" and 30 seconds displays
     * "30".
     */
    public ClockBox(int mode, long duration){
        this.mode = mode;
        this.duration = duration;
        if (mode == COUNTDOWN_MODE){
            targetTime = System.currentTimeMillis() + (duration * 1000);
            if (duration >= 3600){
                showHours = true;
                showMinutes = true;
            } else if (duration >= 60){
                showMinutes = true;
            }
        } else {
            showMinutes = true;
            if (mode == CLOCK_MODE){
                showHours = true;
            }
        }
        setText("  00:00:00");
        setEditable(false);
    }

    public void restart(){
        synchronized (this){
            stopped = false;
            notify();
        }
    }
    /**
     * Both times are reset on every call, so a later start begins the countdown or stopwatch again
     * rather than resuming it.
     */
    public void start(){
        targetTime = System.currentTimeMillis() + (duration * 1000);
        startTime = System.currentTimeMillis();
        if (myThread == null){
            myThread = new Thread(this);
            myThread.start();
        } else {
            restart();
        }
    }
    public void stop(){
        stopped = true;
    }

    public void addActionListener(ActionListener l){
        listeners.addElement(l);
    }
    public void removeActionListener(ActionListener l){
        listeners.removeElement(l);
    }
    public void setActionCommand(String s){
        actionCommand = s;
    }

    /**
     * Listeners run on the timer thread; iterating a clone lets a listener add or remove listeners
     * during dispatch.
     */
    public void notifyListeners(){
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand);
        Vector listenersClone = (Vector)listeners.clone();
        for (int a = 0; a < listenersClone.size(); a++){
            ((ActionListener)listenersClone.elementAt(a)).actionPerformed(e);
        }
    }

    public void run(){
        int secondsLeft = 0;
        int minutesLeft = 0;
        int hoursLeft = 0;
        boolean finished = false;
        NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMinimumIntegerDigits(2);
        long currentTime = 0;
        long secondsCount = 0;
        StringBuffer buffer;
        while (true){
            currentTime = System.currentTimeMillis();
            switch (mode){
                case COUNTDOWN_MODE:
                    // Integer division truncates, so 1.9 seconds left displays as 1; a count at or
                    // below zero is clamped and marks the countdown finished.
                    secondsCount = (targetTime - currentTime) / 1000;
                    if (secondsCount <= 0){
                        secondsCount = 0;
                        finished = true;
                    }
                    break;
                case STOPWATCH_MODE:
                    secondsCount = (currentTime - startTime) / 1000;
                    break;
                case CLOCK_MODE:
                    // The default zone's offset at this instant is added to UTC millis, and the
                    // result is taken modulo 86400 to give seconds since local midnight.
                    secondsCount = (currentTime + TimeZone.getDefault().getOffset(currentTime)) / 1000 % (24 * 60 * 60);
                    break;
            }
            // For example, 3725 seconds splits into 5 seconds, then 62 minutes gives 2 minutes,
            // then 1 hour.
            secondsLeft = (int)(secondsCount % 60);
            secondsCount /= 60;
            minutesLeft = (int)(secondsCount % 60);
            secondsCount /= 60;
            hoursLeft = (int)(secondsCount);
            buffer = new StringBuffer("");
            if ((hoursLeft > 0) || showHours){
                buffer.append(myFormat.format(hoursLeft)).append(":");
            }
            if ((minutesLeft > 0) || showMinutes){
                buffer.append(myFormat.format(minutesLeft)).append(":");
            }
            buffer.append(myFormat.format(secondsLeft));
            setText(buffer.toString());
            if (finished){
                notifyListeners();
                finished = false;
                targetTime = System.currentTimeMillis() + (duration * 1000);
                stop();
            }
            try {
                // Sleeping until one second after the tick began keeps the period from drifting;
                // the check skips sleeping when the tick overran, since sleep rejects negative
                // values.
                if ((currentTime + 1000) - System.currentTimeMillis() > 0){
                    Thread.sleep((currentTime + 1000) - System.currentTimeMillis());
                }
            } catch (InterruptedException e){}
            if (stopped){
                synchronized (this){
                    // The loop re-waits until restart clears the flag, which also covers spurious
                    // wakeups.
                    while (stopped){
                        try {
                            wait();
                        } catch (InterruptedException e){}
                    }
                }
            }
        }
    }

}
