/*
 * Drives real Chat windows through their AWT components against the server in
 * stubs/ChatServer.java, which runs as a separate java process on a free port. The helpers find
 * the run and login panels by child index, post action events as a peer would, and poll for
 * results. Server replies reach the GUI only later, from Backend's reader thread through the event
 * queue. The tests share one server, so each test needs distinct nicknames.
 */
package matrix.chat;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The chat as users run it: Chat windows under Xvfb against the stand-in server in stubs/. */
class ChatTest
{
 static int port;
 static Process server;
 List<Chat> chats=new ArrayList<Chat>();

 /**
  * Binding port 0 lets the system pick an unused port, which is released at once; nothing listens
  * there afterwards.
  */
 static int freePort() throws Exception
 { try(ServerSocket s=new ServerSocket(0)) { return(s.getLocalPort()); } }

 static Process startServer(int port) throws Exception
 {
  // stderr is merged into stdout, so the readLine below also returns if the server fails to start.
  Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","stubs/ChatServer.java",""+port)
    .redirectErrorStream(true).start();
  // the server prints a line once it listens
  new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
  return(p);
 }

 @BeforeAll
 static void start() throws Exception
 { port=freePort(); server=startServer(port); }

 @AfterAll
 static void stop()
 { server.destroy(); }

 /**
  * Destroy logs a connected Chat out; the cast assumes each Chat sits directly in a Frame.
  */
 @AfterEach
 void closeWindows()
 { for(Chat c : chats)
   { c.destroy(); ((Frame)c.getParent()).dispose(); } }

 /**
  * These paths assume Frontend is Chat's first child and holds the run panel before the login
  * panel.
  */
 static Frontend gui(Chat c) { return((Frontend)c.getComponent(0)); }
 static RunPanel run(Chat c) { return((RunPanel)gui(c).getComponent(0)); }
 static LoginPanel login(Chat c) { return((LoginPanel)gui(c).getComponent(1)); }
 static String text(Chat c) { return(run(c).Chatarea.getText()); }
 static List<String> users(Chat c) { return(Arrays.asList(run(c).UserList.getItems())); }

 /** an action event from a component, as its peer posts it */
 static void fire(Component target,Object arg) throws Exception
 { EventQueue.invokeAndWait(() -> target.postEvent(new Event(target,Event.ACTION_EVENT,arg))); }

 /**
  * Backend.connect waits for the server's first reply, so loginFailuresKeepLoginCard can read a
  * refused login's Status right after this returns.
  */
 static void connect(Chat c,String name) throws Exception
 { login(c).Username.setText(name); fire(login(c).Connect,"Connect"); }

 static void say(Chat c,String line) throws Exception
 { run(c).Chatinput.setText(line); fire(run(c).Chatinput,line); }

 /**
  * Polls up to 250 times at 20 ms, about five seconds. The empty invokeAndWait then runs any
  * already-queued Backend dispatches before the final check.
  */
 static void waitFor(BooleanSupplier condition) throws Exception
 { for(int i=0;i<250 && !condition.getAsBoolean();i++) Thread.sleep(20);
   EventQueue.invokeAndWait(() -> {});
   assertTrue(condition.getAsBoolean()); }

 Chat open(int port)
 { Chat c=new Chat("127.0.0.1",port); chats.add(c); return(c); }

 /**
  * Seeing its own name means the WHOIS that follows ROOM at login has been handled.
  */
 Chat user(String name) throws Exception
 { Chat c=open(port); connect(c,name); waitFor(() -> users(c).contains(name)); return(c); }

 @Test
 void startOpensLoginCardAndBareWordPrintsUsage() throws Exception
 {
  PrintStream err=System.err;
  ByteArrayOutputStream out=new ByteArrayOutputStream();
  System.setErr(new PrintStream(out));
  int frames=Frame.getFrames().length;
  // Restores System.err even if main throws.
  try { Chat.main(new String[]{"oops"}); } finally { System.setErr(err); }
  assertEquals("Usage: Chat [-host ahost] [-port aport]",out.toString().trim());
  // An unchanged frame count shows the bad argument opened no window.
  assertEquals(frames,Frame.getFrames().length);

  Chat c=open(port);
  assertTrue(login(c).isVisible());
  assertFalse(run(c).isVisible());
  // border 4, inner margin 1, no outer margin
  assertEquals(5,run(c).getInsets().left);
 }

 @Test
 void loginShowsRoomAndUsers() throws Exception
 {
  Chat c=user("ann");
  assertTrue(run(c).isVisible());
  // lobby is the server's room for a LOGIN that names none.
  assertTrue(text(c).startsWith("DeepMatrix : connected to 127.0.0.1\nDeepMatrix : changed to room lobby\n"));
 }

 @Test
 void loginFailuresKeepLoginCard() throws Exception
 {
  Chat c=open(port);
  fire(login(c).Connect,"Connect");
  assertEquals("Please enter a user name !",login(c).Status.getText());

  // Another Chat holds abe, so the server answers ERROR 409 and Backend throws that description as
  // the IOException message.
  user("abe");
  connect(c,"abe");
  assertEquals("Connecting failed : java.io.IOException: abe is already logged in",login(c).Status.getText());
  assertTrue(login(c).isVisible());

  // Nothing listens on a fresh free port, so the socket itself fails.
  Chat nobody=open(freePort());
  connect(nobody,"abe");
  assertTrue(login(nobody).Status.getText().startsWith("Connecting failed : java.net.ConnectException"));
  assertTrue(login(nobody).isVisible());
 }

 @Test
 void talkReachesTheRoomOnly() throws Exception
 {
  Chat alice=user("alice"), bob=user("bob"), carol=user("carol");
  // A leading slash asks for that room instead of sending text.
  say(carol,"/garden");
  waitFor(() -> text(carol).contains("changed to room garden"));
  say(alice,"hello all");
  waitFor(() -> text(bob).contains("alice : hello all"));
  say(bob,"hi");
  waitFor(() -> text(alice).contains("bob : hi"));
  // Splitting on the line and subtracting one counts its occurrences. Exactly one means the sender
  // shows its own line and the server does not echo it back.
  assertEquals(1,text(alice).split("alice : hello all").length-1);
  say(carol,"/lobby");
  waitFor(() -> text(carol).contains("changed to room lobby"));
  assertFalse(text(carol).contains("hello all"));
 }

 @Test
 void privateMessageReachesTheSelectedUserOnly() throws Exception
 {
  Chat pat=user("pat"), quinn=user("quinn"), ray=user("ray");
  // ray logged in last, so pat's list holds all three users before an index is taken.
  waitFor(() -> users(pat).contains("ray"));
  run(pat).UserList.select(users(pat).indexOf("quinn"));
  say(pat,"secret");
  say(pat,"public");
  waitFor(() -> text(ray).contains("pat : public"));
  // ray receiving "public" shows that only the first line went privately to quinn.
  waitFor(() -> text(quinn).contains("pat : secret\npat : public"));
  assertFalse(text(ray).contains("secret"));

  // The name exists only in the local list, so the server answers ERROR 404.
  run(pat).UserList.addItem("ghost");
  run(pat).UserList.select(users(pat).indexOf("ghost"));
  say(pat,"boo");
  waitFor(() -> text(pat).contains("Error : 404 no user ghost"));
 }

 @Test
 void changeRoomUpdatesBothUserLists() throws Exception
 {
  Chat sam=user("sam"), tom=user("tom");
  say(tom,"/garden");
  waitFor(() -> text(tom).contains("DeepMatrix : changed to room garden"));
  // The server sends a new WHOIS to the room tom left.
  waitFor(() -> !users(sam).contains("tom"));
  waitFor(() -> users(tom).contains("tom") && !users(tom).contains("sam"));
  // A slash alone asks for an empty room name, which the server refuses.
  say(tom,"/");
  waitFor(() -> text(tom).contains("Error : 400 empty room name"));
 }

 @Test
 void disconnectShowsLoginAndLoginWorksAgain() throws Exception
 {
  Chat uma=user("uma"), vic=user("vic");
  // The server answers LOGOUT and closes, and the reader thread's LOGOUT brings the login card
  // back.
  fire(run(vic).Disconnect,"Disconnect");
  waitFor(() -> login(vic).isVisible());
  assertEquals("Press CONNECT to login !",login(vic).Status.getText());
  waitFor(() -> !users(uma).contains("vic"));
  connect(vic,"vic");
  waitFor(() -> users(uma).contains("vic") && users(vic).contains("uma"));
 }

 @Test
 void serverStoppingLogsOutOnce() throws Exception
 {
  // An array, because the anonymous subclass cannot change a local int.
  int[] logouts={0};
  int ownPort=freePort();
  Process own=startServer(ownPort);
  Chat c=new Chat("127.0.0.1",ownPort)
  { public void handleLOGOUT() { logouts[0]++; super.handleLOGOUT(); } };
  chats.add(c);
  try
  { connect(c,"wes");
    waitFor(() -> users(c).contains("wes")); }
  finally
  { own.destroy(); }
  waitFor(() -> login(c).isVisible());
  // The pause and queue flush give a second LOGOUT time to show up before the count is checked.
  Thread.sleep(300);
  EventQueue.invokeAndWait(() -> {});
  assertEquals(1,logouts[0]);
  // not connected any more: a line is neither sent nor shown
  say(c,"late");
  assertFalse(text(c).contains("late"));
 }

 @Test
 void closingTheWindowLogsOut() throws Exception
 {
  Chat xia=user("xia");
  // stops after destroy(), before ChatFrame exits the JVM
  Chat yul=new Chat("127.0.0.1",port)
  { public void destroy() { super.destroy(); throw new IllegalStateException("exit"); } };
  connect(yul,"yul");
  waitFor(() -> users(xia).contains("yul"));
  Frame f=(Frame)yul.getParent();
  // what the input method framework adds once a text field has the focus
  f.addWindowListener(new WindowAdapter() {});
  // dispatchEvent runs the window listeners on this thread, so destroy's exception comes out of
  // this call.
  assertThrows(IllegalStateException.class,() -> f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING)));
  // yul was never added to chats, so its frame is disposed here.
  f.dispose();
  waitFor(() -> !users(xia).contains("yul"));
  // on the login card there is nothing to disconnect
  open(port).destroy();
 }

 @Test
 void appletLogsInToItsRoomParameter() throws Exception
 {
  URL base=new File(".").toURI().toURL();
  Chat c=new Chat();
  c.setStub(new AppletStub()
  { public boolean isActive() { return(true); }
    public URL getDocumentBase() { return(base); }
    public URL getCodeBase() { return(base); }
    public AppletContext getAppletContext() { return(null); }
    public void appletResize(int width,int height) { }
    // Background is not a hex colour; parameters with no case here return null.
    public String getParameter(String name)
    { return(name.equals("Port") ? ""+port : name.equals("Room") ? "garden" : name.equals("Background") ? "not hex" : null); } });
  ChatFrame f=new ChatFrame(c,"applet");
  f.setBackground(Color.orange);
  f.add(c);
  chats.add(c);
  c.init();
  f.pack();
  f.show();
  // getBackground falls back to the parent's colour, so orange shows Chat set no colour from the
  // bad parameter.
  assertEquals(Color.orange,c.getBackground());
  connect(c,"zoe");
  // garden comes from the Room parameter instead of the server's default room.
  waitFor(() -> text(c).contains("changed to room garden") && users(c).contains("zoe"));
 }
}
