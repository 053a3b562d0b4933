 /**
  * Calls update on the menus' editor, passing any exception through main.rethrow and throwing its
  * result.
  */
 class UpdateRunnable implements Runnable {

    UpdateRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.update(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "update();"; }
    final EditorMenus outer;
  }
