 /**
  * Raises the editor's font size by one with no upper bound. The value is passed through
  * setAndSave under "fontSize" and its result is applied.
  */
 class IncreaseFontSizeRunnable implements Runnable {

    IncreaseFontSizeRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try { outer.editor.e._setFontSize(outer.editor.setAndSave("fontSize" , outer.editor.e._getFontSize()+1)); }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "e._setFontSize(setAndSave(\"fontSize\" , e._getFontSize()+1))"; }
    final EditorMenus outer;
  }
