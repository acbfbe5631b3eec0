package matrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import matrix.vrml.Field;
import matrix.vrml.FieldInputStream;
import matrix.vrml.FieldOutputStream;

/** Messageformat for real-time events.
  * Carries a tag, an echo flag and a field value.
  */
public class RealTimeMessage extends Message {


  // MESSAGETYPENUMBER
  public static final int TYPE				= 2;

  /** tag is an arbitrary string used to identify the object in the
   * matrix.
   */
  public String tag 			= null;

  /** the field value carried by the message
   */
  public Field data			= null;

  /** echo flag, transmitted along with the message */
  public boolean echo	= true;


  public int getType() {
    return TYPE;
  }

  /** Read the message data from the inputstream
    * @param in InputStream
    */
  public synchronized void read(InputStream in) throws IOException {

    // Fields are read in the order write() sends them: tag, echo flag, then the field value. Both
    // methods must change together, or messages are misread.
    FieldInputStream din =  new FieldInputStream(in);

    tag =					din.readUTF();
    echo =					din.readBoolean();
    data = 					din.readField();
  }

  /** Write the message data to the outputstream
    * @param out OutputStream
    */
  public synchronized void write(OutputStream out) throws IOException {
    // Both checks run before anything is written, so a rejected message puts no bytes on the
    // stream.
    if (data == null)		throw new IOException("No data in RTMessage");
    if (tag == null)		throw new IOException("No tag in RTMessage");

    FieldOutputStream dout =  new FieldOutputStream(out);

    dout.writeUTF(tag);
    dout.writeBoolean(echo);
    dout.writeField(data);

  }


  public String toString() {
    return tag + " "+echo+" " + data;
  }


  public RealTimeMessage() {

  }


  /** make new one */
  public RealTimeMessage(String tag, Field data, boolean echo) {
    this.tag = 	tag;
    this.data = data;
    this.echo = echo;
  }

  /** make new one from inputstream */
  public RealTimeMessage(InputStream in) throws IOException {
    // All three fields come from the stream. Short or malformed input ends in an IOException.
    read(in);
  }

}
