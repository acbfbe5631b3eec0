package matrix.chat;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;

public class ChatFrame extends Frame
{
 private Applet parent=null;

 public boolean handleEvent(Event e)
 {
  // Closing the window destroys the applet, which disconnects, then exits the JVM.
  if( e.id == Event.WINDOW_DESTROY)
  {
   parent.destroy();
   dispose();
   System.exit(0);
   return(true);
  }
  return(false);
 }

 public ChatFrame(Applet parent,String title)
 { super(title);
   this.parent=parent; }

}
