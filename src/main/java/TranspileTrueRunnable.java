 /**
  * Calls transpile(true) on the menus' editor, passing any exception through main.rethrow and
  * throwing its result.
  */
 class TranspileTrueRunnable implements Runnable {

    TranspileTrueRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.transpile(true); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "transpile(true)"; }
    final EditorMenus outer;
  }
