/*
 * Builds the chat screen on a 15-column GridBagLayout. The chat area spans columns 0-9 and rows
 * 0-10, with the input field under it in row 11. The user list spans columns 10-14 over the same
 * rows, with the Disconnect button under it. Frontend uses these protected fields directly, to add
 * text to the area, read the input and fill and read the list.
 */
package matrix.chat;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;

import matrix.deck.BorderPanel;

public class RunPanel extends BorderPanel
{
protected TextArea Chatarea=null;
protected TextField Chatinput=null;
protected List UserList=null;
protected Button Disconnect=null;
protected GridBagLayout mainLayout;

private Container parent;

/**
 * Same helper as in LoginPanel: it copies the arguments into a new GridBagConstraints, with the
 * int weights widened to double.
 */
public GridBagConstraints makeGridCons(int xpos, int ypos,
			int width, int height,
			int xweight, int yweight,
			int fill, int anchor,
			int insettop, int insetleft,int insetbottom, int insetright,
			int ipadx, int ipady)
  {
   GridBagConstraints Cons=new GridBagConstraints();
   Cons.weightx=xweight;
   Cons.weighty=yweight;
   Cons.gridx=xpos;
   Cons.gridy=ypos;
   Cons.gridwidth=width;
   Cons.gridheight=height;
   Cons.fill=fill;
   Cons.anchor=anchor;
   Cons.insets=new Insets(insettop, insetleft, insetbottom, insetright);
   Cons.ipadx=ipadx;
   Cons.ipady=ipady;
   return(Cons);
  }



  public RunPanel(Container p)
  {

   super(4);

   parent=p;
   Color bg=parent.getBackground();
   setBackground(bg);
   Color fg=parent.getForeground();
   setForeground(fg);

   setOuterMargin(0);
   setInnerMargin(1);

   mainLayout=new GridBagLayout();
   setLayout(mainLayout);

   // The area is read-only and at least 20 columns wide; zero rows leaves its height to the
   // layout.
   Chatarea=new TextArea("",0,20);

   // positions: x, y, width, height, weightx, weighty, fill, anchor,
   //            inset(top, left, bottom, right),
   mainLayout.setConstraints(Chatarea,
			makeGridCons(0,0,10,11,100,100,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0,0,1,1,0,0));
   Chatarea.setForeground(fg);
   Chatarea.setBackground(bg);

   add(Chatarea);

   // Text reaches the area only through Frontend.display.
   Chatarea.setEditable(false);

   // Pressing Enter in this field raises the action that Frontend turns into "Chat".
   Chatinput=new TextField("",20);
   // positions: x, y, width, height, weightx, weighty, fill, anchor,
   //            inset(top, left, bottom, right),
   mainLayout.setConstraints(Chatinput,
			makeGridCons(0,11,10,1,0,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1,0,1,1,0,0));
   Chatinput.setForeground(fg);
   Chatinput.setBackground(bg);
   add(Chatinput);

   // Five visible rows and single selection. setUsers fills the list, and getUser reads and clears
   // the one selected name.
   UserList=new List(5,false);
   mainLayout.setConstraints(UserList,
			makeGridCons(10,0,5,11,20,100,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0,1,1,0,0,0));
   UserList.setForeground(fg);
   UserList.setBackground(bg);
   add(UserList);

   Disconnect=new Button("Disconnect");
   // Disconnect lies in column 10 of row 11, in line with the input field, and fills the list's
   // width.
   mainLayout.setConstraints(Disconnect,
			makeGridCons(10,11,5,1,20,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,1,1,1,0,0,0));
   Disconnect.setForeground(fg);
   Disconnect.setBackground(bg);
   add(Disconnect);


  }


}
