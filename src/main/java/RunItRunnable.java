 /**
  * Calls runIt on the menus' editor, passing any exception through main.rethrow and throwing its
  * result.
  */
 class RunItRunnable implements Runnable {

    RunItRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.runIt(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "runIt();"; }
    final EditorMenus outer;
  }
