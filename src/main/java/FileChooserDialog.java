/*
 * Shows a form with a path field and a Browse button, titled with the message and the program name
 * joined by " | ". On OK, the field's trimmed text is passed to the action as a File through
 * main.callF. The field starts with the default file, or with the user directory in its place.
 * Browse opens a JFileChooser at the typed path and, on approval, copies the chosen absolute path
 * back into the field.
 */
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

  class FileChooserDialog implements Runnable {

    FileChooserDialog(final File defaultFile, final String msg, final Object action) {
      this.defaultFile = defaultFile; this.msg = msg; this.action = action;
    }
    
    public void run() {
      try {
      final JTextField tfPath = main.jtextfield(main.f2s(main.or(defaultFile, main.userDir())));

      main.renameSubmitButton(main.showFormTitled(main.joinStrings(" | ", msg, main.programName()), main.unnull(msg)
                                            , main.centerAndEast(tfPath, main.jbutton("Browse...", new Runnable() { public void run() { try {
        JFileChooser fileChooser = new JFileChooser(main.getTextTrim(tfPath));
        // Cancelling or closing the chooser leaves the field unchanged.
        if (fileChooser.showOpenDialog(tfPath) == JFileChooser.APPROVE_OPTION) {
          tfPath.setText(fileChooser.getSelectedFile().getAbsolutePath());
          tfPath.requestFocus();
        }
      } catch (Exception __e__) { throw main.rethrow(__e__); } }
        public String toString() { return "JFileChooser fileChooser = new JFileChooser(getTextTrim(tfPath));\r\n        if..."; }})),
        new Runnable() { public void run() { try { main.callF(action, new File(main.getTextTrim(tfPath))); } catch (Exception __e__) { throw main.rethrow(__e__); } }
          public String toString() { return "callF(action, new File(getTextTrim(tfPath)))"; } })
                            , "OK");
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }
    public String toString() { return "final JTextField tfPath = jtextfield(f2s(or(defaultFile, userDir())));\r\n    S..."; }
    private File defaultFile;
    private String msg;
    private Object action;
  }
