/*
 * Holds the two screens of the chat, a RunPanel and a LoginPanel, in a CardLayout and starts on
 * the login screen. The run panel is added first and the login panel last, so cards.first shows
 * the chat and cards.last shows the login. action() gives clicks on Connect and Disconnect, and
 * Enter in the chat input, this panel as their target and a command string as their arg. It
 * returns false so that the event goes on up to the container. The other methods read from and
 * write to the child panels' fields for the container.
 */
package matrix.chat;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.util.StringTokenizer;

public class Frontend extends Panel
{
  private LoginPanel login;
  private RunPanel run;
  private CardLayout cards;
  private Container parent;

 public void showLogin()
 {
  login.Username.setText("");
  cards.last(this);
 }

 public void showRun()
 {
  run.Chatinput.setText("");
  run.Chatarea.setText("");
  // Removes every item by deleting the range from 0 to count-1.
  run.UserList.delItems(0,run.UserList.countItems()-1);
  cards.first(this);
 }

 public String getLoginName()
 { return(login.Username.getText()); }

 public void setUsers(String[] list)
 { run.UserList.delItems(0,run.UserList.countItems()-1);
   for(int i=0;i<list.length;i++)
   { run.UserList.addItem(list[i]); }
 }

 public String getUser()
 { String user=run.UserList.getSelectedItem();
   run.UserList.deselect(run.UserList.getSelectedIndex());
   return(user);
 }

 public String getChatInput()
 { String message=run.Chatinput.getText();
  run.Chatinput.setText("");
  return(message);
 }


 public boolean action(Event e, Object arg)
 {
   // Returning false lets the rewritten event reach the parent's action(), which checks for this
   // panel as the target.
   if(e.target == login.Connect)
   {
    e.target = this;
    e.arg = "Connect";
    return(false);
   }
   else
   if(e.target == run.Chatinput)
   {
    e.target = this;
    e.arg = "Chat";
    return(false);
   }
   else
   if(e.target == run.Disconnect)
   {
    e.target = this;
    e.arg = "Disconnect";
    return(false);
   }

   return(super.action(e,arg));
 }

 public void display(String user,String message)
 {
  FontMetrics fm=run.Chatarea.getFontMetrics(run.Chatarea.getFont());

  String line=user+" :";
  String firstline=line;
  StringTokenizer st=new StringTokenizer(message," ");
  // wrap words so each line fits into the text area
  while(st.hasMoreTokens())
  { String word=st.nextToken();
    // Word wrap leaves a 20-pixel margin. When the line plus the next word would be wider than the
    // area width minus 20, the line is flushed first.
    if(fm.stringWidth(line+" "+word)>run.Chatarea.size().width-20)
    { run.Chatarea.appendText(line+"\n");
      // Continuation lines are indented by five spaces so they stand apart from the "user :"
      // prefix.
      line="     ";
    }
    line+=" "+word;
  }
  run.Chatarea.appendText(line+"\n");

 // keep the text area from growing without bound
 if(run.Chatarea.getText().length()>31000)
   run.Chatarea.replaceText("",0,10000);
 }

 public void setStatus(String text)
 {
  login.Status.setText(text);
 }

 public Frontend(Container p)
 {
   parent=p;
   // Colours are copied from the container, and the child panels then copy them from this panel.
   setBackground(parent.getBackground());
   setForeground(parent.getForeground());

   cards=new CardLayout();

   run=new RunPanel(this);
   add(run);

   login = new LoginPanel(this);
   add(login);

   setLayout(cards);
   cards.last(this);
  }

}
