 /**
  * Action that resets the editor; exceptions pass through main.rethrow.
  */
 class ResetRunnable implements Runnable {

    ResetRunnable(final EditorMenus s) {
      this.s = s;
    }

    public void run() {
      try { s.editor.reset(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "reset();"; }
    final EditorMenus s;
  }
