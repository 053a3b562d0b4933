/*
 * Opens a file picker titled "File to load" through main.selectFile and passes the chosen File to
 * the editor's _loadFile.
 */
import java.io.File;

 class SelectFileRunnable implements Runnable {

    SelectFileRunnable(final EditorMenus outer) {
      this.outer = outer;
    }

    public void run() {
      try {
          main.selectFile("File to load", new main.VF1<File>() { void get(File f) { try {
              // Load failures are rethrown from inside the callback, at the point where selectFile
              // calls it.
              outer.editor._loadFile(f); } catch (Exception __e__) { throw main.rethrow(__e__); } }
            public String toString() { return "_loadFile(f)"; }});
        }
      catch (Exception e) { throw main.rethrow(e); }
    }

    public String toString() { return "selectFile(\"File to load\", new VF1<File>() { void get(File f) ctex {  _loadFi..."; }
    final EditorMenus outer;
  }
