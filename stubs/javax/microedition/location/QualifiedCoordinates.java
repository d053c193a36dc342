// Stand-in for the phone's location device (JSR-179): the coordinates of a fix
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {

   /**
    * Takes no accuracies, unlike JSR-179's constructor, which also takes horizontal and vertical
    * accuracy.
    */
   QualifiedCoordinates(double latitude, double longitude, float altitude) {
      super(latitude, longitude, altitude);
   }
}
