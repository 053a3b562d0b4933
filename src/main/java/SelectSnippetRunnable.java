 /**
  * Asks main.selectSnippetID for a snippet ID and hands it to the editor's _loadSnippet in a
  * callback. Failures in the callback and in this run both go through main.rethrow.
  */
 class SelectSnippetRunnable implements Runnable {

    SelectSnippetRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try {
          main.selectSnippetID(new main.VF1<String>() { void get(String snippetID) { try {
              outer.editor._loadSnippet(snippetID); } catch (Exception __e__) { throw main.rethrow(__e__); } }
            public String toString() { return "_loadSnippet(snippetID)"; }});
        }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "selectSnippetID(new VF1<String>() { void get(String snippetID) ctex {  _loadS..."; }
    final EditorMenus outer;
  }
