 /**
  * Action that delegates to the editor's fullUpdate; exceptions pass through main.rethrow.
  */
 class FullUpdateRunnable implements Runnable {

    FullUpdateRunnable(final main$SFEditor$2 outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.fullUpdate(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "fullUpdate();"; }
    final main$SFEditor$2 outer;
  }
