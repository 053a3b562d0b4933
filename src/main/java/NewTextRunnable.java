 /**
  * Calls newText on the menus' editor, passing any exception through main.rethrow and throwing its
  * result.
  */
 class NewTextRunnable implements Runnable {

    NewTextRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.newText(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "newText();"; }
    final EditorMenus outer;
  }
