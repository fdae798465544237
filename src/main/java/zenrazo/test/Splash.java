package zenrazo.test;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

/**
 * splash screen displayed when loading code
 * usage:
 * <pre>
 *      JFrame jf;
 *      Splash splash;
 *      try {
 *          splash = new Splash(jf = new JFrame("The title"));
 *          splash.setVisible(true);
 *	     ...
 *	     // after initializing and setting up JFrame
 *	     jf.setVisible(true);
 *	     splash.setVisible(false);
 *	     splash.dispose();
 *	} catch (Throwable t) {
 *          System.exit(1);
 *	}
 *	// do the rest of JFrame initialization
 * </pre>
 * <p> Call Splash#bump from time to time while doing initialization.
 */
public class Splash extends Window {
    /**
     * number of bumps so far
     */
    private int progress = 0;
    /**
     * create new splash window using the image resource splash.image
     */
    public Splash(Window owner) {
	// Owned by the given window, normally the main frame.
	super(owner);
	Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
	setBounds(scr.width/4, scr.height/4, scr.width/2, scr.height/2);
	Image splashPicture = null;
	try {
	    // If the image resource is missing, splashPicture stays null and only the progress bar is
	    // drawn.
	    URL url = getClass().getResource("splash.image");
	    if (url != null) {
		splashPicture = Toolkit.getDefaultToolkit().getImage(url);
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(splashPicture,1);
		// Waits for the image to load fully before the window can paint it.
		mt.waitForAll();
	    }
	} catch (Exception e) {}
	add(new ImageCanvas(this, splashPicture),BorderLayout.CENTER);
    }
    /**
     * canvas to paint splash image on
     */
    private static class ImageCanvas extends Canvas {
	private Image image;
	final private Splash splash;
	public ImageCanvas(Splash s, Image image) {
	    splash = s;
	    this.image = image;
	}
	public void paint(Graphics g) {
	    // The image is stretched to the canvas. The bar below grows 8 pixels per bump, capped at
	    // the canvas width; e.g. 25 bumps give 200 pixels.
	    if (image != null) g.drawImage(image,0,0,getBounds().width,getBounds().height,this);
	    // progress bar along the bottom, growing with each bump
	    g.fillRect(0, getBounds().height - 8, Math.min(splash.progress * 8, getBounds().width), 8);
	}
    }
    /**
     * increment progress towards completion
     */
    public void bump() {
	progress++;
	// Relies on the ImageCanvas being the first component added by the constructor.
	getComponent(0).repaint();	// the ImageCanvas
    }
}
