/*
 * Example: runs matrix.chat.Chat as an applet, doing the part that a web page does. The arguments
 * are the page's parameters as name=value (Port, Room, Background, Foreground). The code base is
 * a file: URL, as for a page loaded from a file, so Chat logs in to 127.0.0.1.
 *
 * Run: java -cp target/classes examples/AppletPage.java Port=6666 Room=garden Background=C0E0FF Foreground=000080
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import matrix.chat.Chat;
import matrix.chat.ChatFrame;

@SuppressWarnings("removal")
public class AppletPage implements AppletStub
{
 private Hashtable<String,String> parameters=new Hashtable<String,String>();
 private URL base;

 public static void main(String[] args) throws MalformedURLException
 {
  AppletPage page=new AppletPage();
  for(int i=0;i<args.length;i++)
  { int equals=args[i].indexOf('=');
    page.parameters.put(args[i].substring(0,equals),args[i].substring(equals+1)); }
  page.base=new File(".").toURI().toURL();

  Chat chat=new Chat();
  chat.setStub(page);
  // closing the frame destroys the applet and exits
  ChatFrame frame=new ChatFrame(chat,"DeepMatrix Chat V1.0");
  frame.add(chat);
  chat.init();
  frame.pack();
  frame.show();
  chat.start();
 }

 public boolean isActive()
 { return(true); }

 public URL getDocumentBase()
 { return(base); }

 public URL getCodeBase()
 { return(base); }

 public String getParameter(String name)
 { return(parameters.get(name)); }

 public AppletContext getAppletContext()
 { return(null); }

 public void appletResize(int width,int height)
 { }
}
