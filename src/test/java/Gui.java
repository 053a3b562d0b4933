import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import static org.junit.Assert.fail;

/** Test helpers: starts the program in a fresh home folder and works its windows. */
class Gui {
  static Process server;

  // the snippet server stand-in, started once from stubs/ on a free port
  static void startServer() throws Exception {
    if (server != null) return;
    int port;
    // A free port is found by binding port 0 and closing the socket again. The server is started
    // once per JVM, and the code waits until /list answers.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    server = new ProcessBuilder("java", "stubs/SnippetServer.java", "" + port).inheritIO().start();
    Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
    System.setProperty("server", "http://localhost:" + port);
    await(() -> { try { return main.serverText("GET", "/list", null) != null; } catch (Exception e) { return false; } });
  }

  static main.SFEditor start() throws Exception {
    startServer();
    // Each start uses a new home folder, so the store begins empty. Concepts is cleared because
    // main appends to it.
    System.setProperty("user.home", Files.createTempDirectory("home").toString());
    main.concepts.clear();
    main.main(new String[0]);
    return last();
  }

  // what the next start finds in the store
  static main.SFEditor restart() {
    main.concepts.clear();
    main.main(new String[0]);
    return last();
  }

  static void closeAll() { main.swing(() -> { for (Window w : Window.getWindows()) w.dispose(); }); }

  static main.SFEditor last() { return main.concepts.get(main.concepts.size() - 1); }

  static void click(main.SFEditor editor, String item) {
    main.swing(() -> {
      for (Component menu : editor.frame.getJMenuBar().getComponents())
        for (Component c : ((JMenu) menu).getMenuComponents())
          if (((JMenuItem) c).getText().equals(item)) { ((JMenuItem) c).doClick(); return; }
      fail("no menu item " + item);
    });
  }

  static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls every 50 ms and fails after 30 seconds.
    for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50))
      if (System.currentTimeMillis() > end) fail("timed out");
  }

  static <A extends Window> A window(Class<A> type, String title) throws InterruptedException {
    main.Var<A> found = new main.Var<>();
    await(() -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((JFrame) w).getTitle()))) found.set(type.cast(w));
      return found.get() != null;
    });
    return found.get();
  }

  static <A extends Component> A find(Container c, Class<A> type) {
    for (Component child : c.getComponents()) {
      // Searches depth-first and returns the first component of the type, or null when none
      // matches.
      A found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
      if (found != null) return found;
    }
    return null;
  }

  static String text(main.SFEditor editor) { return editor.e.textArea.getText(); }

  static File file(String text) throws Exception {
    File f = File.createTempFile("text", ".java");
    Files.writeString(f.toPath(), text);
    return f;
  }
}
