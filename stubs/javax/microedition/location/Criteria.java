// Stand-in for the phone's location device (JSR-179): wishes for a provider,
// which this device, having only one, leaves aside
package javax.microedition.location;

public class Criteria {
}
