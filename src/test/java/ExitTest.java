/*
 * Checks that the Exit soft key ends the MIDlet both from the main form and from the options list,
 * restarting it between the two exits.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Exit tears the MIDlet down, so each exit starts its own
public class ExitTest {

   @Test
   public void exitFromFormAndFromOptionsList() throws Exception {
      ProximityReminderTest.start();
      ProximityReminderTest.press("Exit");
      // After Exit, no MIDlet context may remain for the app.
      assertNull(MIDletBridge.getMIDletContext(ProximityReminderTest.app));

      ProximityReminderTest.start();
      ProximityReminderTest.press("Options");
      // Wait for the options list, so that Exit is pressed on its soft keys rather than the
      // form's.
      ProximityReminderTest.await("Select Option");
      ProximityReminderTest.press("Exit");
      assertNull(MIDletBridge.getMIDletContext(ProximityReminderTest.app));
   }
}
