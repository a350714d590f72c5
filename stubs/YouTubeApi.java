/*
 * Stand-in for the YouTube Data API v3 on loopback: search and videos from stubs/videos.tsv (id,
 * title, views, ISO 8601 duration), stubs/thumb.png as each thumbnail.
 * Run from the project folder: java stubs/YouTubeApi.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeApi {

	public static HttpServer server;

	public static void main(String[] args) throws IOException {
		List<String[]> videos = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of("stubs", "videos.tsv"))) {
			videos.add(line.split("\t"));
		}
		byte[] thumb = Files.readAllBytes(Path.of("stubs", "thumb.png"));
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/thumb.png", exchange -> send(exchange, thumb));
		// The key and part parameters are ignored here, whereas the real API refuses a request
		// without a valid key.
		server.createContext("/youtube/v3/", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
			}
			String thumbUrl = quote("http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumb.png");
			boolean search = exchange.getRequestURI().getPath().endsWith("/search");
			List<String[]> found = new ArrayList<>();
			if (search) {
				String[] words = query.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
				for (String[] video : videos) {
					boolean all = found.size() < Integer.parseInt(query.getOrDefault("maxResults", "5"));
					for (String word : words) {
						all &= video[1].toLowerCase().contains(word);
					}
					if (all) {
						found.add(video);
					}
				}
			} else if (query.containsKey("id")) {
				for (String id : query.get("id").split(",")) {
					videos.stream().filter(video -> video[0].equals(id)).forEach(found::add);
				}
			} else if ("mostPopular".equals(query.get("chart"))) {
				// Every listed video is returned here whatever maxResults says, while the real
				// chart pages at five items unless maxResults asks for more.
				found.addAll(videos);
				found.sort(Comparator.comparingLong((String[] video) -> -Long.parseLong(video[2])));
			}
			StringBuilder json = new StringBuilder();
			for (String[] video : found) {
				String snippet = "\"snippet\":{\"title\":" + quote(video[1])
						+ ",\"thumbnails\":{\"default\":{\"url\":" + thumbUrl + "}}}";
				json.append(json.length() > 0 ? "," : "").append(search
						? "{\"id\":{\"videoId\":" + quote(video[0]) + "}," + snippet + "}"
						: "{\"id\":" + quote(video[0]) + "," + snippet + ",\"statistics\":{\"viewCount\":"
								+ quote(video[2]) + "},\"contentDetails\":{\"duration\":" + quote(video[3]) + "}}");
			}
			send(exchange, ("{\"items\":[" + json + "]}").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		System.out.println("YouTube API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/");
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
