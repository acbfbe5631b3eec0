package matrix.vrml;

/** VRML SFRotation: an axis and an angle in radians */
public class SFRotation extends Field {

  public float x, y, z, angle;

  public SFRotation(float x, float y, float z, float angle) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.angle = angle;
  }

  public String toString() {
    return x + " " + y + " " + z + " " + angle;
  }

}
