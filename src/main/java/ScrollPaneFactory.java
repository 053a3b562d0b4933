/*
 * get returns a JScrollPane around the component whose preferred size is worked out again on each
 * layout query. With no view, it keeps the normal size.
 */
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

 class ScrollPaneFactory extends main.F0<JScrollPane> {
    ScrollPaneFactory(final JComponent c) {
      super(); this.c = c;
    }
    
    JScrollPane get() {
      try {
      return new JScrollPane(c) {
        public Dimension getPreferredSize() {
          // height is from super, but width from view
  
          Component view = getViewport().getView();
          if (view == null) return super.getPreferredSize();
          int width = view.getPreferredSize().width;
  
          // Forcing the horizontal bar on while super computes the height makes that height leave
          // room for the bar. The policy is then put back to as-needed, so the bar appears only
          // when required.
          setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
          Dimension dim = new Dimension(width, super.getPreferredSize().height);
          setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          return dim;
        }
      };
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }

    public String toString() { return "ret new JScrollPane(c) {\r\n    public Dimension getPreferredSize() {\r\n      Co..."; }
    private JComponent c;
  }
