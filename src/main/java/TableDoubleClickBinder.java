/*
 * On a double-click with any button, selects only the clicked row and passes its row index, in
 * view order, to the action through main.callF.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableDoubleClickBinder implements Runnable {

    TableDoubleClickBinder(final JTable table, Object action) {
      this.table = table; this.action = action;
    }

    public void run() {
      try {
      table.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
            int i = table.rowAtPoint(e.getPoint());
            // rowAtPoint gives -1 below the last row or on an empty table, so such clicks are
            // ignored.
            if (i < 0) return;
            table.setRowSelectionInterval(i, i);
            main.callF(action, i);
          }
        }
      });
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }
    public String toString() { return "table.addMouseListener(new MouseAdapter {\r\n      public void mouseClicked(Mou..."; }
    private JTable table;
    private Object action;
  }
