// Stand-in for the phone's location device (JSR-179): one fix
package javax.microedition.location;

public class Location {

   // coordinates of the fix
   private QualifiedCoordinates coordinates;

   Location(QualifiedCoordinates coordinates) {
      this.coordinates = coordinates;
   }

   public QualifiedCoordinates getQualifiedCoordinates() {
      return coordinates;
   }
}
