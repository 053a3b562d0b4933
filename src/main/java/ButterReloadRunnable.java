 /**
  * Runs _butterReload on the editor held by the given menus, passing any exception through
  * main.rethrow and throwing its result.
  */
 class ButterReloadRunnable implements Runnable {

    ButterReloadRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor._butterReload(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "_butterReload();"; }
    final EditorMenus outer;
  }
