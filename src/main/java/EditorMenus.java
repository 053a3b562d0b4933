import javax.swing.JMenuBar;

/**
 * Gives an editor's window its menus (File, Run, View), each item running a menu action, and
 * deletes the editor from the store when its window is closed.
 */
class EditorMenus implements Runnable {

  EditorMenus(main.SFEditor editor) {
    this.editor = editor;
  }

  public void run() {
    JMenuBar bar = new JMenuBar();
    bar.add(main.jmenu("File", "New text", new NewTextRunnable(this), "New window", new NewWindowRunnable(this),
      "Load snippet...", new SelectSnippetRunnable(this), "Load file...", new SelectFileRunnable(this),
      "Reload", new ReloadRunnable(this), "Butter reload", new ButterReloadRunnable(this), "Reset", new ResetRunnable(this),
      "Update", new UpdateRunnable(this), "Save as snippet...", new SaveAsSnippetRunnable(this)));
    bar.add(main.jmenu("Run", "Transpile (quick)", new TranspileFalseRunnable(this), "Transpile (full)", new TranspileTrueRunnable(this),
      "Full update", new FullUpdateRunnable(this), "Run it", new RunItRunnable(this)));
    bar.add(main.jmenu("View", "Font bigger", new IncreaseFontSizeRunnable(this), "Font smaller", new DecreaseFontSizeRunnable(this)));
    editor.frame.setJMenuBar(bar);
    new WindowCloseBinder(editor.frame, new DeleteConceptRunnable(this)).run();
  }

  final main.SFEditor editor;
}
