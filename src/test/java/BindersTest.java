/*
 * Checks the three double-click binders by sending synthetic MOUSE_CLICKED events straight to a
 * component. Each binder reports to a VF1 that records what it got, and each test compares those
 * records.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Double clicks on a list, a table and any component. */
public class BindersTest {
  static void click(JComponent c, int button, int count) {
    // Each event lands at x 5, y 20 with the given click count and button, so the tests can
    // predict the row or point.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 20, count, false, button));
  }

  static <A> main.VF1<A> collect(List<Object> got) {
    return new main.VF1<A>() { void get(A a) { got.add(a); } };
  }

  @Test public void tableDoubleClickGivesTheRowIndex() {
    JTable table = new JTable(3, 1);
    List<Object> got = new ArrayList<>();
    // The single click must be ignored and the double click must report the row under y 20, which
    // is 20 divided by the row height, and must also select that row.
    new TableDoubleClickBinder(table, collect(got)).run();
    click(table, MouseEvent.BUTTON1, 1);
    click(table, MouseEvent.BUTTON1, 2);
    assertEquals(List.of(20 / table.getRowHeight()), got);
    assertEquals(20 / table.getRowHeight(), table.getSelectedRow());
  }

  /**
   * A double click where no row exists must report nothing for either an empty list or a table
   * with no rows.
   */
  @Test public void doubleClicksOnNoRowDoNothing() {
    JList<String> list = new JList<>();
    JTable table = new JTable(0, 1);
    List<Object> got = new ArrayList<>();
    new ListDoubleClickBinder(list, collect(got)).run();
    new TableDoubleClickBinder(table, collect(got)).run();
    click(list, MouseEvent.BUTTON1, 2);
    click(table, MouseEvent.BUTTON1, 2);
    assertEquals(List.of(), got);
  }

  @Test public void componentDoubleClickGivesThePointForTheLeftButtonOnly() {
    JPanel panel = new JPanel();
    List<Object> got = new ArrayList<>();
    new ComponentDoubleClickBinder(panel, collect(got)).run();
    click(panel, MouseEvent.BUTTON1, 1);
    click(panel, MouseEvent.BUTTON3, 2);
    // Of the three clicks, only the left double click counts, and it reports its point (5, 20).
    click(panel, MouseEvent.BUTTON1, 2);
    assertEquals(List.of(new Point(5, 20)), got);
  }
}
