/*
 * Runs the editor's window in a fresh home folder through Gui and checks persistence, new text,
 * new windows, closing, font size and completion. Each test starts the program, acts through menu
 * items or synthetic events, waits with Gui.await because menu actions run on other threads, and
 * closes every window afterwards.
 */
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The editor window on its own: start, new text, new window, closing, font size, auto-complete. */
public class EditorTest {
  @After public void closeWindows() { Gui.closeAll(); }

  @Test public void startOpensOneWindowThenRestoresWhatWasStored() throws Exception {
    main.SFEditor editor = Gui.start();
    assertEquals(1, main.concepts.size());
    Gui.await(() -> "SFEditor".equals(editor.frame.getTitle()) && !editor.frame.getIconImages().isEmpty());
    File f = Gui.file("class A {}");
    editor.setAndSave("editing", f.getPath());
    editor.setAndSave("fontSize", 20);

    // restart clears concepts and reruns main in the same home folder, so the new editor comes
    // only from the stored file.
    main.SFEditor restored = Gui.restart();
    assertEquals(f.getPath(), restored.editing);
    assertEquals("class A {}", Gui.text(restored));
    assertEquals(20, restored.e._getFontSize());
    Gui.await(() -> (f.getPath() + " | SFEditor").equals(restored.frame.getTitle()));
  }

  @Test public void newTextForgetsWhatWasEdited() throws Exception {
    main.SFEditor editor = Gui.start();
    editor._loadFile(Gui.file("class A {}"));
    Gui.click(editor, "New text");
    Gui.await(() -> Gui.text(editor).isEmpty() && "SFEditor".equals(editor.frame.getTitle()));
    assertNull(Gui.restart().editing);
  }

  @Test public void newWindowIsStoredAndClosingOneDeletesOnlyIt() throws Exception {
    main.SFEditor first = Gui.start();
    Gui.click(first, "New window");
    Gui.await(() -> main.concepts.size() == 2 && Gui.last().frame != null && Gui.last().frame.isShowing());
    first.setAndSave("fontSize", 17);
    // Closing happens through a WINDOW_CLOSING event on the Swing thread. Only the second editor
    // must leave the store, and the font size saved for the first must survive a restart.
    main.swing(() -> Gui.last().frame.dispatchEvent(new WindowEvent(Gui.last().frame, WindowEvent.WINDOW_CLOSING)));
    assertEquals(1, main.concepts.size());
    assertEquals(17, Gui.restart().fontSize);
    assertEquals(1, main.concepts.size());
  }

  @Test public void closingWhileCleaningUpKeepsTheEditorStored() throws Exception {
    main.SFEditor editor = Gui.start();
    // With cleaningUp set, as during shutdown, closing must leave the editor in the store. The
    // flag is reset in finally so that later tests are unaffected.
    main.cleaningUp = true;
    try {
      main.swing(() -> editor.frame.dispatchEvent(new WindowEvent(editor.frame, WindowEvent.WINDOW_CLOSING)));
    } finally { main.cleaningUp = false; }
    assertEquals(1, main.concepts.size());
  }

  @Test public void fontSizeGoesUpAndDownButNotBelowOne() throws Exception {
    main.SFEditor editor = Gui.start();
    int size = editor.e._getFontSize();
    Gui.click(editor, "Font bigger");
    Gui.await(() -> editor.e._getFontSize() == size + 1);
    // Font bigger must also store the new size, so a restart sees it.
    assertEquals(size + 1, Gui.restart().fontSize);

    main.SFEditor small = Gui.last();
    // This sets only the font, so the stored size is 1 only once Font smaller has run and kept it
    // there.
    small.e._setFontSize(1);
    Gui.click(small, "Font smaller");
    Gui.await(() -> small.fontSize == 1);
    assertEquals(1, small.e._getFontSize());
  }

  @Test public void ctrlSpaceCompletesAWordOfTheText() throws Exception {
    main.SFEditor editor = Gui.start();
    main.swing(() -> {
      editor.e.textArea.setText("alpha beta al");
      // Ctrl+Space with "al" typed has the single candidate "alpha", which is inserted directly.
      editor.e.textArea.dispatchEvent(new KeyEvent(editor.e.textArea, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
        InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_SPACE, ' '));
    });
    Gui.await(() -> Gui.text(editor).equals("alpha beta alpha"));
  }
}
