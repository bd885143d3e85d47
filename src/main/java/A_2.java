import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The engine base class: a drawing surface with a tick loop and input hooks. Making one opens no
 * window; G opens the window and runs the loop.
 */
class A_2 extends JPanel {
	private int delay = 10; // milliseconds between ticks
	// input waits here until the loop thread runs it, so hooks and h() never run at once
	private final Queue<Runnable> input = new ConcurrentLinkedQueue<>();

	/**
	 * Opens a window of width by height on a new instance of the calling class, calls its M()
	 * once, then ticks h() and repaints until the window is closed.
	 */
	static void G(int width, int height) {
		A_2 game;
		// The class made is the one whose static code called G, so G must be called from a
		// subclass of A_2 with a no-argument constructor; otherwise the cast or the lookup fails.
		try {
			game = (A_2) StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass()
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		game.setPreferredSize(new Dimension(width, height));
		game.listen();
		// M runs on this thread before the frame exists, so the first paint already sees what M
		// set up.
		game.M();

		JFrame frame = new JFrame(game.getClass().getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(game);
		frame.pack();
		frame.setVisible(true);
		// This must come after setVisible, because a component that is not yet showing cannot take
		// focus, and key hooks fire only with focus.
		game.requestFocusInWindow();

		while (true) {
			// All input queued since the last tick is run before h, in the order it arrived.
			for (Runnable r; (r = game.input.poll()) != null;) {
				r.run();
			}
			game.h();
			game.repaint();
			try {
				// The delay is read again on every tick, so C(int) takes effect from the next
				// pause. A negative delay makes Thread.sleep throw.
				Thread.sleep(game.delay);
			} catch (InterruptedException e) {
				// An interrupt ends the loop and returns from G, but the window stays open.
				return;
			}
		}
	}

	private void listen() {
		setFocusable(true);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				input.add(() -> E(e.getX(), e.getY()));
			}
			public void mouseDragged(MouseEvent e) {
				input.add(() -> B(e.getX(), e.getY()));
			}
			public void mouseMoved(MouseEvent e) {
				input.add(() -> C(e.getX(), e.getY()));
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				input.add(() -> E(e.getKeyChar()));
			}
		});
	}

	/**
	 * This runs on the Swing event thread, not on the loop thread, so the paint hook is not
	 * serialised with h through the input queue.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		A((Graphics2D) g);
	}

	// milliseconds between ticks
	public void C(int delay) {
		this.delay = delay;
	}

	// an image that ships with the program
	public BufferedImage I(String name) {
		try {
			// The name is looked up beside A_2's class file. An unknown name gives a null URL,
			// which ImageIO.read rejects with IllegalArgumentException.
			return ImageIO.read(A_2.class.getResource(name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Draws image with its top-left at x, y, scaled by scale; opacity 0 is fully opaque and 1 is
	 * invisible.
	 */
	public void A(Graphics g, Image image, int x, int y, double scale, double opacity) {
		// Drawing on a copy keeps the composite from leaking into the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		// Opacity 0.25 gives alpha 0.75. An opacity outside 0 to 1 makes AlphaComposite throw.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1 - opacity)));
		// Sizes are truncated, so a 100 by 50 image at scale 0.5 draws at 50 by 25.
		g2.drawImage(image, x, y, (int) (image.getWidth(null) * scale), (int) (image.getHeight(null) * scale), null);
		g2.dispose();
	}

	// the width of the lines drawn next
	public void A(Graphics2D g, int width) {
		g.setStroke(new BasicStroke(width));
	}

	// hooks for the game to fill in
	public void M() {
	}
	public void h() {
	}
	public void A(Graphics2D g) {
	}
	public void E(int x, int y) {
	}
	public void B(int x, int y) {
	}
	public void C(int x, int y) {
	}
	public void E(char c) {
	}
}
