package matrix.chat;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.WindowEvent;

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

 // A text field with the focus gets the frame a window listener from the input method framework,
 // and from then on AWT hands this frame no 1.0 events, so closing is passed on here.
 protected void processWindowEvent(WindowEvent e)
 {
  if(e.getID() == WindowEvent.WINDOW_CLOSING)
   handleEvent(new Event(this,Event.WINDOW_DESTROY,null));
  super.processWindowEvent(e);
 }

 public ChatFrame(Applet parent,String title)
 { super(title);
   this.parent=parent; }

}
