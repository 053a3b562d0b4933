 /**
  * Calls newWindow on the menus' editor, passing any exception through main.rethrow and throwing
  * its result.
  */
 class NewWindowRunnable implements Runnable {

    NewWindowRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.newWindow(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "newWindow();"; }
    final EditorMenus outer;
  }
