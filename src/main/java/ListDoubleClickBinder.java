import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * On a double click, selects the list cell under the pointer and passes that cell's element to the
 * action.
 */
class ListDoubleClickBinder implements Runnable {

    ListDoubleClickBinder(final JList list, Object action) {
      this.list = list; this.action = action;
    }

    public void run() {
      try {
      list.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
            // JList maps the point to the closest cell, so clicks below the last row still hit an
            // entry; an empty list gives -1.
            int i = list.locationToIndex(e.getPoint());
            if (i < 0) return;
            Object o = list.getModel().getElementAt(i);
            list.setSelectedIndex(i);
            main.callF(action, o);
          }
        }
      });
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }
    public String toString() { return "list.addMouseListener(new MouseAdapter {\r\n      public void mouseClicked(Mous..."; }
    private JList list;
    private Object action;
  }
