/*
 * Holds three floats, printed space-separated: (1, 2.25f, -3) gives "1.0 2.25 -3.0".
 */
package matrix.vrml;

/** VRML SFVec3f: a three-dimensional vector */
public class SFVec3f extends Field {

  public float x, y, z;

  public SFVec3f(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public String toString() {
    return x + " " + y + " " + z;
  }

}
