/*
 * Checks that each Splash bump widens its progress bar, by painting the first component offscreen
 * and reading one pixel near the bottom.
 */
package zenrazo.test;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class SplashTest {
    private int barPixel(Component canvas) {
	BufferedImage img = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.setColor(Color.WHITE);
	canvas.paint(g);
	// A new TYPE_INT_RGB image is all zero, so 0 means nothing was painted at x=12; the mask drops
	// the alpha byte getRGB adds.
	return img.getRGB(12, canvas.getHeight() - 4) & 0xffffff;
    }

    @Test
    public void eachBumpGrowsTheProgressBar() {
	Splash splash = new Splash(new Frame());
	splash.setVisible(true);
	Component canvas = splash.getComponent(0);
	splash.bump();
	assertEquals(0, barPixel(canvas)); // 8 pixels wide
	splash.bump();
	assertEquals(0xffffff, barPixel(canvas)); // 16 pixels wide
	splash.dispose();
    }
}
