// Stand-in for the snippet server, which cannot be had here: it serves the protocol that the editor
// calls, keeps the snippets in memory, and its transpiler is a plain stand-in (the transpiled text
// is the snippet's own text). Start: java stubs/SnippetServer.java [port, default 8081]

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The snippet server stand-in: /list, /text, /new, /transpile, /transpiled and /image.
 */
public class SnippetServer {
  static final Map<String, String> titles = new LinkedHashMap<>(), texts = new HashMap<>(), transpiled = new HashMap<>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", x -> {
      try { handle(x); } catch (Exception e) { e.printStackTrace(); reply(x, 500, String.valueOf(e).getBytes(UTF_8)); }
    });
    server.start();
    System.out.println("Snippet server stand-in on port " + port);
  }

  static synchronized void handle(HttpExchange x) throws IOException {
    String path = x.getRequestURI().getPath(), body = new String(x.getRequestBody().readAllBytes(), UTF_8);
    Map<String, String> query = new HashMap<>();
    String raw = x.getRequestURI().getRawQuery();
    if (raw != null) for (String pair : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
    }
    String id = query.get("id");
    boolean post = x.getRequestMethod().equals("POST");
    if (path.equals("/list")) {
      StringBuilder list = new StringBuilder();
      titles.forEach((snippetID, title) -> list.append(snippetID).append(' ').append(title).append('\n'));
      reply(x, 200, list.toString());
    } else if (path.equals("/new") && post) {
      id = "#" + (titles.size() + 1);
      titles.put(id, query.getOrDefault("title", ""));
      texts.put(id, body);
      reply(x, 200, id);
    } else if (path.equals("/image")) {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", png); // blank placeholder art
      reply(x, 200, png.toByteArray());
    } else if (!texts.containsKey(id)) {
      reply(x, 404, "Unknown snippet: " + id);
    } else if (path.equals("/text")) {
      if (post) texts.put(id, body);
      reply(x, 200, texts.get(id));
    } else if (path.equals("/transpile") && post) {
      String text = texts.get(id);
      transpiled.put(id, text);
      reply(x, 200, "Transpiled " + id + ("true".equals(query.get("full")) ? " (full)" : " (quick)") + ": "
        + text.lines().count() + " lines, " + text.length() + " characters");
    } else if (path.equals("/transpiled") && transpiled.containsKey(id)) {
      reply(x, 200, transpiled.get(id));
    } else
      reply(x, 404, "Not found: " + path);
  }

  static void reply(HttpExchange x, int code, String text) throws IOException { reply(x, code, text.getBytes(UTF_8)); }

  static void reply(HttpExchange x, int code, byte[] body) throws IOException {
    x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    x.getResponseBody().write(body);
    x.close();
  }
}
