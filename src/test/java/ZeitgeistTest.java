/*
 * Drives Zeitgeist's input hooks and h() without any feed or network, on twenty 100 by 100
 * pictures put into its items field by reflection. The tests count placed pictures and check
 * positions, drift, growth, pausing and the timed placement that space starts.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Keys and mouse on twenty loaded, still hidden pictures, as loading leaves them. */
class ZeitgeistTest {
	private Zeitgeist zeitgeist = new Zeitgeist();
	private TrendItem[] items = new TrendItem[20];

	@BeforeEach
	void twentyLoadedPictures() throws Exception {
		zeitgeist.setSize(800, 500);
		for (int x = 0; x < items.length; x++) {
			items[x] = new TrendItem("trend " + x, 1.0, "Spicy");
			// Sets the spice from the item's own category, as loading does.
			items[x].setSpice(items[x].getCategory());
			items[x].setImage(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB));
		}
		Field field = Zeitgeist.class.getDeclaredField("items");
		field.setAccessible(true);
		field.set(zeitgeist, items);
	}

	// a placed picture is kept off y 0 by half its height
	private long placed() {
		return Arrays.stream(items).filter(item -> item.getY() != 0).count();
	}

	private void tick(int times) {
		for (int x = 0; x < times; x++) {
			zeitgeist.h();
		}
	}

	@Test
	void clickAndDragPlaceTheNextHiddenPictureAtTheCursor() {
		zeitgeist.E(400, 250);
		assertEquals(400, items[0].getX());
		assertEquals(250, items[0].getY());
		assertEquals(1, placed());
		// A drag places the next picture in order, item 1 after item 0.
		zeitgeist.B(300, 200);
		assertEquals(300, items[1].getX());
		assertEquals(200, items[1].getY());
		assertEquals(2, placed());
	}

	@Test
	void placedPicturesDriftAndGrowUntilPPausesThem() {
		zeitgeist.E(400, 250);
		tick(1);
		// One tick moves a placed picture 3 pixels right and grows its scale by 0.01 from 0.5,
		// while the unplaced item 1 stays at x 0.
		assertEquals(403, items[0].getX());
		assertEquals(0.51, items[0].getCurrentScale(), 1e-9);
		assertEquals(0, items[1].getX());
		// After p the tick leaves x at 403; after P drift resumes to 406.
		zeitgeist.E('p');
		tick(1);
		assertEquals(403, items[0].getX());
		zeitgeist.E('P');
		tick(1);
		assertEquals(406, items[0].getX());
	}

	@Test
	void sMovesEveryLoadedPictureToARandomSpot() {
		zeitgeist.E('s');
		assertEquals(20, placed());
		for (TrendItem item : items) {
			// Pictures are 50 by 50 at scale 0.5, so y keeps 25 from each edge: 25 to 475.
			assertTrue(item.getX() >= 0 && item.getX() < 800 && item.getY() >= 25 && item.getY() <= 475);
		}
	}

	@Test
	void spacePlacesTenPicturesOneEvery40TicksAndSpaceAgainStops() {
		zeitgeist.E(' ');
		// The first picture appears on the 40th tick, not the 39th.
		tick(39);
		assertEquals(0, placed());
		tick(1);
		assertEquals(1, placed());
		// After 440 ticks in all, placing has stopped at ten.
		tick(40 * 10);
		assertEquals(10, placed());
		// Space again places one more after 40 ticks; a further space stops it, so 80 more ticks
		// leave eleven.
		zeitgeist.E(' ');
		tick(40);
		assertEquals(11, placed());
		zeitgeist.E(' ');
		tick(80);
		assertEquals(11, placed());
	}
}
