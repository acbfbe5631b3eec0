/*
 * Runs the chat either inside a web page or as a standalone window. The (host, port) constructor
 * sets application mode, puts the applet in a ChatFrame and calls init itself; in a page the
 * browser calls init, which then reads port, room and colours from the page's parameters. init
 * creates the Backend with this object as its listener and fills the applet with a Frontend.
 * Frontend passes each user action to action() as an event whose target is gui and whose arg is
 * "Connect", "Disconnect" or "Chat", and action() drives the Backend. The Backend's handle
 * callbacks write their results back into the Frontend.
 */
package matrix.chat;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.io.IOException;

import matrix.deck.Backend;
import matrix.deck.NetworkListener;

/**
 * This class is the main class of the Matrix chat
 * inherits the <code>java.applet.Applet</code>
 * it creates on Thin FrontEnd for display and can start as
 * application and incarnates a <code>Backend</code>
 * @see java.applet.Applet
 * @see matrix.chat.Frontend
 * @see matrix.deck.Backend
 * @see matrix.deck.NetworkListener
 */



public class Chat extends Applet implements NetworkListener
{
 private Frontend gui;
 private String name;
 private String hostname=null;
 private String startRoom;
 private Backend network;
 /**
  * Defaults to 6666. The applet's Port parameter or the -port option replaces it before connect
  * uses it.
  */
 private int port=6666;
 /**
  * Set to true only by the (host, port) constructor. It decides whether init reads applet
  * parameters and whether action takes the host from the code base.
  */
 private boolean application=false;

  public void init()
  {
	// A failure is only printed, and init goes on to build the GUI.
	try
  	{ network = new Backend(this); }
        catch(IOException e)
        { System.err.println("PANIC : "+"can't start Network Backend "+e); }

    if(! application)
    {
	 String sport = getParameter("Port");
	 if(sport != null)
	 {
		// The Port parameter is read as a decimal number.
		port = Integer.parseInt(sport);
	 }


	 // Stays null when the page has no Room parameter, and is always null in application mode; it
	 // is passed to connect as it is.
	 startRoom=getParameter("Room");

	 String background;
	 background = getParameter("Background");
	 if(background != null)
	 {
	   // The colour is read as hexadecimal RGB: "C0C0C0" gives 0xC0C0C0, which is (192,192,192). A
	   // value that cannot be parsed leaves the background unchanged.
	   try
  	   { setBackground(new Color(Integer.valueOf(background,16).intValue())); }
           catch (NumberFormatException e)
           { }
	 }
	 else
	   setBackground(new Color(192,192,192));

	 String foreground;
	 foreground = getParameter("Foreground");
	 if(foreground != null)
	 {
	    try
  	    { setForeground(new Color(Integer.valueOf(foreground,16).intValue())); }
            catch (NumberFormatException e)
	    { System.err.println("foregroundformat "+e); }
	 }
	 else
	   setForeground(Color.black);
    }
    else
    {
       // Application mode has no parameters, so it uses the same grey and black that an applet
       // gets by default.
       setBackground(new Color(192,192,192));
       setForeground(Color.black);
    }

  // A 1x1 grid makes the Frontend fill the whole applet.
  setLayout(new GridLayout(1, 1, 0, 0));
  gui=new Frontend(this);
  add(gui);
  validate();
  }

 /**
  * ChatFrame also calls this when its window is closed. The Backend is disconnected before it is
  * closed.
  */
 public void destroy()
 {
   network.disconnect();
   network.close();
 }

 public boolean action(Event e, Object arg)
 {
  // Only events that Frontend has retargeted carry gui as their target, so arg is one of its three
  // command strings.
  if(e.target==gui)
  {
   String param=(String)e.arg;
   if(param.equals("Connect"))
   {
    name=gui.getLoginName();
    if(name.equals(""))
    { gui.setStatus("Please enter a user name !");
      return(true);
    }

    // In application mode, hostname already holds the host from the command line.
    if(!application)
       hostname=getCodeBase().getHost();

    // An empty host name falls back to the loopback address.
    if(hostname.equals(""))
      hostname="127.0.0.1";

    gui.setStatus("Trying to connect to "+hostname);
    // If the connection fails, the error goes to the status line and the login card is shown
    // again.
    try
    { network.connect(hostname,port,name,name,startRoom); }
    catch(IOException ioe)
    { gui.setStatus("Connecting failed : "+ioe);
      gui.showLogin();
      return(true);
    }
    // showRun clears the chat area, so the greeting must be displayed after the switch.
    gui.showRun();
    gui.display("DeepMatrix","connected to "+hostname);
    return(true);
   }
   else
   if(param.equals("Disconnect"))
   {
     network.disconnect();
     gui.display("DeepMatrix","disconnected from "+hostname);
     return(true);
   }
   else
   if(param.equals("Chat"))
   {
    if(network.isConnected())
    {
     // getChatInput also empties the input field.
     String message=gui.getChatInput();

     // a leading slash switches to the named room
     if(message.startsWith("/"))
     try
     { network.switchRoom(message.substring(1)); }
     catch (IOException ioe)
     { System.err.println("IOEx in action : "+ioe); }
     else
     {
     // The user selected in the list goes with the message, or null if none is selected. getUser
     // also clears the selection, so a selection applies to one message only.
     try
     { network.sendChatMessage(gui.getUser(),message); }
     catch (IOException ioe)
     { System.err.println("IOEx in action : "+ioe); }
     // The sender's own line is shown locally at once and does not wait for the network.
     gui.display(name,message);
     }
     }
    // A Chat action while not connected is consumed and does nothing.
    return(true);
   }
  }
  return(super.action(e,arg));
 }

 /**
  * implements the <code>NetworkListener</code>
  * Will show the LoginPanel
  * @see matrix.deck.NetworkListener
  */
 public void handleLOGOUT()
 {
   // Returns to the login card with an empty user name field.
   gui.showLogin();
   gui.setStatus("Press CONNECT to login !");
 }

 /**
  * implements the <code>NetworkListener</code>
  * @see matrix.deck.NetworkListener
  */
 public void handleOBJADD(String _objectName, String _objectData)
 {
 }

 /**
  * implements the <code>NetworkListener</code>
  * @see matrix.deck.NetworkListener
  */
 public void handleOBJDEL(String _objectName)
 {
 }

 /**
  * implements the <code>NetworkListener</code>
  * @see matrix.deck.NetworkListener
  */
 public void handleROOM(String _name, String _description)
 {
  gui.display("DeepMatrix","changed to room "+_name);
 }

 /**
  * implements the <code>NetworkListener</code>
  * @see matrix.deck.NetworkListener
  */
 public void handleMSG(String sender, String msg)
 {
  gui.display(sender,msg);
 }

 /**
  * implements the <code>NetworkListener</code>
  * @see matrix.deck.NetworkListener
  */
 public void handleWHOIS(String[] _whois)
 { gui.setUsers(_whois); }

 /**
  * implements the <code>NetworkListener</code>
  * @see matrix.deck.NetworkListener
  */
 public void handleERROR(String _code, String _description)
 {
  gui.display("Error",_code+" "+_description);
 }



/**
 * Reads "-host name" and "-port number" pairs. An argument without a leading dash prints the usage
 * text and exits; an unknown flag is skipped. For example, "-port abc" prints an error and keeps
 * 6666.
 */
public static void main (String args [])
{
 String host="127.0.0.1";
 int port=6666;

 int count=0;
 while(count<args.length)
 {
   if(! args[count].startsWith("-"))
   {
	System.err.println("Usage: Chat [-host ahost] [-port aport]");
	return;
   }
   String arg=args[count++];
   if(arg.equals("-host"))
   { if(count<args.length)
       host=args[count++];
     else
       System.err.println("-host requires a hostname"); }
   else
   if(arg.equals("-port"))
   { if(count<args.length)
       try{ port=Integer.parseInt(args[count++]); }
       catch(Exception e)
       { System.err.println("-port requires numeric argument"); port=6666; }
     else
       System.err.println("-port requires a portnumber"); }
 }
 // The constructor opens the window; main keeps no reference to it.
 new Chat(host,port);
}

  /**
   * main constructor of Application
   * will create a ChatFrame and call init() of Applet
   */
  public Chat(String host,int port)
  { this.port=port;
    // Setting hostname here means action never consults a code base in application mode.
    hostname=host;
    application=true;
    // application must be true before init runs, so that init takes the branch that needs no
    // applet parameters from a page.
    ChatFrame f=new ChatFrame(this,"DeepMatrix Chat V1.0");
    f.add(this);
    init();
    // pack runs after init, so the frame is sized to the Frontend that init has added.
    f.pack();
    f.show();
  }

  /** this for applets */
  public Chat()
  {
  }



}
