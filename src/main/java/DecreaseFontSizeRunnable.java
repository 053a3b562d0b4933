 /**
  * Lowers the editor's font size by one but not below 1, so 1 stays 1. The value is passed through
  * setAndSave under "fontSize" and its result is applied.
  */
 class DecreaseFontSizeRunnable implements Runnable {

    DecreaseFontSizeRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.e._setFontSize(outer.editor.setAndSave("fontSize" , main.max(1, outer.editor.e._getFontSize()-1))); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "e._setFontSize(setAndSave(\"fontSize\" , max(1, e._getFontSize()-1)))"; }
    final EditorMenus outer;
  }
