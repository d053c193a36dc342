// Stand-in for the phone's location device (JSR-179). Its position is one line
// "latitude longitude altitude" in the file named by the system property
// location.file (default location.txt), read afresh at each look; a missing,
// empty or unreadable file is no fix.
package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class LocationProvider {

   // a registered point
   private static class Point {
      ProximityListener listener;
      Coordinates coordinates;
      float radius;
      boolean left = false;
   }

   // registered points
   private static Vector points = new Vector();

   // checks the position about once a second while points are registered
   private static Timer timer;

   // whether the last check had a fix
   private static boolean fixed;

   public static LocationProvider getInstance(Criteria criteria) {

      // the phone has one device
      return new LocationProvider();
   }

   /**
    * The timeout is ignored here; JSR-179 throws IllegalArgumentException for a timeout of 0 or
    * below -1.
    */
   public Location getLocation(int timeout) throws LocationException {

      // the current fix, if there is one
      Location location = read();
      if(location == null)
         throw new LocationException("No location fix");
      return location;
   }

   /**
    * No argument checks here; JSR-179 throws NullPointerException for a null listener or
    * coordinates, and IllegalArgumentException for a radius not above zero.
    */
   public static synchronized void addProximityListener(ProximityListener listener,
         Coordinates coordinates, float proximityRadius) {

      // register the point
      Point point = new Point();
      point.listener = listener;
      point.coordinates = coordinates;
      point.radius = proximityRadius;
      points.addElement(point);

      // start monitoring
      if(timer == null) {
         fixed = read() != null;
         timer = new Timer();
         timer.schedule(new TimerTask() {
            public void run() { check(); } }, 1000, 1000);
      }
   }

   static synchronized void check() {

      Location location = read();

      // fix lost or back: tell each listener once
      if((location != null) != fixed) {
         fixed = !fixed;
         Vector told = new Vector();
         for(int i = 0; i < points.size(); i++) {
            ProximityListener listener = ((Point) points.elementAt(i)).listener;
            if(!told.contains(listener)) {
               told.addElement(listener);
               listener.monitoringStateChanged(fixed);
            }
         }
      }
      if(location == null)
         return;

      // a point entered after being left fires once and ends
      for(int i = points.size() - 1; i >= 0; i--) {
         Point point = (Point) points.elementAt(i);
         if(distance(point.coordinates, location.getQualifiedCoordinates()) > point.radius)
            point.left = true;
         else if(point.left) {
            points.removeElementAt(i);
            point.listener.proximityEvent(point.coordinates, location);
         }
      }

      // stop monitoring when no point is left
      if(points.isEmpty()) {
         timer.cancel();
         timer = null;
      }
   }

   // great-circle distance in metres on a sphere of 6,371 km
   private static double distance(Coordinates a, Coordinates b) {
      double lat1 = Math.toRadians(a.getLatitude());
      double lat2 = Math.toRadians(b.getLatitude());
      double dLat = (lat2 - lat1) / 2;
      double dLon = Math.toRadians(b.getLongitude() - a.getLongitude()) / 2;
      double h = Math.sin(dLat) * Math.sin(dLat)
         + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon) * Math.sin(dLon);
      return 2 * 6371000 * Math.asin(Math.sqrt(h));
   }

   // the position in the file, or null for no fix
   private static Location read() {
      try {
         BufferedReader in = new BufferedReader(
            new FileReader(System.getProperty("location.file", "location.txt")));
         try {
            StringTokenizer line = new StringTokenizer(in.readLine());
            return new Location(new QualifiedCoordinates(
               Double.parseDouble(line.nextToken()),
               Double.parseDouble(line.nextToken()),
               Float.parseFloat(line.nextToken())));
         } finally {
            in.close();
         }
      } catch (Exception e) {
         return null;
      }
   }
}
