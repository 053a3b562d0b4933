 /**
  * Runs fullUpdate on the editor held by the given menus, passing any exception through
  * main.rethrow and throwing its result.
  */
 class FullUpdateRunnable implements Runnable {

    FullUpdateRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.fullUpdate(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "fullUpdate();"; }
    final EditorMenus outer;
  }
