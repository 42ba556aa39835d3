/*
 * Paints a right-truncated histogram of integer bin counts, with axes, tick labels, the run and
 * exceedance totals, and a red marker at the breakpoint bp. Callers push new counts with redraw
 * and set the totals and the breakpoint through setters, which take effect at the next paint.
 * getImage renders the same drawing off screen.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class HistoPanel extends JPanel {
  private int[] bin;
  private int w;
  private int h;
  private String sb;
  private String Runs = "0";
  private String Hits = "0";
  private JarLoadable jar;
  private String is;
  private int i;
  private int margin = 60;
  private double bp = 4.0; //-log A breakpoint

  public HistoPanel(int[] bin, int w, int h) {
    this.w = w;
    this.h= h;
    this.bin = bin;
  }
  /**
   * Keeps the caller's array itself, so later changes to it appear on the next paint.
   */
  public void redraw(int[] bin) {
    this.bin = bin;
    repaint();
  }
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    int top = margin + 20;
    g.setColor(Color.red);
    g.drawString("Exceedances", margin, h-15);
    g.drawString(Hits, margin, h);
    // The marker x is margin plus bp truncated to whole pixels. A bp of 0.7 gives x = 60, where
    // the black axis drawn next covers the marker, which is why a note is shown below 1.
    g.drawRect(margin+(int)bp, top, 0, 320);
    if(bp < 1)g.drawString("Note: resolution will not allow display of vertical marker bar.", margin+bin.length/2, margin-20);
    g.setColor(Color.black);
    g.drawRect(margin, top, 0, 320);
    g.drawString("Right Truncated Histogram", margin+bin.length/2, margin);
    g.drawString("-log A", margin+4*bin.length/2-8, h-30);
    g.drawString("0", 58, h-45);
    g.drawString("150", 64+4*bin.length/2, h-45);
    g.drawString("300", 50+4*bin.length, h-45);
    g.drawString(":   "+Runs, margin+85, h);
    g.drawString(":   Runs", margin+85, h-15);
    // Bar i starts at x = 60 + 4i and rises bin[i] pixels from the baseline h - 60. With h = 500
    // and bin[3] = 25, it spans x = 72 and y from 415 to 440.
    for(i=0; i<bin.length; i++) {
      g.drawRect(margin+i*4, h-bin[i]-margin, 2, bin[i]);
    }
    // Ticks every 20 counts, from 0 to 300, use the same one pixel per count as the bars.
    for(i=0; i<320; i+=20) {
      g.drawRect(margin-5, h-margin-i, 4, 0);
      g.drawString(String.valueOf(i), margin-30, h-margin-i+5);
    }
    g.drawString("C", 15, h-margin-210);
    g.drawString("O", 15, h-margin-190);
    g.drawString("U", 15, h-margin-170);
    g.drawString("N", 15, h-margin-150);
    g.drawString("T", 15, h-margin-130);
  }
  public void setBreak(double d) {
    bp = d;
  }
  public void setHits(int i) {
    Hits = Integer.toString(i);
  }
  public void setRuns(int i) {
    Runs = Integer.toString(i);
  }
  /**
   * Returns an image of the panel's size with the histogram painted into it.
   */
  public BufferedImage getImage() {
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    paint(g);
    g.dispose();
    return image;
  }
}
