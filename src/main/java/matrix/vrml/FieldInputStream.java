/*
 * Reads back what FieldOutputStream writes: an unsigned type byte picks the Field class, then the
 * matching DataInputStream reads fill it in the same order.
 */
package matrix.vrml;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the VRML field values that FieldOutputStream writes. */
public class FieldInputStream extends DataInputStream {

  public FieldInputStream(InputStream in) {
    super(in);
  }

  public Field readField() throws IOException {
    int type = readUnsignedByte();
    switch (type) {
      case Field.SFBOOL:	return new SFBool(readBoolean());
      case Field.SFFLOAT:	return new SFFloat(readFloat());
      case Field.SFSTRING:	return new SFString(readUTF());
      case Field.SFVEC3F:	return new SFVec3f(readFloat(), readFloat(), readFloat());
      case Field.SFROTATION:	return new SFRotation(readFloat(), readFloat(), readFloat(), readFloat());
    }
    // Reached for a type byte that no case covers, such as 0 or 99.
    throw new IOException("Unknown field type " + type);
  }

}
