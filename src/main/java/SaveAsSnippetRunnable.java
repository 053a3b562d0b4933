 /**
  * Action that saves the editor contents as a snippet; exceptions pass through main.rethrow.
  */
 class SaveAsSnippetRunnable implements Runnable {

    SaveAsSnippetRunnable(final EditorMenus s) {
      this.s = s;
    }

    public void run() {
      try { s.editor.saveAsSnippet(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "saveAsSnippet();"; }
    final EditorMenus s;
  }
