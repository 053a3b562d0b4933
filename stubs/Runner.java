// Stand-in for the runtime that runs snippets, which cannot be had here: it takes a snippet ID
// (#N, whose transpiled text it fetches from the server in setting "server") or a file path, writes
// the text to a temporary .java file and runs it with java in single-file source mode.
// Start: java -Dserver=http://localhost:8081 stubs/Runner.java #N|FILE

import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs a snippet or a Java file, passing its output and exit code on.
 */
public class Runner {
  public static void main(String[] args) throws Exception {
    String what = args[args.length - 1], server = System.getProperty("server", "http://localhost:8081");
    String text = what.startsWith("#")
      ? new String(URI.create(server + "/transpiled?id=" + URLEncoder.encode(what, UTF_8)).toURL().openStream().readAllBytes(), UTF_8)
      : Files.readString(Path.of(what));
    Path source = Files.createTempFile("snippet", ".java");
    Files.writeString(source, text);
    String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    int exitCode = new ProcessBuilder(java, source.toString()).inheritIO().start().waitFor();
    Files.delete(source);
    System.exit(exitCode);
  }
}
