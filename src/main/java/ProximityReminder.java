import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;
import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.ProximityListener;
import javax.microedition.midlet.MIDlet;

// ProximityReminder.java -- Simple MIDlet which saves the user's 
// current location as a proximity point and alerts when approaching it

public class ProximityReminder extends MIDlet 
   implements CommandListener, ProximityListener {

   // main display used in MIDlet
   private Displayable currentDisplay;

   // main form
   private Form form;

   // commands
   private Command OptionsCmd;
   private Command ExitCmd;


   // options menu
   private List OptionsMenu;

   // current location
   private Location currentLocation = null;

   // error string
   private String error = "";

   // alert used for proximity updates
   private Alert timedAlert;

   public void startApp() {

      // start the application
      initialize();      
   }

   public void pauseApp() {

   }

   public void destroyApp(boolean unconditional) { 

   }

   private void initialize() {

      // set and save the current display
      getDisplay().setCurrent(get_form());
      this.SetCurrDisplay(this.get_form());
      currentDisplay = getDisplay().getCurrent();
   }

   public Form get_form() {

      // The form and its commands are built once, but every call replaces the ticker and resets
      // the listener.
      if(form == null) {

         // form is intialized
         form = new Form(null);

         // add commands
         form.addCommand(get_OptionsCmd());
         form.addCommand(get_exitCmd());
      }

      // set the ticker
      form.setTicker(new Ticker("PROXIMITY REMINDER"));

      // add command listener and return form
      form.setCommandListener(this);
      return form;
   }

   public Command get_exitCmd() {

      if(ExitCmd == null) {

         // exit command
         ExitCmd = new Command("Exit", Command.EXIT, 1);
      }

      // return exit command
      return ExitCmd;
}

   public Command get_OptionsCmd() {

      if(OptionsCmd == null) {

         // options menu command
         OptionsCmd = new Command("Options", Command.OK, 1);
      }

      // return options menu command
      return OptionsCmd;
}

   public Display getDisplay() {

      // returns the display of this midlet
      return Display.getDisplay(this);
   }

   /**
    * A null argument reshows the saved display. The method returns false only when no display was
    * ever saved.
    */
   boolean SetCurrDisplay(Displayable currDisp) {

      if(currDisp == null) {

         // variable is null
         if(currentDisplay == null)
            return(false);

         // set the current display
         currDisp = currentDisplay;
      }

      else

         // set the current display
         currentDisplay = currDisp;

      // set the current display
      getDisplay().setCurrent(currentDisplay);
      return(true);
   }

   /**
    * notifyDestroyed does not make the platform call destroyApp, so it is called here first.
    */
   public void exitMIDlet() {

      // destroy the application and notify destroyed
      this.destroyApp(true);
      this.notifyDestroyed();
   }

   public List get_Options() {

      if(OptionsMenu == null) {

         // main options menu
         OptionsMenu = new List("Select Option", List.IMPLICIT, 
                               new String[] {
                               "Add Proximity to Current Location",
                               "Cancel" },
                              new Image[] { null, null });

         // add exit command
         OptionsMenu.addCommand(get_exitCmd());

         // set selections and add command listener
         OptionsMenu.setCommandListener(this);
         // An IMPLICIT list always has one item selected, so the first option starts selected.
         boolean[] selections = { true, false };
         OptionsMenu.setSelectedFlags(selections);
      }

      // return options menu
      return OptionsMenu;
   }

   /**
    * The form and the options menu share ExitCmd, so both screens exit the same way.
    */
   public void commandAction(Command command, Displayable displayable) {


// ---------------------- main form ---------------------------------

      if(displayable == form) {

         // exit command
         if(command == ExitCmd)

            // exit application
            this.exitMIDlet();

         // options menu
         else if(command == OptionsCmd)

            // set current display to the options menu
            getDisplay().setCurrent(get_Options());
      }


// ---------------------- options menu ------------------------------

      if(displayable == OptionsMenu) {

         // select option command
         if(command == List.SELECT_COMMAND) {

            // select option that was selected
            switch(OptionsMenu.getSelectedIndex()) {

               // get current location in separate thread
               case 0: (new Thread(new Runnable() { 
                    // The fix is fetched on a new thread because getLocation blocks until a fix
                    // arrives or times out, and commandAction runs on the UI event thread.
                    public void run() { getCurrentLocation(); } } 
                  )).start(); break;

               // cancel
               case 1: break;

               // nothing selected
               default: return;
            }

            // set current display to the form
            getDisplay().setCurrent(get_form());
         }

         else if(command == ExitCmd)

            // exit application
            this.exitMIDlet();
      }
   }

   /**
    * addproximity always runs, even after a failed lookup. It then registers the previous fix, or
    * nothing if no fix was ever obtained.
    */
   void getCurrentLocation() {

      try {

         // get the default location provider
         LocationProvider provider = LocationProvider.getInstance(null);

         // if not null then we can try to get the current location
         if (provider != null) 

            // wait using the provider's default timeout
            currentLocation = provider.getLocation(-1);

      } catch (Exception e) {

         // add error
         addError(e);
      }

      // out of try catch block
      addproximity();
   }

   void addproximity()
   {
      try {
         // currentLocation is null until a fix succeeds, and then nothing is registered.
         if (currentLocation != null)
         {
            // use the altitude of the current location
            float altitude = currentLocation.getQualifiedCoordinates().getAltitude();
 
            double lat = currentLocation.getQualifiedCoordinates().getLatitude();
            double lon = currentLocation.getQualifiedCoordinates().getLongitude();

            // The altitude is copied from the fix so the registered point matches it in all three
            // coordinates.
            Coordinates coordinates = new Coordinates(lat,lon,altitude);
            // The radius is 500 metres around the saved point. Each selection of the menu item
            // adds another registration.
            LocationProvider.addProximityListener(this,coordinates,500);
         }

      } catch (SecurityException e) {

           // add error
         addError(e);

      } catch (Exception e) {

         // add error
        addError(e);
      }
   }

   /**
    * Errors accumulate and are never cleared. A null message adds the text "null" through string
    * concatenation.
    */
   public void addError(Exception e) {

      // print stack trace
      e.printStackTrace();

      // add error message to error buffer
      error += e.getMessage() + "\n";
   }

   /**
    * The location API calls this when proximity monitoring becomes active or inactive.
    */
   public void monitoringStateChanged(boolean aState) 
   {
    if (aState)
       { 
        timedAlert = new Alert("Proximity Status", " Active", null, AlertType.INFO);
        timedAlert.setTimeout(5000); // 5 seconds
       }

     else
      {
        timedAlert = new Alert("Proximity Status", " NOT Active", null, AlertType.INFO);
        timedAlert.setTimeout(5000); // 5 seconds
       }

     // switch to alert and back to your original screen
     currentDisplay = getDisplay().getCurrent();
     // The screen showing when the state changes is captured so the alert returns to it after its
     // timeout.
     getDisplay().setCurrent(timedAlert, currentDisplay);
   }

  /**
   * aCord is the registered point, not the terminal's current position, which is in aLoc.
   */
  public void proximityEvent(Coordinates aCord, Location aLoc) 
  {

       timedAlert = new Alert("Proximity Update", "You are now near Location: lat = " +aCord.getLatitude() + " lon =" +aCord.getLongitude(), null, AlertType.INFO);
        timedAlert.setTimeout(5000); // 5seconds
         // switch to alert and back to your original screen
                  currentDisplay = getDisplay().getCurrent();              
               getDisplay().setCurrent(timedAlert, currentDisplay);
  }
}
