// Stand-in for the app's backend server: a small working replacement on the JDK's HTTP server.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The backend the app talks to: answers each request bean's path with JSON from the store, and
 * serves the files the data names under /upload/.
 */
public class StubServer {

	/** One endpoint: the parameters in, the JSON answer out. */
	public interface Api {
		JsonObject answer(Params p);
	}

	private final Map<String, Api> routes = new HashMap<String, Api>();
	private final Map<String, byte[]> placeholders = new HashMap<String, byte[]>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Store store = new Store();
	private final int requestedPort;
	private HttpServer server;
	private ExecutorService executor;

	public StubServer(int port) {
		this.requestedPort = port;
		new MallApi(store).register(this);
		new MemberApi(store).register(this);
		new BookApi(store).register(this);
		new PointsApi(store).register(this);
		new CircleApi(store).register(this);
		new FriendApi(store).register(this);
	}

	public void route(String path, Api api) {
		routes.put(path, api);
	}

	public Store getStore() {
		return store;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
		executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					dispatch(exchange);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(exchange, 500, "application/json; charset=utf-8",
							gson.toJson(fail(0, "服务器错误")).getBytes(StandardCharsets.UTF_8));
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public int getPort() {
		return server == null ? requestedPort : server.getAddress().getPort();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Api api = routes.get(path);
		if (api != null) {
			Params params = new Params();
			params.addEncoded(exchange.getRequestURI().getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(exchange.getRequestBody());
			if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
				params.addEncoded(new String(body, StandardCharsets.UTF_8));
			} else if (type != null && type.startsWith("multipart/form-data")) {
				addMultipart(params, type.substring(type.indexOf("boundary=") + 9), body);
			}
			JsonObject answer;
			synchronized (store) {
				answer = api.answer(params);
			}
			String json = gson.toJson(answer);
			System.out.println("[stub] " + exchange.getRequestMethod() + " " + path + " " + params + " -> " + json);
			send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/upload/") && !path.contains("..")) {
			byte[] file = file(path);
			if (file == null) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, contentType(path), file);
			}
		} else {
			System.out.println("[stub] no answer for " + exchange.getRequestMethod() + " " + path);
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The parts of a multipart body: a text field is added as it is; a file is stored and its
	 * name gets the /upload/ path that serves it back.
	 */
	private void addMultipart(Params params, String boundary, byte[] body) {
		// ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0 || !part.endsWith("\r\n")) {
				continue;
			}
			String head = part.substring(0, split);
			byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (filename == null) {
				params.add(name, new String(data, StandardCharsets.UTF_8));
			} else {
				synchronized (uploads) {
					String path = "/upload/posted/" + (uploads.size() + 1) + "_" + filename.replaceAll("[^\\w.]", "");
					uploads.put(path, data);
					params.add(name, path);
				}
			}
		}
	}

	private static String attribute(String head, String name) {
		int at = head.indexOf("; " + name + "=\"");
		return at < 0 ? null : head.substring(at + name.length() + 4, head.indexOf('"', at + name.length() + 4));
	}

	/** An uploaded file, a file under resources/files/ by the path after /upload/, else a solid placeholder for an image path. */
	private byte[] file(String path) throws IOException {
		synchronized (uploads) {
			if (uploads.containsKey(path)) {
				return uploads.get(path);
			}
		}
		String name = path.substring("/upload/".length());
		InputStream in = StubServer.class.getClassLoader().getResourceAsStream("files/" + name);
		if (in != null) {
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		}
		String lower = name.toLowerCase();
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
			synchronized (placeholders) {
				byte[] png = placeholders.get(path);
				if (png == null) {
					png = placeholder(path);
					placeholders.put(path, png);
				}
				return png;
			}
		}
		return null;
	}

	/** A small solid PNG whose colour follows from the path, so different images look different. */
	private static byte[] placeholder(String path) throws IOException {
		int h = path.hashCode();
		int rgb = ((h & 0x7f) + 0x60) << 16 | (((h >> 8) & 0x7f) + 0x60) << 8 | (((h >> 16) & 0x7f) + 0x60);
		BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".epub")) {
			return "application/epub+zip";
		} else if (p.endsWith(".pdf")) {
			return "application/pdf";
		} else if (p.endsWith(".mp4")) {
			return "video/mp4";
		} else if (p.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "image/png";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.flush();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static JsonObject ok(String info) {
		JsonObject o = new JsonObject();
		o.addProperty("status", 1);
		o.addProperty("info", info);
		return o;
	}

	public static JsonObject fail(int status, String info) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("info", info);
		return o;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(Integer.getInteger("stub.port", 8088));
		server.start();
		System.out.println("Stub server at http://127.0.0.1:" + server.getPort());
	}
}
