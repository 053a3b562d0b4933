 /**
  * Action that calls the editor's transpile with true. The sibling class uses false.
  */
 class TranspileTrueRunnable implements Runnable {

    TranspileTrueRunnable(final EditorMenus s) {
      this.s = s;
    }

    public void run() {
      try { s.editor.transpile(true); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "transpile(true)"; }
    final EditorMenus s;
  }
