/*
 * Ties the enabled state of each JButton in the component list to the JList's selection, and skips
 * other components. One run adds one listener per button and sets each button's state at once, so
 * a second run adds duplicate listeners.
 */
import java.awt.Component;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ButtonEnabler implements Runnable {

	ButtonEnabler(List buttons, final JList list) {
	  this.buttons = buttons; this.list = list;
	}
	
	public void run() {
	  try {
	  // buttons are enabled only while the list has a selection
	  for (Component c : (List<Component>) buttons)
      if (c instanceof JButton) {
        final JButton button = (JButton) c;
        list.addListSelectionListener(new ListSelectionListener() { public void valueChanged(ListSelectionEvent e) { button.setEnabled(list.getSelectedIndex() >= 0); } });
        // Needed because the listener only reacts to later selection changes.
        button.setEnabled(list.getSelectedIndex() >= 0);
      }
	  } catch (Exception __e__) { throw main.rethrow(__e__); }
	}
	public String toString() { return "for (Component c : buttons)\r\n    if (c instanceof JButton) {\r\n      final JBu..."; }
	private List buttons;
	private JList list;
  }
