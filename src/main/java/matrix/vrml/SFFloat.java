/*
 * Holds one VRML float. Java's float text makes 2 print as 2.0.
 */
package matrix.vrml;

/** VRML SFFloat: one float */
public class SFFloat extends Field {

  public float value;

  public SFFloat(float value) {
    this.value = value;
  }

  public String toString() {
    return "" + value;
  }

}
