// Stand-in for the phone's location device (JSR-179): no fix to be had
package javax.microedition.location;

public class LocationException extends Exception {

   public LocationException(String message) {
      super(message);
   }
}
