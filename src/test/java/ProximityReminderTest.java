import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// ProximityReminder as MicroEmulator starts it, the phone's position in
// target/location.txt; the app keeps its last fix, so the no-fix test runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProximityReminderTest {

   static ProximityReminder app;
   static File position = new File("target", "location.txt");

   // start the MIDlet in the host and wait for its form
   @BeforeClass
   public static void start() throws Exception {
      // The provider reads this property at every look, so the position is whatever place() last
      // wrote.
      System.setProperty("location.file", position.getPath());
      Headless.main(new String[] { "--usesystemclassloader", "ProximityReminder" });
      app = (ProximityReminder) MIDletBridge.getCurrentMIDlet();
      await(null);
   }

   // wait for the screen with this title (null: the form)
   static Displayable await(String title) throws InterruptedException {
      // Up to 100 tries 100 ms apart, about 10 seconds, before failing.
      for(int i = 0; i < 100; i++, Thread.sleep(100)) {
         Displayable current = app.getDisplay().getCurrent();
         // String.valueOf turns a null title into "null", so null matches the untitled form; a
         // screen titled "null" would match too.
         if(current != null && String.valueOf(title).equals(String.valueOf(current.getTitle())))
            return current;
      }
      throw new AssertionError("no screen " + title);
   }

   // press the soft key with this label, as the host does
   static void press(String label) {
      DisplayAccess access = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
      Vector commands = access.getCurrentUI().getCommandsUI();
      for(int i = 0; i < commands.size(); i++) {
         CommandUI command = (CommandUI) commands.elementAt(i);
         // The first soft key with exactly this label is pressed.
         if(command.getCommand().getLabel().equals(label)) {
            access.commandAction(command.getCommand(), access.getCurrent());
            return;
         }
      }
      fail("no soft key " + label);
   }

   // choose an item of the options list
   static void choose(int index) throws Exception {
      press("Options");
      List options = (List) await("Select Option");
      // Setting the selection fires nothing, so the select command is sent by hand.
      options.setSelectedIndex(index, true);
      MIDletBridge.getMIDletAccess(app).getDisplayAccess().commandAction(List.SELECT_COMMAND, options);
   }

   // put the phone at "latitude longitude altitude", or nowhere for null
   static void place(String line) throws Exception {
      // Written beside the file and renamed, so a once-a-second read never meets a half-written
      // line; an empty file reads as no fix.
      File next = new File(position.getPath() + ".new");
      FileWriter out = new FileWriter(next);
      out.write(line == null ? "" : line);
      out.close();
      next.renameTo(position);
   }

   @Test
   public void addProximityWithNoFixRecordsErrorAndRegistersNothing() throws Exception {
      place(null);
      choose(0);
      await(null);
      // Outlasts the first one-second check after registering.
      Thread.sleep(1500);

      // a registered point would report the fix back
      place("50.0 8.0 100");
      // Two checks with a fix, enough for a registered point to report.
      Thread.sleep(2000);
      assertNull(app.getDisplay().getCurrent().getTitle());
      java.lang.reflect.Field error = ProximityReminder.class.getDeclaredField("error");
      error.setAccessible(true);
      // The exception message, followed by a newline.
      assertEquals("No location fix\n", error.get(app));
   }

   @Test
   public void optionsListThenCancelBringsFormBack() throws Exception {
      choose(1);
      // Two options, Cancel second.
      assertEquals(2, app.get_Options().size());
      assertEquals("Cancel", app.get_Options().getString(1));
      await(null);
   }

   @Test
   public void proximityUpdateOnComingBackNearPoint() throws Exception {
      place("50.0 8.0 100");
      choose(0);
      // The first check sees the phone inside the radius, so the point is not yet left.
      Thread.sleep(1500);

      // leave 2 km away, then come back within 500 m
      place("50.018 8.0 100");
      Thread.sleep(1500);
      // About 130 m from the point: 111 m north and 72 m east.
      place("50.001 8.001 100");
      Alert alert = (Alert) await("Proximity Update");
      assertEquals("You are now near Location: lat = 50.0 lon =8.0", alert.getString());
   }

   @Test
   public void startShowsFormWithTicker() throws Exception {
      assertEquals("PROXIMITY REMINDER", await(null).getTicker().getString());
   }

   @Test
   public void statusAlertWhenFixLostAndBack() throws Exception {
      place("50.0 8.0 100");
      choose(0);
      Thread.sleep(1500);
      // The next check finds no fix and reports monitoring stopped.
      place(null);
      assertEquals(" NOT Active", ((Alert) await("Proximity Status")).getString());
      // The form must be back before the fix returns, or the second alert would be missed.
      await(null);
      place("50.0 8.0 100");
      assertEquals(" Active", ((Alert) await("Proximity Status")).getString());
   }
}
