// Stand-in for the phone's location device (JSR-179): told when the phone
// comes near a registered point, and when monitoring stops or starts again
package javax.microedition.location;

public interface ProximityListener {

   void proximityEvent(Coordinates coordinates, Location location);

   void monitoringStateChanged(boolean isMonitoringActive);
}
