/*
 * Runs Zeitgeist against a local HotTrendsStub server set as the HTTP proxy, and checks what
 * loading reads from the feed, how the board paints and which requests the keys send. The server
 * starts once for the class; each test gets a fresh Zeitgeist sized 800 by 500 and set up through
 * M(). Ticks call h() directly instead of through A_2's loop, private fields are read by
 * reflection, and paint() renders A(g) off screen so pixels can be sampled. Requests are seen
 * through the lines the server prints to System.out.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** Loading, the board and the keys that fetch, with the stand-in server as the program's proxy. */
class HotTrendsTest {
	private static HttpServer server;
	private Zeitgeist zeitgeist = new Zeitgeist();

	@BeforeAll
	static void startStandIn() throws IOException {
		// Port 0 lets the system choose a free port; the trends file supplies the ranked lines the
		// feed is built from.
		server = HotTrendsStub.start(0, Path.of("stubs/trends.txt"));
		// With these properties plain HTTP connections go through the local server, which receives
		// the whole URL and answers by its path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterAll
	static void stopStandIn() {
		server.stop(0);
	}

	@BeforeEach
	void start() {
		zeitgeist.setSize(800, 500);
		// The reload test reads the parsed fields right after this, so M() has already read the
		// feed by the time it returns.
		zeitgeist.M();
	}

	private Object field(String name) throws ReflectiveOperationException {
		Field field = Zeitgeist.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(zeitgeist);
	}

	private TrendItem item(int x) throws ReflectiveOperationException {
		return ((TrendItem[]) field("items"))[x];
	}

	private void tick(int times) {
		for (int x = 0; x < times; x++) {
			zeitgeist.h();
		}
	}

	/**
	 * A TYPE_INT_RGB image starts black, so any pixel A(g) leaves untouched reads as black.
	 */
	private BufferedImage paint() {
		BufferedImage screen = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = screen.createGraphics();
		zeitgeist.A(g);
		g.dispose();
		return screen;
	}

	/**
	 * Scans the half-open box from left, top to right, bottom for an exact RGB match and stops at
	 * the first hit.
	 */
	private static boolean shows(BufferedImage screen, Color color, int left, int top, int right, int bottom) {
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (screen.getRGB(x, y) == color.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}

	// what the stand-in printed while keys and ticks ran
	private String printedDuring(Runnable run) {
		// The server prints each request before answering it, so whatever the run waited on is
		// already in the buffer when it returns; autoflush keeps each println from sitting in the
		// stream.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			run.run();
		} finally {
			// Restored in finally so a failing run does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void reloadReadsTheTermsTheirChangesAndTheLastUpdate() throws Exception {
		// Twenty terms in rank order; each change row holds category, direction and an amount that
		// is empty for new and equal.
		String[] terms = (String[]) field("searchTerms");
		assertEquals("Winter Storm", terms[0]);
		assertEquals("Lunar Calendar", terms[19]);
		String[][] changes = (String[][]) field("trendChanges");
		assertArrayEquals(new String[] {"Volcanic", "new", ""}, changes[0]);
		assertArrayEquals(new String[] {"Volcanic", "up", "3"}, changes[1]);
		assertArrayEquals(new String[] {"On_Fire", "down", "1"}, changes[2]);
		assertArrayEquals(new String[] {"On_Fire", "equal", ""}, changes[3]);
		assertTrue(((String) field("lastUpdate"))
				.matches("Last Update: \\d\\d/\\d\\d/\\d{4}  -  \\d\\d:\\d\\d:\\d\\d Zulu Time"));
	}

	@Test
	void withTheNetworkDownTheTrendsLoadAsNotFoundPicturesAndTheBoardStillDraws() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Opening and then closing a socket on port 0 yields a port with nothing listening, so
		// every fetch through the proxy is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			zeitgeist = new Zeitgeist();
			start();
			// Preemptive timeout runs the ticks on another thread and fails after 20 seconds
			// instead of hanging on the network.
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> tick(21));
		} finally {
			// Restored in finally so later tests reach the server again.
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(249, ((BufferedImage) item(19).getImage()).getHeight()); // ImageNotFound.jpg framed
		zeitgeist.E(400, 250);
		assertTrue(paint().getRGB(400, 250) != new Color(70, 70, 70).getRGB()); // the header paints and so does the placed picture
	}

	@Test
	void theLoadingScreenShowsBarAndSafeSearchOnInGreen() {
		BufferedImage screen = paint();
		// A point the loading screen leaves as background must be grey 70, 70, 70.
		assertEquals(new Color(70, 70, 70).getRGB(), screen.getRGB(700, 400));
		// Green in this header box marks safe search as on.
		assertTrue(shows(screen, Color.green, 40, 8, 200, 22));
		assertTrue(screen.getRGB(35, 35) != screen.getRGB(300, 35)); // bar, then its empty rest
	}

	@Test
	void aPictureIsFittedTo300PixelsInAFrameOfItsCategoryColour() throws Exception {
		tick(2);
		BufferedImage image = (BufferedImage) item(0).getImage();
		// 324 is the 300-pixel fit on the longer side plus 24 pixels of frame.
		assertEquals(324, Math.max(image.getWidth(), image.getHeight()));
		// The frame colour is translucent, so the expected pixel is built by compositing it onto a
		// black RGB pixel, the same way it lands in the framed image.
		BufferedImage volcanic = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = volcanic.createGraphics();
		g.setColor(new Color(190, 30, 45, 220));
		g.fillRect(0, 0, 1, 1);
		assertEquals(volcanic.getRGB(0, 0), image.getRGB(5, 5));
		assertEquals(volcanic.getRGB(0, 0), image.getRGB(image.getWidth() - 5, image.getHeight() - 5));
		// Sampled at row 14 in the middle, inside the frame, where the picture itself shows:
		// neither frame colour nor black.
		int picture = image.getRGB(image.getWidth() / 2, 14);
		assertTrue(picture != volcanic.getRGB(0, 0) && picture != Color.black.getRGB());
		// The first-ranked item targets full size and the second 0.96.
		assertEquals(1.0, item(0).getTargetScale());
		assertEquals(0.96, item(1).getTargetScale(), 1e-9);
	}

	@Test
	void fTurnsSafeSearchOffForTheNextSearches() {
		// One tick between keys: the first search goes out with safe search on, and after f the
		// next one goes out with it off.
		String printed = printedDuring(() -> {
			tick(1);
			zeitgeist.E('f');
			tick(1);
		});
		assertTrue(printed.contains("safe=active&q=Winter+Storm"));
		assertTrue(printed.contains("safe=off&q=Meteor+Shower"));
		// The header marker turns red once safe search is off.
		assertTrue(shows(paint(), Color.red, 40, 8, 200, 22));
	}

	@Test
	void rReadsTheFeedAgainAndClearsThePictures() throws Exception {
		tick(2);
		zeitgeist.E(400, 250);
		// R asks the feed again, empties the items and brings the green loading header back.
		String printed = printedDuring(() -> zeitgeist.E('R'));
		assertTrue(printed.contains("/trends/hottrends/atom/hourly"));
		assertEquals(0, ((TrendItem[]) field("items")).length);
		assertTrue(shows(paint(), Color.green, 40, 8, 200, 22));
	}

	@Test
	void hoveringARankingShowsItsPositionChangeAndItsPictureBesideTheBoard() throws Exception {
		tick(21);
		// Five clicks place the first five pictures.
		for (int x = 0; x < 5; x++) {
			zeitgeist.E(500, 250);
		}
		BufferedImage board = paint();
		assertEquals(new Color(70, 70, 70).getRGB(), board.getRGB(20, 490));
		// Row 0 at y 80 is drawn while row 5 at y 155 is not, since only placed pictures get a
		// ranking row.
		assertTrue(board.getRGB(300, 80) != board.getRGB(300, 80 + 15 * 5)); // ranked rows for placed pictures only

		Color[] labels = {Color.orange, Color.green, Color.red, Color.white}; // new, up, down, equal
		for (int x = 0; x < labels.length; x++) {
			// Rows start at y 75 and are 15 apart; adding 7 puts the cursor mid-row, e.g. row 2 at
			// 75 + 30 + 7 = 112.
			int mouseY = 75 + 15 * x + 7;
			zeitgeist.C(100, mouseY);
			paint();
			BufferedImage screen = paint();
			// The hovered row reads black at x 300 and its change label shows in the panel to the
			// right of x 334.
			assertEquals(Color.black.getRGB(), screen.getRGB(300, mouseY));
			assertTrue(shows(screen, labels[x], 334, 0, 480, 500));
			TrendItem item = item(x);
			assertEquals(1.0, item.getCurrentScale());
			assertEquals(330 + item.getImageWidth() / 2, item.getX());
			// The hovered picture is set at full scale with its left edge at x 330 and its centre
			// at the cursor row, pushed down so its top stays at or below y 0.
			assertEquals(Math.max(mouseY, item.getImageHeight() / 2), item.getY());
		}
	}
}
