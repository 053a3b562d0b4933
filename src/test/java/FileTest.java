/*
 * Loads a file through the file dialog, writes edits back to it, and runs it with a configured
 * runner. It works through the menus and waits with Gui.await.
 */
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Loading and updating files, and Run it. */
public class FileTest {
  @After public void closeWindows() { Gui.closeAll(); }

  @Test public void loadFileThroughTheDialogThenUpdateIt() throws Exception {
    main.SFEditor editor = Gui.start();
    File f = Gui.file("class F {}");
    Gui.click(editor, "Load file...");
    JFrame form = Gui.window(JFrame.class, "File to load | SFEditor");
    // The dialog's submit button is renamed to "OK" after it appears, so the test waits for that
    // before using it.
    Gui.await(() -> "OK".equals(form.getRootPane().getDefaultButton().getText())); // renamed after it shows
    main.swing(() -> {
      // The path is padded with spaces, and it must still load; the stored target is the absolute
      // path.
      Gui.find(form, JTextField.class).setText(" " + f.getPath() + " ");
      form.getRootPane().getDefaultButton().doClick();
    });
    Gui.await(() -> Gui.text(editor).equals("class F {}"));
    assertEquals(f.getAbsolutePath(), editor.editing);

    main.swing(() -> editor.e.textArea.setText("class F { int x; }"));
    Gui.click(editor, "Update");
    Gui.await(() -> "class F { int x; }".equals(editor.remoteText));
    assertEquals("class F { int x; }", Files.readString(f.toPath()));
  }

  @Test public void runItRunsWhatIsEditedWithTheRunner() throws Exception {
    File marker = new File(Files.createTempDirectory("run").toFile(), "ran.txt");
    // The runner is java running stubs/Runner.java. The loaded class writes "ran", 3 bytes, to the
    // marker, which is how the test sees that it ran.
    System.setProperty("runner", "java " + new File("stubs/Runner.java").getAbsolutePath());
    main.SFEditor editor = Gui.start();
    editor._loadFile(Gui.file("class R { public static void main(String[] a) throws Exception {"
      + " java.nio.file.Files.writeString(java.nio.file.Path.of(\"" + marker + "\"), \"ran\"); } }"));
    Gui.click(editor, "Run it");
    Gui.await(() -> marker.exists() && marker.length() == 3);
  }
}
