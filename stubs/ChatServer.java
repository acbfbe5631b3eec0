/*
 * STAND-IN for the chat network's server, which can't be had: a small working server for the
 * protocol of matrix.deck.Backend (see there), for trying and testing the client. Not the real
 * server. It keeps users and rooms, relays messages and sends user lists; it sends no OBJADD or
 * OBJDEL. It listens on loopback only.
 *
 * Start: java stubs/ChatServer.java [port]      (port 6666 when none is given)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class ChatServer
{
 /** the room of a LOGIN that names none */
 static final String DEFAULT_ROOM="lobby";

 /** the users logged in; also the lock for all their state */
 static Vector<Client> clients=new Vector<Client>();

 public static void main(String[] args) throws IOException
 {
  int port=args.length>0 ? Integer.parseInt(args[0]) : 6666;
  ServerSocket server=new ServerSocket(port,50,InetAddress.getLoopbackAddress());
  System.out.println("ChatServer listening on port "+port);
  while(true)
    new Thread(new Client(server.accept())).start();
 }

 static Client find(String nick)
 {
  for(Client c : clients)
    if(c.nick.equals(nick))
      return(c);
  return(null);
 }

 /** sends the room's user list to everyone in it */
 static void whois(String room)
 {
  String list="WHOIS";
  for(Client c : clients)
    if(c.room.equals(room))
      list+="\t"+c.nick;
  for(Client c : clients)
    if(c.room.equals(room))
      c.send(list);
 }

 static class Client implements Runnable
 {
  Socket socket;
  Writer out;
  String login, nick, room;

  Client(Socket socket)
  { this.socket=socket; }

  void send(String line)
  {
   try
   { out.write(line+"\n");
     out.flush(); }
   catch(IOException e)
   { } // its own thread sees the broken connection and logs it out
  }

  public void run()
  {
   try
   { BufferedReader in=new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF-8"));
     out=new OutputStreamWriter(socket.getOutputStream(),"UTF-8");
     String line;
     while((line=in.readLine())!=null && handle(line.split("\t",line.startsWith("MSG") ? 3 : -1)))
       ;
   }
   catch(IOException e)
   { }
   synchronized(clients)
   { if(clients.remove(this))
       whois(room); }
   try
   { socket.close(); }
   catch(IOException e)
   { }
  }

  /** handles one message; false ends the connection */
  boolean handle(String[] f)
  {
   synchronized(clients)
   {
    if(nick==null)
    {
     if(!f[0].equals("LOGIN") || f.length<3)
     { send("ERROR\t400\tLOGIN expected");
       return(false); }
     for(Client c : clients)
       if(c.login.equals(f[1]) || c.nick.equals(f[2]))
       { send("ERROR\t409\t"+f[2]+" is already logged in");
         return(false); }
     login=f[1];
     nick=f[2];
     clients.add(this);
     enter(f.length>3 && !f[3].equals("") ? f[3] : DEFAULT_ROOM);
    }
    else
    if(f[0].equals("MSG") && f.length==3)
    {
     if(f[1].equals(""))
     { for(Client c : clients)
         if(c!=this && c.room.equals(room))
           c.send("MSG\t"+nick+"\t"+f[2]); }
     else
     { Client to=find(f[1]);
       if(to==null)
         send("ERROR\t404\tno user "+f[1]);
       else
         to.send("MSG\t"+nick+"\t"+f[2]); }
    }
    else
    if(f[0].equals("ROOM") && f.length==2)
    {
     if(f[1].equals(""))
       send("ERROR\t400\tempty room name");
     else
     { String old=room;
       enter(f[1]);
       if(!old.equals(room))
         whois(old); }
    }
    else
    if(f[0].equals("LOGOUT"))
    { send("LOGOUT");
      return(false); }
    else
      send("ERROR\t400\tunknown message "+f[0]);
    return(true);
   }
  }

  void enter(String name)
  {
   room=name;
   int count=0;
   for(Client c : clients)
     if(c.room.equals(room))
       count++;
   send("ROOM\t"+room+"\t"+count+" users");
   whois(room);
  }
 }
}
