 /**
  * Calls transpile(false) on the menus' editor, passing any exception through main.rethrow and
  * throwing its result.
  */
 class TranspileFalseRunnable implements Runnable {

    TranspileFalseRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.transpile(false); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "transpile(false)"; }
    final EditorMenus outer;
  }
