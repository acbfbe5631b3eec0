package matrix.deck;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel with a border. The space outside the border is the outer margin, the space between
 * the border and the components is the inner margin.
 */
public class BorderPanel extends Panel
{
 private int border;
 private int outer=2;
 private int inner=0;

 public BorderPanel(int width)
 { border=width; }

 public void setOuterMargin(int margin)
 { outer=margin; }

 public void setInnerMargin(int margin)
 { inner=margin; }

 public Insets getInsets()
 { int space=outer+border+inner;
   return(new Insets(space,space,space,space)); }

 public void paint(Graphics g)
 {
  g.setColor(getBackground());
  // one raised rectangle for every pixel of the border width
  for(int i=outer;i<outer+border;i++)
    g.draw3DRect(i,i,size().width-1-2*i,size().height-1-2*i,true);
 }
}
