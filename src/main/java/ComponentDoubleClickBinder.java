/*
 * Adds a mouse listener that passes the click point to the action through main.callF on a
 * left-button double-click.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class ComponentDoubleClickBinder implements Runnable {

    ComponentDoubleClickBinder(JComponent c, Object action) {
      this.c = c; this.action = action;
    }
    
    public void run() {
      try {
      c.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // The click count must be exactly 2, so a third rapid click (count 3) does nothing.
          if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
            main.callF(action, e.getPoint());
        }
      });
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }
    public String toString() { return "c.addMouseListener(new MouseAdapter {\r\n      public void mouseClicked(MouseEv..."; }
    private JComponent c;
    private Object action;
  }
