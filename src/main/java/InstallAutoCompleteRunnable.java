 /**
  * Calls installAutoComplete on the given SFEditor, passing any exception through main.rethrow and
  * throwing its result.
  */
 class InstallAutoCompleteRunnable implements Runnable {
    InstallAutoCompleteRunnable(main.SFEditor s) { editor = s; }
    
    public void run() {
      try { editor.installAutoComplete(); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "installAutoComplete();"; }
  final main.SFEditor editor;
  }
