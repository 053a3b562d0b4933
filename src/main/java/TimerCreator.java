/*
 * get builds a Swing Timer that calls the action on each tick, using the given delay, first delay
 * and repeat flag. It binds the timer to the component and returns it. The timer is held in a Var
 * because the listener is created before the timer exists and still needs it to cancel.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

class TimerCreator extends main.F0<Object> {

    TimerCreator(long delay, long firstDelay, boolean repeats, JComponent comp, Object action) {
      this.delay = delay; this.firstDelay = firstDelay; this.repeats = repeats; this.comp = comp; this.action = action;
    }
    
    Object get() {
      try {
      final main.Var<Timer> timer = new main.Var<>();
      timer.set(new Timer(main.toInt(delay), new ActionListener() { public void actionPerformed(ActionEvent e) { try {
        // tempActivity wraps each tick, and the finally block closes what it returns even when the
        // action throws.
        final AutoCloseable closeable = main.tempActivity(action);

          
        // While main.allPaused() is true, the action is skipped but the timer keeps ticking.
        try {
        
        // a callback returning false stops the timer
        if (!main.allPaused() && main.isFalse(main.callF(action))) main.cancelTimer(timer.get());
        
        } catch (Throwable x) {
          main._handleException(x);
        } finally {
          main._close(closeable);
        }
        
        } catch (Throwable x) { main.messageBox(x); } }}));
      timer.get().setInitialDelay(main.toInt(firstDelay));
      timer.get().setRepeats(repeats);
      main.bindTimerToComponent(timer.get(), comp);
      
      return timer.get();
      } catch (Exception __e__) { throw main.rethrow(__e__); }
    }

    public String toString() { return "final new Var<Timer> timer;\r\n    timer.set(new Timer(toInt(delay), actionList..."; }
    private long delay;
    private long firstDelay;
    private boolean repeats;
    private JComponent comp;
    private Object action;
  }
