 /**
  * Calls reset on the menus' editor, passing any exception through main.rethrow and throwing its
  * result.
  */
 class ResetRunnable implements Runnable {

    ResetRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.reset(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "reset();"; }
    final EditorMenus outer;
  }
