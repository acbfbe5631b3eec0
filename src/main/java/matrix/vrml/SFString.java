package matrix.vrml;

/** VRML SFString: a string in double quotes */
public class SFString extends Field {

  public String value;

  public SFString(String value) {
    this.value = value;
  }

  /** backslash and double quote are escaped with a backslash */
  public String toString() {
    return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

}
