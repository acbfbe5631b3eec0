package matrix.deck;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * The client side of the chat network. Text over TCP, one message a line, the keyword first and
 * the fields after it, each behind a tab.
 * Client to server: LOGIN login nick [room], MSG user text (user empty: the whole room),
 * ROOM room, LOGOUT.
 * Server to client: ROOM name description, MSG sender text, WHOIS user..., ERROR code description,
 * LOGOUT, OBJADD name data, OBJDEL name.
 * A thread of its own reads the server's messages and hands each to the
 * <code>NetworkListener</code> method of its name, later on the AWT event thread.
 * @see matrix.deck.NetworkListener
 */
public class Backend implements Runnable
{
 private NetworkListener listener;
 private Socket socket=null;
 private BufferedReader in;
 private Writer out;
 private volatile boolean connected=false;

 public Backend(NetworkListener listener) throws IOException
 { this.listener=listener; }

 /**
  * Logs in. room null: the server's default room.
  * A refused login throws an IOException with the server's reason.
  */
 public void connect(String host,int port,String login,String nick,String room) throws IOException
 {
  socket=new Socket(host,port);
  in=new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
  out=new OutputStreamWriter(socket.getOutputStream(),"UTF-8");
  connected=true;
  String answer;
  try
  { send("LOGIN\t"+login+"\t"+nick+(room==null ? "" : "\t"+room));
    answer=in.readLine(); }
  catch(IOException e)
  { close();
    throw e; }
  // A refused login is answered with ERROR, and the server closes.
  if(answer==null || answer.startsWith("ERROR"))
  { close();
    throw new IOException(answer==null ? "connection closed by server" : split(answer)[2]);
  }
  dispatch(answer);
  new Thread(this,"Backend").start();
 }

 public boolean isConnected()
 { return(connected); }

 /** user null: to everyone in the room, else to that user only */
 public void sendChatMessage(String user,String message) throws IOException
 { send("MSG\t"+(user==null ? "" : user)+"\t"+message); }

 public void switchRoom(String room) throws IOException
 { send("ROOM\t"+room); }

 /** Asks the server to log out. It answers LOGOUT, which ends the connection. */
 public void disconnect()
 {
  if(connected)
  try
  { send("LOGOUT"); }
  catch(IOException e)
  { close(); }
 }

 public void close()
 {
  connected=false;
  if(socket!=null)
  try
  { socket.close(); }
  catch(IOException e)
  { }
 }

 /** reads until LOGOUT or the end of the connection, then hands on LOGOUT once */
 public void run()
 {
  try
  { String line;
    while((line=in.readLine())!=null && !line.equals("LOGOUT"))
      dispatch(line);
  }
  catch(IOException e)
  { }
  close();
  dispatch("LOGOUT");
 }

 private synchronized void send(String line) throws IOException
 {
  if(!connected)
    throw new IOException("not connected");
  out.write(line+"\n");
  out.flush();
 }

 // The text of MSG, ERROR and OBJADD may hold tabs; WHOIS has a field for every user.
 private static String[] split(String line)
 { return(line.split("\t",line.startsWith("WHOIS") ? -1 : 3)); }

 private void dispatch(String line)
 {
  final String[] f=split(line);
  EventQueue.invokeLater(new Runnable()
  { public void run()
    {
     if(f[0].equals("ROOM"))
       listener.handleROOM(f[1],f[2]);
     else
     if(f[0].equals("MSG"))
       listener.handleMSG(f[1],f[2]);
     else
     if(f[0].equals("WHOIS"))
     { String[] users=new String[f.length-1];
       System.arraycopy(f,1,users,0,users.length);
       listener.handleWHOIS(users); }
     else
     if(f[0].equals("ERROR"))
       listener.handleERROR(f[1],f[2]);
     else
     if(f[0].equals("LOGOUT"))
       listener.handleLOGOUT();
     else
     if(f[0].equals("OBJADD"))
       listener.handleOBJADD(f[1],f[2]);
     else
     if(f[0].equals("OBJDEL"))
       listener.handleOBJDEL(f[1]);
    }
  });
 }
}
