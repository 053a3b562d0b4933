/*
 * Starts the editor: it reads the stored editors from a serialized file under the user's home,
 * creates one if none were stored, and opens a window for each. SFEditor holds the state of one
 * window. Its non-transient fields are written to the store through setAndSave, which calls
 * saveConcepts, while start rebuilds the transient ones each run. Text comes from the snippet
 * server over HTTP (system property "server") when the target starts with "#", and from a local
 * file otherwise. Menu actions run on new threads through jmenu and startThread, Swing work goes
 * through swing or swingLater, and a failed action ends in messageBox.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.autocomplete.DefaultCompletionProvider;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The program's start and the static helpers that its classes call as main.x.
 */
public class main {

  public static void main(String[] args) {
    // The hook runs on its own thread while the JVM shuts down, which is why the flag it sets is
    // volatile.
    Runtime.getRuntime().addShutdownHook(new Thread(() -> cleaningUp = true));
    loadConcepts();
    // An empty store gets one new editor, and registerConcept saves it at once, so the next start
    // finds it.
    if (concepts.isEmpty()) registerConcept(new SFEditor());
    // The loop walks a copy because each start waits on the Swing thread, and an action running
    // meanwhile, such as New window, can add to concepts.
    for (SFEditor editor : new ArrayList<>(concepts)) editor.start();
  }

  /** A function without arguments. */
  abstract static class F0<A> {
    abstract A get();
  }

  /** An action on one argument. */
  abstract static class VF1<A> {
    abstract void get(A a);
  }

  /** A holder for one value. */
  static class Var<A> {
    private A v;
    void set(A a) { v = a; }
    A get() { return v; }
  }

  /** The editor's text area with its font size. */
  static class JavaTextArea {
    /**
     * The area starts at 25 rows by 80 columns.
     */
    final RSyntaxTextArea textArea = new RSyntaxTextArea(25, 80);
    { textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA); }

    /**
     * This reads the size from the live font, not from SFEditor.fontSize, which only changes when
     * something stores it.
     */
    int _getFontSize() { return textArea.getFont().getSize(); }
    /**
     * The float cast matters: Font.deriveFont(float) sets the size, while deriveFont(int) would
     * set the style.
     */
    void _setFontSize(int size) { swing(() -> textArea.setFont(textArea.getFont().deriveFont((float) size))); }
  }

  /** An editor window, stored in the concepts: what it edits and its font size. */
  static class SFEditor implements Serializable {
    static final long serialVersionUID = 1;
    int fontSize = 14;
    String editing; // a snippet ID like #12, or a file path; null for a new text
    transient String remoteText; // the text as last fetched from or written to where it lives
    /**
     * The transient fields are not serialized, so they are null after loading from the store until
     * start fills them.
     */
    transient JavaTextArea e;
    transient JFrame frame;

    /**
     * The text is fetched before the window is built and off the Swing thread. If the fetch fails,
     * a message box shows and the window still opens, empty, because unnull turns a null
     * remoteText into "".
     */
    void start() {
      if (editing != null) try { reload(); } catch (Throwable x) { messageBox(x); }
      swing(() -> {
        e = new JavaTextArea();
        e._setFontSize(fontSize);
        e.textArea.setText(unnull(remoteText));
        frame = new JFrame();
        // DISPOSE_ON_CLOSE closes only this window, so other editors stay open.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(new RTextScrollPane(e.textArea));
        new EditorMenus(this).run();
        new InstallAutoCompleteRunnable(this).run();
        updateTitle();
        frame.pack();
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
        // A null image ID makes the loader fall back to its default ID, and the image is fetched
        // on its own thread.
        new FrameIconLoader("Frame icon", null, frame).start();
      });
    }

    /**
     * joinStrings drops a null or empty target, so a new text is titled just "SFEditor", while
     * "#12" gives "#12 | SFEditor".
     */
    void updateTitle() { swingLater(() -> frame.setTitle(joinStrings(" | ", editing, programName()))); }

    <A> A setAndSave(String field, A value) {
      try { getClass().getDeclaredField(field).set(this, value); } catch (Exception x) { throw rethrow(x); }
      saveConcepts();
      return value;
    }

    void newText() {
      // remoteText is cleared first so that a later Reset restores an empty text rather than the
      // text that was edited before.
      remoteText = null;
      setAndSave("editing", null);
      setText(e.textArea, "");
      updateTitle();
    }

    void newWindow() {
      SFEditor editor = new SFEditor();
      // The editor is registered, and so saved, before its window starts.
      registerConcept(editor);
      editor.start();
    }

    void installAutoComplete() {
      // Ctrl+Space offers the words of the text, other than the one being typed.
      new AutoCompletion(new DefaultCompletionProvider() {
        protected List<Completion> getCompletionsImpl(JTextComponent c) {
          // The provider keeps completions between calls, so they are cleared and rebuilt from the
          // current text on every request.
          clear();
          String typed = getAlreadyEnteredText(c);
          // Splitting on \W+ can yield a leading empty string, which is filtered out along with
          // the word being typed and any repeats. For "alpha beta al" with "al" typed, the
          // candidates are alpha and beta, and the superclass keeps only alpha, the one matching
          // the prefix.
          addWordCompletions(Arrays.stream(c.getText().split("\\W+")).filter(w -> !w.isEmpty() && !w.equals(typed)).distinct().toArray(String[]::new));
          return super.getCompletionsImpl(c);
        }
      }).install(e.textArea);
    }

    void _loadSnippet(String snippetID) throws IOException { load(snippetID); }
    /**
     * A file is stored by its absolute path.
     */
    void _loadFile(File f) throws IOException { load(f2s(f)); }

    /**
     * The text is fetched before anything is stored, so a failed fetch throws and leaves editing,
     * the store and the text area unchanged.
     */
    void load(String what) throws IOException {
      remoteText = loadText(what);
      setAndSave("editing", what);
      setText(e.textArea, remoteText);
      updateTitle();
    }

    /**
     * Only remoteText changes here; the text area is untouched.
     */
    void reload() throws IOException { remoteText = loadText(editing); }

    /**
     * Does nothing when there is no target. Otherwise it swaps the text while keeping the caret,
     * capped at the new length: a caret at 12 over a new 4-character text ends at 4.
     */
    void _butterReload() throws IOException {
      if (editing == null) return;
      reload();
      swing(() -> {
        int caret = e.textArea.getCaretPosition();
        e.textArea.setText(remoteText);
        e.textArea.setCaretPosition(Math.min(caret, e.textArea.getDocument().getLength()));
      });
    }

    void reset() { setText(e.textArea, unnull(remoteText)); }

    /**
     * With no target it opens the Save as snippet form instead. A snippet ID is posted to the
     * server and a path is overwritten on disk. remoteText changes only after the write succeeds.
     */
    void update() throws IOException {
      if (editing == null) { saveAsSnippet(); return; }
      String text = e.textArea.getText();
      if (isSnippetID(editing)) serverText("POST", "/text?id=" + urlencode(editing), text);
      else Files.writeString(Path.of(editing), text);
      remoteText = text;
    }

    void saveAsSnippet() {
      final JTextField tfTitle = jtextfield("");
      // The action runs on a new thread after Submit, so it may block on the server. A failure is
      // rethrown, and startThread shows it in a message box.
      showFormTitled(joinStrings(" | ", "Save as snippet", programName()), "Title:", tfTitle, (Runnable) () -> {
        String text = e.textArea.getText();
        try {
          // The server replies with the new snippet's ID, which is trimmed and becomes the stored
          // target.
          String id = serverText("POST", "/new?title=" + urlencode(getTextTrim(tfTitle)), text).trim();
          remoteText = text;
          setAndSave("editing", id);
        } catch (IOException x) { throw rethrow(x); }
        updateTitle();
      });
    }

    void transpile(boolean full) throws IOException {
      // The server's reply text is shown beside the image in the top right corner. A null target
      // is sent as an empty id.
      showAnimationInTopRightCorner("#1005557", serverText("POST", "/transpile?id=" + urlencode(unnull(editing)) + "&full=" + full, ""));
    }

    void fullUpdate() throws IOException {
      // Saving first means the server transpiles the text as it is in the window.
      update();
      transpile(true);
    }

    void runIt() throws IOException {
      // The "runner" property is split on whitespace and the target is appended. For example,
      // runner "java Runner.java" with target "/tmp/a.java" runs [java, Runner.java, /tmp/a.java].
      // The process shares this program's console, and nothing waits for it.
      List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("runner", "").trim().split("\\s+")));
      command.add(editing);
      new ProcessBuilder(command).inheritIO().start();
    }
  }

  // the store: every editor window, kept in ~/.sfeditor

  static final List<SFEditor> concepts = Collections.synchronizedList(new ArrayList<>());
  /**
   * cleaningUp is written by the shutdown hook thread and read through cleaningUp().
   */
  static volatile boolean cleaningUp;

  static File conceptsFile() { return new File(System.getProperty("user.home"), ".sfeditor/concepts.ser"); }

  static void loadConcepts() {
    if (conceptsFile().exists())
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(conceptsFile()))) {
        // Loaded editors are appended to whatever concepts already holds. No file means nothing is
        // loaded.
        concepts.addAll((List<SFEditor>) in.readObject());
      } catch (Exception e) { throw rethrow(e); }
  }

  static void saveConcepts() {
    // Holding the list's lock makes concurrent saves write one after another and keeps the list
    // still while it is copied. The whole store is rewritten each time as a plain ArrayList, the
    // type that loadConcepts casts back to.
    synchronized (concepts) {
      conceptsFile().getParentFile().mkdirs();
      try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(conceptsFile()))) {
        out.writeObject(new ArrayList<>(concepts));
      } catch (Exception e) { throw rethrow(e); }
    }
  }

  static void registerConcept(SFEditor editor) { concepts.add(editor); saveConcepts(); }
  static void deleteConcept(SFEditor editor) { concepts.remove(editor); saveConcepts(); }

  // true once the program is shutting down
  static boolean cleaningUp() { return cleaningUp; }

  // the snippet server (setting "server") and local files

  static boolean isSnippetID(String s) { return s.startsWith("#"); }

  /**
   * URLEncoder turns "#12" into "%2312", so the "#" is not read as a URL fragment.
   */
  static String urlencode(String s) { return URLEncoder.encode(s, UTF_8); }

  static byte[] serverCall(String method, String path, String body) throws IOException {
    // The base URL comes from the "server" property, with a default of a local port, and the path
    // is appended as it is.
    HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server", "http://localhost:8081") + path).openConnection();
    c.setRequestMethod(method);
    // A body is sent only when one is given, so GET calls pass null.
    if (body != null) {
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(UTF_8)); }
    }
    // HttpURLConnection throws an IOException from getInputStream for an error status, so a
    // server-side failure reaches the caller as an exception.
    try (InputStream in = c.getInputStream()) { return in.readAllBytes(); }
  }

  static String serverText(String method, String path, String body) throws IOException {
    return new String(serverCall(method, path, body), UTF_8);
  }

  static String loadText(String what) throws IOException {
    return isSnippetID(what) ? serverText("GET", "/text?id=" + urlencode(what), null) : Files.readString(Path.of(what));
  }

  static ImageIcon imageIcon(String imageID) throws IOException {
    return new ImageIcon(serverCall("GET", "/image?id=" + urlencode(imageID), null));
  }

  static void selectSnippetID(final VF1<String> action) throws IOException {
    // The list is fetched before any window opens, with one entry per line of the reply.
    final String[] lines = serverText("GET", "/list", null).lines().toArray(String[]::new);
    swing(() -> {
      final JList<String> list = new JList<>(lines);
      final JFrame f = new JFrame(joinStrings(" | ", "Load snippet", programName()));
      f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      // a line is "#id title": the ID is its first word
      final VF1<String> load = new VF1<String>() { void get(String line) {
        f.dispose();
        // The chooser closes first, and the action runs on a new thread so that loading does not
        // block the Swing thread.
        startThread(() -> action.get(line.split(" ")[0]));
      }};
      JButton button = jbutton("Load", () -> load.get(list.getSelectedValue()));
      new ButtonEnabler(list(button), list).run();
      new ListDoubleClickBinder(list, load).run();
      f.add(new ScrollPaneFactory(list).get());
      f.add(button, BorderLayout.SOUTH);
      f.pack();
      f.setLocationRelativeTo(null);
      f.setVisible(true);
    });
  }

  static void selectFile(String msg, VF1<File> action) { new FileChooserDialog(null, msg, action).run(); }

  // notifications

  static boolean showAnimationInTopRightCorner_alwaysOnTop = true;

  static void showAnimationInTopRightCorner(String imageID, final String text) throws IOException {
    // The icon is fetched on the calling thread, before any Swing work.
    final ImageIcon icon = imageIcon(imageID);
    swing(() -> {
      final JWindow window = (JWindow) new TopRightImageWindow(icon, text).get();
      // The window's dispose is the timer's action, which closes the note after the 5000 ms set
      // here.
      new TimerCreator(5000, 5000, false, window.getRootPane(), (Runnable) window::dispose).get();
    });
  }

  static JWindow showInTopRightCorner(JComponent c) {
    JWindow window = new JWindow();
    window.add(c);
    window.pack();
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    // Places the window 10 pixels inside the top right corner of the usable screen area: on a
    // screen 1920 wide, a 300-pixel window goes at x 1610.
    window.setLocation(screen.x + screen.width - window.getWidth() - 10, screen.y + 10);
    window.setVisible(true);
    return window;
  }

  // timers

  static final List<Object> activities = Collections.synchronizedList(new ArrayList<>());
  static volatile boolean allPaused;

  // marks the action as running until the returned closeable is closed
  static AutoCloseable tempActivity(final Object action) {
    // Meant for try-with-resources; closing removes the first entry equal to the action.
    activities.add(action);
    return () -> activities.remove(action);
  }

  static boolean allPaused() { return allPaused; }

  static void cancelTimer(Timer timer) { timer.stop(); }

  // the timer runs while the component is showing
  static void bindTimerToComponent(final Timer timer, final JComponent c) {
    // A timer bound while the component already shows starts at once, and after that it follows
    // each change in showing.
    if (c.isShowing()) timer.start();
    c.addHierarchyListener(e -> {
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
        if (c.isShowing()) timer.start(); else timer.stop();
      }
    });
  }

  // forms and components

  static JFrame showFormTitled(final String title, final Object... parts) {
    // parts: label, component, label, component, ..., then the action of the submit button
    final Var<JFrame> form = new Var<>();
    // swing waits for the lambda to finish, so form.get() is set when this method returns.
    swing(() -> {
      final JFrame f = new JFrame(title);
      f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      JPanel labels = new JPanel(new GridLayout(0, 1, 5, 5)), fields = new JPanel(new GridLayout(0, 1, 5, 5));
      // The loop pairs labels with components and stops before an odd last part. With ("Title:",
      // field, action), only i = 0 runs, and the action is left for the button.
      for (int i = 0; i + 1 < parts.length; i += 2) {
        labels.add(new JLabel(String.valueOf(parts[i])));
        fields.add((Component) parts[i + 1]);
      }
      JButton submit = jbutton("Submit", () -> {
        f.dispose();
        // The last part must be a Runnable; it runs on a new thread after the form is gone.
        startThread((Runnable) parts[parts.length - 1]);
      });
      JPanel buttons = new JPanel(new FlowLayout());
      buttons.add(submit);
      // As the default button, Submit answers Enter, and renameSubmitButton finds it this way.
      f.getRootPane().setDefaultButton(submit);
      f.add(labels, BorderLayout.WEST);
      f.add(fields);
      f.add(buttons, BorderLayout.SOUTH);
      f.pack();
      f.setLocationRelativeTo(null);
      f.setVisible(true);
      form.set(f);
    });
    return form.get();
  }

  static void renameSubmitButton(final JFrame form, final String text) {
    // This needs a form built by showFormTitled, which sets the default button.
    swing(() -> form.getRootPane().getDefaultButton().setText(text));
  }

  static JTextField jtextfield(String text) { return new JTextField(text, 30); }

  static String getTextTrim(JTextField tf) { return tf.getText().trim(); }

  static void setText(final JTextComponent c, final String text) { swing(() -> c.setText(text)); }

  static JButton jbutton(String text, final Runnable action) {
    JButton button = new JButton(text);
    // This runs on the Swing thread, unlike menu items, which start a thread.
    button.addActionListener(e -> action.run());
    return button;
  }

  static JPanel centerAndEast(Component center, Component east) {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(center);
    panel.add(east, BorderLayout.EAST);
    return panel;
  }

  // items are pairs of name and Runnable; each click runs its Runnable in a new thread
  static JMenu jmenu(String title, Object... items) {
    JMenu menu = new JMenu(title);
    // An odd trailing item is ignored, and an action that is not a Runnable fails the cast.
    for (int i = 0; i + 1 < items.length; i += 2) {
      final Runnable action = (Runnable) items[i + 1];
      menu.add(new JMenuItem((String) items[i])).addActionListener(e -> startThread(action));
    }
    return menu;
  }

  static void onClick(JComponent c, final Runnable action) {
    c.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) { action.run(); }
    });
  }

  // threads and errors

  static void swing(Runnable r) {
    // invokeAndWait cannot be called from the Swing thread, so code already there runs directly. A
    // failure inside r is unwrapped and rethrown to the caller.
    if (SwingUtilities.isEventDispatchThread()) r.run();
    else try { SwingUtilities.invokeAndWait(r); }
    catch (InvocationTargetException e) { throw rethrow(e.getCause()); }
    catch (InterruptedException e) { throw rethrow(e); }
  }

  static void swingLater(Runnable r) { SwingUtilities.invokeLater(r); }

  // a failure shows a message box
  static void startThread(final Runnable r) {
    // The thread is not tracked or joined.
    new Thread(() -> { try { r.run(); } catch (Throwable e) { messageBox(e); } }).start();
  }

  static void messageBox(Throwable e) {
    e.printStackTrace();
    while (e instanceof RuntimeException && e.getCause() != null) e = e.getCause();
    final String message = String.valueOf(e);
    swingLater(() -> JOptionPane.showMessageDialog(null, message, programName(), JOptionPane.ERROR_MESSAGE));
  }

  static void _handleException(Throwable e) { e.printStackTrace(); }

  /**
   * Errors are thrown from here, and any other Throwable is returned, so callers write "throw
   * rethrow(x)".
   */
  static RuntimeException rethrow(Throwable e) {
    if (e instanceof Error) throw (Error) e;
    return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
  }

  static void _close(AutoCloseable c) {
    try { c.close(); } catch (Exception e) { throw rethrow(e); }
  }

  // calls a Runnable, an F0 or a VF1
  static Object callF(Object f, Object... args) {
    if (f instanceof Runnable) { ((Runnable) f).run(); return null; }
    if (f instanceof F0) return ((F0) f).get();
    if (f instanceof VF1) { ((VF1) f).get(args[0]); return null; }
    throw new IllegalArgumentException("Not callable: " + f);
  }

  // callF that reports a failure instead of throwing it
  static Object pcallF(Object f, Object... args) {
    try { return callF(f, args); } catch (Throwable e) { _handleException(e); return null; }
  }

  // small values

  static String programName() { return "SFEditor"; }

  static File userDir() { return new File(System.getProperty("user.home")); }

  static String f2s(File f) { return f.getAbsolutePath(); }

  // the non-empty strings, joined by sep
  static String joinStrings(String sep, String... strings) {
    return Arrays.stream(strings).filter(s -> nempty(s)).collect(Collectors.joining(sep));
  }

  static int max(int a, int b) { return Math.max(a, b); }

  /**
   * Keeps only the low 32 bits: 4294967297L becomes 1.
   */
  static int toInt(long l) { return (int) l; }

  static <A> A or(A a, A b) { return a != null ? a : b; }

  /**
   * Unlike or, this also treats an empty string as missing.
   */
  static String or2(String a, String b) { return nempty(a) ? a : b; }

  static String unnull(String s) { return s == null ? "" : s; }

  static boolean nempty(String s) { return s != null && !s.isEmpty(); }

  static boolean nempty(Collection c) { return c != null && !c.isEmpty(); }

  static boolean isFalse(Object o) { return Boolean.FALSE.equals(o); }

  /**
   * Returns a new modifiable list, unlike Arrays.asList.
   */
  static <A> List<A> list(A... a) { return new ArrayList<>(Arrays.asList(a)); }
}
