/*
 * Unit checks of TrendItem's clamping setters on one item: wrapping and vertical bounds of its
 * position, the spice level chosen from a category name, and the limits on both scales.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TrendItemTest {
	private TrendItem item(int width, int height) {
		TrendItem item = new TrendItem("Snow Day", 1.0, "Spicy");
		item.setImage(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
		return item;
	}

	@Test
	void wrapsPastTheRightEdgeAndStaysBetweenTopAndBottom() {
		TrendItem item = item(300, 200); // at scale 0.5: 150 by 100
		// Half the drawn width is 75, so x stays until it passes 800 + 75 = 875, then wraps to
		// -75.
		item.setX(875, 800);
		assertEquals(875, item.getX());
		item.setX(876, 800);
		assertEquals(-75, item.getX());

		// Half the drawn height is 50, so y is held between 50 and 500 - 50 = 450.
		item.setY(460, 500);
		assertEquals(450, item.getY());
		item.setY(40, 500);
		assertEquals(50, item.getY());
		item.setY(300, 500);
		assertEquals(300, item.getY());
	}

	@Test
	void spiceFollowsTheCategoryAndAnUnknownOneKeepsIt() {
		TrendItem item = item(10, 10);
		String[] categories = {"Mild", "Medium", "Spicy", "On_Fire", "Volcanic"};
		for (int spice = 1; spice <= 5; spice++) {
			item.setSpice(categories[spice - 1]);
			assertEquals(spice, item.getSpice());
		}
		// An unknown category leaves the spice as it was, 5 from the last loop step.
		item.setSpice("Lukewarm");
		assertEquals(5, item.getSpice());
	}

	@Test
	void scalesStayBetweenAHundredthAndFullSize() {
		TrendItem item = item(10, 10);
		item.setCurrentScale(0.7);
		assertEquals(0.7, item.getCurrentScale());
		item.setCurrentScale(1.5);
		assertEquals(1.0, item.getCurrentScale());
		// Both scales clamp to 0.01 through 1.0.
		item.setCurrentScale(0);
		assertEquals(0.01, item.getCurrentScale());
		item.setTargetScale(3);
		assertEquals(1.0, item.getTargetScale());
		item.setTargetScale(-1);
		assertEquals(0.01, item.getTargetScale());
	}
}
