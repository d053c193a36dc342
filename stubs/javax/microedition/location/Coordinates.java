// Stand-in for the phone's location device (JSR-179): a point on the earth
package javax.microedition.location;

public class Coordinates {

   // latitude and longitude in degrees, altitude in metres
   private double latitude;
   private double longitude;
   private float altitude;

   /**
    * No range check here; JSR-179 throws IllegalArgumentException for a latitude outside ±90 or a
    * longitude outside ±180.
    */
   public Coordinates(double latitude, double longitude, float altitude) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
   }

   public double getLatitude() {
      return latitude;
   }

   public double getLongitude() {
      return longitude;
   }

   public float getAltitude() {
      return altitude;
   }
}
