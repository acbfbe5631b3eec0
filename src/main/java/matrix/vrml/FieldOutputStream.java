/*
 * Writes a Field as one type byte and then its value through DataOutputStream: one byte for a
 * bool, four big-endian bytes for each float, and writeUTF's two-byte length plus modified UTF-8
 * for a string. FieldInputStream reads the fields back in this same order.
 */
package matrix.vrml;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes VRML field values: the type code, then the value. */
public class FieldOutputStream extends DataOutputStream {

  public FieldOutputStream(OutputStream out) {
    super(out);
  }

  /**
   * The Field subclasses extend Field directly, so the order of these instanceof tests does not
   * change the result.
   */
  public void writeField(Field field) throws IOException {
    if (field instanceof SFBool) {
      writeByte(Field.SFBOOL);
      writeBoolean(((SFBool)field).value);
    }
    else if (field instanceof SFFloat) {
      writeByte(Field.SFFLOAT);
      writeFloat(((SFFloat)field).value);
    }
    else if (field instanceof SFString) {
      writeByte(Field.SFSTRING);
      writeUTF(((SFString)field).value);
    }
    else if (field instanceof SFVec3f) {
      SFVec3f v = (SFVec3f)field;
      writeByte(Field.SFVEC3F);
      writeFloat(v.x);
      writeFloat(v.y);
      writeFloat(v.z);
    }
    else if (field instanceof SFRotation) {
      // The axis goes first and the angle last, matching the read order in FieldInputStream.
      SFRotation r = (SFRotation)field;
      writeByte(Field.SFROTATION);
      writeFloat(r.x);
      writeFloat(r.y);
      writeFloat(r.z);
      writeFloat(r.angle);
    }
    else
      throw new IOException("Unknown field type " + field.getClass().getName());
  }

}
