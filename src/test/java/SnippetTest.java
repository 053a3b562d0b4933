import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Snippets, against the snippet server stand-in. */
public class SnippetTest {
  @After public void closeWindows() { Gui.closeAll(); }

  static String saveAsSnippet(main.SFEditor editor, String text, String title) throws Exception {
    main.swing(() -> editor.e.textArea.setText(text));
    Gui.click(editor, "Save as snippet...");
    JFrame form = Gui.window(JFrame.class, "Save as snippet | SFEditor");
    main.swing(() -> {
      Gui.find(form, JTextField.class).setText(title);
      form.getRootPane().getDefaultButton().doClick();
    });
    // Saving happens on the form's thread, so the helper waits until the new ID is stored.
    Gui.await(() -> editor.editing != null);
    return editor.editing;
  }

  @Test public void saveAsSnippetThenLoadItFromTheList() throws Exception {
    main.SFEditor editor = Gui.start();
    String id = saveAsSnippet(editor, "class Saved {}", "My snippet");
    assertEquals("class Saved {}", main.serverText("GET", "/text?id=" + main.urlencode(id), null));
    Gui.await(() -> (id + " | SFEditor").equals(editor.frame.getTitle()));

    Gui.click(editor, "New text");
    Gui.await(() -> editor.editing == null);
    Gui.click(editor, "Load snippet...");
    JFrame chooser = Gui.window(JFrame.class, "Load snippet | SFEditor");
    JList<?> list = Gui.find(chooser, JList.class);
    // The newest snippet is the last line of the list, shown as "ID title".
    int index = list.getModel().getSize() - 1;
    assertEquals(id + " My snippet", list.getModel().getElementAt(index));
    // The second child of the content pane is the Load button, which must be disabled while
    // nothing is selected.
    assertFalse(chooser.getContentPane().getComponent(1).isEnabled()); // Load
    JScrollPane pane = Gui.find(chooser, JScrollPane.class);
    main.Var<Dimension> preferred = new main.Var<>();
    main.swing(() -> preferred.set(pane.getPreferredSize()));
    // The scroll pane must be laid out at its preferred height.
    assertEquals(pane.getHeight(), preferred.get().height);
    // The double click lands 2 pixels inside the row, which is enough to load the snippet without
    // pressing Load.
    main.swing(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0,
      list.indexToLocation(index).x + 2, list.indexToLocation(index).y + 2, 2, false, MouseEvent.BUTTON1)));
    Gui.await(() -> id.equals(editor.editing) && Gui.text(editor).equals("class Saved {}"));
  }

  @Test public void updateReloadButterReloadAndReset() throws Exception {
    main.SFEditor editor = Gui.start();
    String id = saveAsSnippet(editor, "one", "Edited");
    main.swing(() -> editor.e.textArea.setText("one two three"));
    Gui.click(editor, "Update");
    Gui.await(() -> "one two three".equals(editor.remoteText));
    assertEquals("one two three", main.serverText("GET", "/text?id=" + main.urlencode(id), null));

    main.serverText("POST", "/text?id=" + main.urlencode(id), "four");
    // The caret sits at 2, and the new text "four" is longer than that, so Butter reload must keep
    // it at 2.
    main.swing(() -> editor.e.textArea.setCaretPosition(2));
    Gui.click(editor, "Butter reload");
    Gui.await(() -> Gui.text(editor).equals("four"));
    assertEquals(2, editor.e.textArea.getCaretPosition());

    // Changes made on the server show up after Reload, and Reset then restores the text last
    // fetched, dropping the local edit.
    main.serverText("POST", "/text?id=" + main.urlencode(id), "five");
    Gui.click(editor, "Reload");
    Gui.await(() -> Gui.text(editor).equals("five"));

    main.swing(() -> editor.e.textArea.setText("local edit"));
    Gui.click(editor, "Reset");
    Gui.await(() -> Gui.text(editor).equals("five"));
  }

  @Test public void updateWithNothingEditedSavesAsSnippet() throws Exception {
    main.SFEditor editor = Gui.start();
    Gui.click(editor, "Update");
    assertTrue(Gui.window(JFrame.class, "Save as snippet | SFEditor").isShowing());
  }

  @Test public void transpileShowsTheReportUntilTheTimerClosesIt() throws Exception {
    main.SFEditor editor = Gui.start();
    String id = saveAsSnippet(editor, "class T {}", "Transpiled");
    Gui.click(editor, "Transpile (quick)");
    JWindow note = Gui.window(JWindow.class, null);
    assertTrue(Gui.find(note, JLabel.class).getText().startsWith("Transpiled " + id + " (quick)"));
    Gui.await(() -> !note.isShowing());

    main.swing(() -> editor.e.textArea.setText("class T2 {}"));
    Gui.click(editor, "Full update");
    JWindow full = Gui.window(JWindow.class, null);
    assertTrue(Gui.find(full, JLabel.class).getText().startsWith("Transpiled " + id + " (full)"));
    assertEquals("class T2 {}", main.serverText("GET", "/transpiled?id=" + main.urlencode(id), null));
  }

  @Test public void aFailingActionShowsAMessageBox() throws Exception {
    main.SFEditor editor = Gui.start();
    // A fresh editor has no target, so a full transpile fails, and the failure must appear as a
    // message dialog.
    Gui.click(editor, "Transpile (full)");
    Gui.window(JDialog.class, null);
  }
}
