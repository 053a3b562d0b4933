import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

 class TopRightImageWindow extends main.F0<Object> {
    TopRightImageWindow(ImageIcon imageIcon, String text) {
      super(); this.imageIcon = imageIcon; this.text = text;
    }

    Object get() {
      try {
      JLabel label = new JLabel(imageIcon);
      // With non-empty text, the caption sits centred below the image; otherwise only the icon
      // shows.
      if (main.nempty(text)) {
        label.setText(text);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
      }
      // From get, shows the label in a window placed in the top-right corner and returns that
      // window; a click on the label disposes it.
      final JWindow window = main.showInTopRightCorner(label);
      main.onClick(label, new Runnable() { public void run() { try { window.dispose(); } catch (Exception __e__) { throw main.rethrow(__e__); } }
        public String toString() { return "window.dispose()"; }});
      // A shared flag in main decides whether the window stays above other windows.
      if (main.showAnimationInTopRightCorner_alwaysOnTop) window.setAlwaysOnTop(true);
      return window;
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }

    public String toString() { return "JLabel label = new JLabel(imageIcon);\r\n    if (nempty(text)) {\r\n      label.s..."; }
    private ImageIcon imageIcon;
    private String text;
  }
