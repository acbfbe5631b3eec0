/*
 * Builds the login screen on a GridBagLayout. A welcome panel fills columns 0-1 of rows 0-1, an
 * input panel with the user name label, the text field and the Connect button sits in column 2
 * across those rows, and a status line spans row 2. Frontend reaches Username, Connect and Status
 * directly, which it can do from the same package, to read the name, to catch the click and to set
 * the status text. makeGridCons gathers the fourteen constraint values into a new
 * GridBagConstraints.
 */
package matrix.chat;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

import matrix.deck.BorderPanel;

public class LoginPanel extends BorderPanel
{
protected TextField Username=null;
protected Button Connect=null;
protected Label Status=null;
protected Canvas Show=null;
protected GridBagLayout inputlayout;
protected BorderPanel inputpan;

private Container parent;

/**
 * The int weights become double values in the constraints. Only the ratios between components
 * count, so 100 against 0 gives all extra space to the first. Each call makes fresh Insets, so no
 * constraint object is shared.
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


  public LoginPanel(Container p)
  {
   super(4);
   Label label=null;

   parent=p;

   setOuterMargin(0);

   // Colours come from the Frontend, so the login screen matches the applet's Background and
   // Foreground parameters.
   Color bg=parent.getBackground();
   setBackground(bg);
   Color fg=parent.getForeground();
   setForeground(fg);

   GridBagLayout mainlayout=new GridBagLayout();
   setLayout(mainlayout);

   // The input panel has its own grid, so its cells line up apart from the outer grid.
   inputpan=new BorderPanel(2);
   inputlayout=new GridBagLayout();
   inputpan.setLayout(inputlayout);

   // The label and the field both have weightx 100, so extra width is shared equally between
   // columns 0 and 1.
   label=new Label("User Name",Label.LEFT);
   // positions: x, y, width, height, weightx, weighty, fill, anchor,
   //            inset(top, left, bottom, right),
   inputlayout.setConstraints(label,
			makeGridCons(0,0,1,1,100,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,2,4,2,2,0,0));
   inputpan.add(label);

   Username=new TextField("",15);
   // positions: x, y, width, height, weightx, weighty, fill, anchor,
   //            inset(top, left, bottom, right),
   inputlayout.setConstraints(Username,
			makeGridCons(1,0,1,1,100,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,2,2,2,2,0,0));
   inputpan.add(Username);

   // Connect sits at (1,1), under the text field; cell (0,1) stays empty.
   Connect=new Button("Connect");
   // positions: x, y, width, height, weightx, weighty, fill, anchor,
   //            inset(top, left, bottom, right),
   inputlayout.setConstraints(Connect,
			makeGridCons(1,1,1,1,100,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,2,2,2,2,0,0));
   // The button gets explicit colours, because its look does not follow the parent's colours.
   Connect.setBackground(bg);
   Connect.setForeground(fg);
   inputpan.add(Connect);

   // positions: x, y, width, height, weightx, weighty, fill, anchor,
   //            inset(top, left, bottom, right),
   mainlayout.setConstraints(inputpan,
			makeGridCons(2,0,1,2,0,100,GridBagConstraints.VERTICAL,GridBagConstraints.EAST,0,0,0,0,0,0));
   add(inputpan);

   BorderPanel statuspan=new BorderPanel(5);
   statuspan.setInnerMargin(2);
   statuspan.setLayout(new GridLayout(1,0,0,0));
   // This is only the starting text; Frontend.setStatus replaces it with connection messages.
   Status=new Label("Enter a username, select an avatar and press CONNECT !",Label.CENTER);
   Status.setFont(new Font("Helvetica",Font.BOLD,12));
   statuspan.add(Status);

   // The status line starts row 2 and runs to the end of the row.
   mainlayout.setConstraints(statuspan,
			makeGridCons(0,2,GridBagConstraints.REMAINDER,2,100,100,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,0,0,0,0,0,0));
   add(statuspan);

   BorderPanel welcome = new BorderPanel(2);
   // The welcome panel fills both directions and has weight 100, so it takes most of the spare
   // space.
   mainlayout.setConstraints(welcome,
			makeGridCons(0,0,2,2,100,100,GridBagConstraints.BOTH,GridBagConstraints.CENTER,0,0,0,0,0,0));
   add(welcome);

   GridBagLayout welcomelayout = new GridBagLayout();
   welcome.setLayout(welcomelayout);

   // The three welcome labels stack in rows 0-2 with zero weights, so the grid keeps them together
   // in the middle of the panel.
   Label matrixlabel=new Label("MATRIX",Label.CENTER);
   matrixlabel.setFont(new Font("Helvetica",Font.BOLD,30));
   welcomelayout.setConstraints(matrixlabel,makeGridCons(0,0,1,1,0,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,0,0,0,0,0,0));
   welcome.add(matrixlabel);

   Label message1=new Label("Welcome to the Matrix System !",Label.CENTER);
   welcomelayout.setConstraints(message1,makeGridCons(0,1,1,1,0,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,0,0,0,0,0,0));
   welcome.add(message1);

   Label message2=new Label("Enter a username and press Connect");
   welcomelayout.setConstraints(message2,makeGridCons(0,2,1,1,0,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.CENTER,0,0,0,0,0,0));
   welcome.add(message2);


  }


}
