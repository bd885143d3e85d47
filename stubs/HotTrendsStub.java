// Stand-in for the web services Zeitgeist calls, all gone: the Google Hot Trends feed, the image
// search and the pictures at the URLs that search returns. The program reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each request names the whole URL and its
// path picks the answer. Usage: HotTrendsStub [port, default 8099] [trends file, default stubs/trends.txt]
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class HotTrendsStub {
	// the shapes of the pictures a search returns, landscape, portrait and square
	private static final int[][] SHAPES = {{640, 400}, {360, 540}, {500, 500}, {300, 450}, {600, 300}};
	private static final Pattern SIZED_NAME = Pattern.compile("(.+)-(\\d+)x(\\d+)");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		Path trends = Path.of(args.length > 1 ? args[1] : "stubs/trends.txt");
		start(port, trends);
		System.out.println("Hot Trends stand-in listening on 127.0.0.1:" + port);
	}

	static HttpServer start(int port, Path trends) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			System.out.println(exchange.getRequestMethod() + " " + uri);
			if (uri.getPath().endsWith("/hottrends/atom/hourly")) {
				send(exchange, "application/atom+xml", feed(trends));
			} else if (uri.getPath().endsWith("/search/images")) {
				send(exchange, "application/json", search(parameter(uri, "q")));
			} else {
				String path = uri.getRawPath();
				send(exchange, "image/png", picture(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8)));
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String parameter(URI uri, String name) {
		for (String pair : uri.getRawQuery().split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	// the feed, from the trends file: one line a trend in rank order, "CATEGORY CHANGE TERM"
	static byte[] feed(Path trends) throws IOException {
		StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<feed xmlns=\"http://www.w3.org/2005/Atom\">\n<title>Hot Trends</title>\n<updated>"
				+ Instant.now().truncatedTo(ChronoUnit.SECONDS) + "</updated>\n<entry><content type=\"html\"><ol>\n");
		for (String line : Files.readAllLines(trends)) {
			String[] trend = line.split(" ", 3);
			feed.append("<li><span class=\"").append(trend[0]).append(' ').append(trend[1])
					.append("\"></span><a href=\"http://www.google.com/search?q=")
					.append(URLEncoder.encode(trend[2], StandardCharsets.UTF_8)).append("&sa=X\">")
					.append(trend[2]).append("</a></li>\n");
		}
		return feed.append("</ol></content></entry>\n</feed>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	// three results for term, each a picture of it in another shape
	static byte[] search(String term) {
		JSONArray results = new JSONArray();
		for (int i = 0; i < 3; i++) {
			int[] shape = SHAPES[Math.floorMod(term.hashCode() + i, SHAPES.length)];
			results.put(new JSONObject().put("url", "http://images.invalid/"
					+ URLEncoder.encode(term, StandardCharsets.UTF_8) + "-" + shape[0] + "x" + shape[1] + ".png"));
		}
		return new JSONObject().put("responseData", new JSONObject().put("results", results)).toString()
				.getBytes(StandardCharsets.UTF_8);
	}

	// a picture of its file name: "TERM-WxH.png" shows TERM at W by H, any other name itself at 400 by 300
	static byte[] picture(String fileName) throws IOException {
		String text = fileName.replaceFirst("\\.[^.]*$", "");
		int width = 400, height = 300;
		Matcher sized = SIZED_NAME.matcher(text);
		if (sized.matches()) {
			text = sized.group(1);
			width = Integer.parseInt(sized.group(2));
			height = Integer.parseInt(sized.group(3));
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((text.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);
		int size = height / 6;
		FontMetrics metrics;
		do {
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--));
			metrics = g.getFontMetrics();
		} while (metrics.stringWidth(text) > width * 9 / 10 && size > 8);
		g.drawString(text, (width - metrics.stringWidth(text)) / 2, (height + metrics.getAscent()) / 2);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
