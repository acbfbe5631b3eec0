package matrix.vrml;

/** A VRML field value. toString gives the value in VRML syntax.
  * FieldOutputStream writes one of these type codes before the value.
  */
public abstract class Field {

  public static final int SFBOOL			= 1;
  public static final int SFFLOAT			= 2;
  public static final int SFSTRING			= 3;
  public static final int SFVEC3F			= 4;
  public static final int SFROTATION			= 5;

}
