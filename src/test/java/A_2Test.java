/*
 * Checks A_2's image-drawing helper on a white off-screen canvas: a 100 by 50 red image drawn at
 * scale 0.5 and opacity 0 must fill exactly a 50 by 25 block, fully opaque.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class A_2Test {
	@Test
	void drawsAScaledInstanceScaledAndOpaqueAtOpacityZero() {
		BufferedImage picture = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D p = picture.createGraphics();
		p.setColor(Color.red);
		p.fillRect(0, 0, 200, 100);
		Image scaled = picture.getScaledInstance(100, 50, Image.SCALE_DEFAULT); // as loadImage passes it

		BufferedImage canvas = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = canvas.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 200);
		// Scale 0.5 makes 100 by 50 into 50 by 25, so red covers x 10 to 59 and y 20 to 44;
		// opacity 0 gives alpha 1 - 0 = 1.
		new A_2().A(g, scaled, 10, 20, 0.5, 0);

		assertEquals(Color.red.getRGB(), canvas.getRGB(10, 20));
		assertEquals(Color.red.getRGB(), canvas.getRGB(59, 44));
		assertEquals(Color.white.getRGB(), canvas.getRGB(60, 44));
		assertEquals(Color.white.getRGB(), canvas.getRGB(59, 45));
	}
}
