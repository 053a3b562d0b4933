 /**
  * Action that calls the editor's transpile with false. The sibling class uses true.
  */
 class TranspileFalseRunnable implements Runnable {

    TranspileFalseRunnable(final EditorMenus s) {
      this.s = s;
    }

    public void run() {
      try { s.editor.transpile(false); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "transpile(false)"; }
    final EditorMenus s;
  }
