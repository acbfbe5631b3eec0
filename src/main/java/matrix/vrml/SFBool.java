package matrix.vrml;

/** VRML SFBool: TRUE or FALSE */
public class SFBool extends Field {

  public boolean value;

  public SFBool(boolean value) {
    this.value = value;
  }

  public String toString() {
    return value ? "TRUE" : "FALSE";
  }

}
