/*
 * Adds a window listener so that when the window is asked to close, the given action runs through
 * main.pcallF.
 */
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseBinder implements Runnable {

    WindowCloseBinder(Window w, Object action) {
      this.w = w; this.action = action;
    }

    public void run() {
      try {
      w.addWindowListener(new WindowAdapter(){
        // Fires on the user's close request, before a JFrame applies its default close operation.
        public void windowClosing(WindowEvent e) { main.pcallF(action); } 
      });
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }
    public String toString() { return "w.addWindowListener(new WindowAdapter {\r\n      public void windowClosing(Wind..."; }
    private Window w;
    private Object action;
  }
