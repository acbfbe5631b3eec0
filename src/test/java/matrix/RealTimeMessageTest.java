/*
 * Checks RealTimeMessage's byte form. Each field type is written and read back, and must keep its
 * tag, echo flag, class and VRML text. A missing tag or missing data must fail before any byte is
 * written. Every truncated copy, and an unknown type code, must make the reading constructor
 * throw.
 */
package matrix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import matrix.vrml.Field;
import matrix.vrml.SFBool;
import matrix.vrml.SFFloat;
import matrix.vrml.SFRotation;
import matrix.vrml.SFString;
import matrix.vrml.SFVec3f;

class RealTimeMessageTest
{
 static byte[] write(RealTimeMessage m) throws IOException
 { ByteArrayOutputStream out=new ByteArrayOutputStream(); m.write(out); return(out.toByteArray()); }

 @Test
 void everyFieldTypeComesBackEqual() throws IOException
 {
  // The string holds a quote, a backslash and a non-ASCII letter, so it exercises both SFString's
  // escaping and the UTF encoding.
  Field[] fields={ new SFBool(false), new SFFloat(-2.5f), new SFString("say \"hi\" \\ \u00e9"),
                   new SFVec3f(1, 2.25f, -3), new SFRotation(0, 1, 0, 1.5708f) };
  for(Field f : fields)
  { RealTimeMessage m=new RealTimeMessage(new ByteArrayInputStream(write(new RealTimeMessage("avatar.1", f, false))));
    assertEquals("avatar.1", m.tag);
    assertFalse(m.echo);
    assertSame(f.getClass(), m.data.getClass());
    assertEquals(f.toString(), m.data.toString()); }
  // toString joins the tag, the echo flag and the data's VRML text with spaces.
  assertEquals("t true \"say \\\"hi\\\" \\\\ \u00e9\"", new RealTimeMessage("t", fields[2], true).toString());
  assertEquals("TRUE 1.0 2.25 -3.0", new SFBool(true)+" "+fields[3]);
 }

 @Test
 void writeWithoutDataOrTagWritesNothing()
 {
  ByteArrayOutputStream out=new ByteArrayOutputStream();
  assertThrows(IOException.class, () -> new RealTimeMessage("t", null, true).write(out));
  assertThrows(IOException.class, () -> new RealTimeMessage(null, new SFBool(true), true).write(out));
  // An empty buffer shows that both refusals came before any output.
  assertEquals(0, out.size());
 }

 @Test
 void shortOrMalformedInputThrows() throws IOException
 {
  byte[] whole=write(new RealTimeMessage("t", new SFVec3f(1, 2, 3), true));
  // Each cut point is tried, from an empty stream up to one byte short.
  for(int length=0;length<whole.length;length++)
  { byte[] part=Arrays.copyOf(whole, length);
    assertThrows(IOException.class, () -> new RealTimeMessage(new ByteArrayInputStream(part))); }
  byte[] unknown=whole.clone();
  unknown[4]=99;   // the type code after tag length, "t" and the echo flag
  assertThrows(IOException.class, () -> new RealTimeMessage(new ByteArrayInputStream(unknown)));
 }
}
