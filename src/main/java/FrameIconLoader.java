import java.awt.Image;

import javax.swing.JFrame;

// loads the frame icon by image ID, using a default ID if none is given

        class FrameIconLoader extends Thread {

          /**
           * The thread name is passed to Thread. The image is loaded on this thread rather than on
           * the Swing thread.
           */
          FrameIconLoader(String name, String imageId, final JFrame frame) {
            super(name);
            this.imageId = imageId; this.frame = frame;

          }

          public void run() {
            try {
              // A fixed image ID is used when imageId is empty.
              final Image image = main.imageIcon(main.or2(imageId, "#1005557")).getImage();
              // Applied on the Swing thread, and only if the frame has no icons yet, so existing
              // icons are kept.
              main.swingLater(new Runnable() { public void run() { if (!main.nempty(frame.getIconImages())) frame.setIconImages(main.list(image)); }});
            } catch (Throwable __e__) { main._handleException(__e__); }
          }
          private String imageId;
          private JFrame frame;
        }
