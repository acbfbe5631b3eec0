package matrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Base class of the messages sent over the matrix network.
  * Each kind has its own type number and reads and writes its own data.
  */
public abstract class Message {

  /** the message type number */
  public abstract int getType();

  /** Read the message data from the inputstream */
  public abstract void read(InputStream in) throws IOException;

  /** Write the message data to the outputstream */
  public abstract void write(OutputStream out) throws IOException;

}
