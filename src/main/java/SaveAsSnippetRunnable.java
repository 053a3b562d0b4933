 /**
  * Calls saveAsSnippet on the editor held by the menus, passing any exception through main.rethrow
  * and throwing its result.
  */
 class SaveAsSnippetRunnable implements Runnable {

    SaveAsSnippetRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.saveAsSnippet(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "saveAsSnippet();"; }
    final EditorMenus outer;
  }
