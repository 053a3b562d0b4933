 /**
  * If the editor's editing field is not null, calls reload and then copies the editor's remoteText
  * into its text area. When editing is null, nothing happens.
  */
 class ReloadRunnable implements Runnable {

    ReloadRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try {
          // TODO: single thread
          if (outer.editor.editing != null) {
            outer.editor.reload();
	        main.setText(outer.editor.e.textArea, outer.editor.remoteText);
          }
        }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "// TODO: single thread\r\n      if (editing != null) {\r\n        reload();\r\n\t   ..."; }
    final EditorMenus outer;
  }
