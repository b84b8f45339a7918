/*
 * Swing panel that draws the game from spiel's static state. A refresh thread, started by the
 * constructor, calls repaint every timetic milliseconds, and paintComponent picks the title, play,
 * help or high-score screen from aktscreen, which set_screen sets by name. The constructor loads
 * all images from the class path below a folder named by main.get_kennung, choosing the large or
 * small set by the size passed in. set_size derives the field height and sprite size from the
 * width. The play screen draws the sprites in spiel.liste order, then the crosshair, any overlay
 * and a status bar below the field.
 */
package bravavan;

import gamelib.hiscore;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

class spielfeld extends JPanel implements Runnable {

final static Color color_vg = new Color(192,192,248,255); 
final static Color color_vg2 = new Color(255,240,0,191); 
final static Color color_bg = new Color(0,0,48,191);
final static Color color_rahmen = new Color(0,127,127,191); 
final static Font  font = new Font("SansSerif", Font.BOLD, 12);
final static Font  fonth = new Font("SansSerif", Font.BOLD, 18);
/**
 * Measures the regular font; zeige_hsc uses it to right-align the score and date columns.
 */
final FontMetrics metrics = getFontMetrics(font); // Fonts fuer JPanel

static int sxmax = 1600;
static int symax = 800;
/**
 * Witch sprite width and height; ghosts are drawn dx by dx.
 */
static int dx=96, dy=132;

static int timetic=10;
Thread refresh = null;

long time2,time1 = System.currentTimeMillis();

//Bilder
String bildpfad;

Image titelima,bgima,pause,gover,
    crsr_32,hiscore,blitz;
/**
 * Indices 1 to numtypen hold the witch images and the next three the ghosts, matching the sprite
 * typ values; index 0 stays empty.
 */
Image[] ima=new Image[50];

BufferedImage bufima = new BufferedImage(sxmax,symax,
                                    BufferedImage.TYPE_INT_ARGB);
Graphics gb=bufima.getGraphics();

//Objekte
int aktscreen=-1; //kein
int levelshown=-1;//kein

hiscore p_hsc = main.hsc;

int select=0,pos_goodie=0,pos_goodie2=0;

public spielfeld(int size){ //Groesse der Breitseite

//Pfad fuer Bilder:

bildpfad = "/"+main.get_kennung()+"/images/";

titelima=hole_bild(bildpfad + "titelbild.jpg");
pause=hole_bild(bildpfad + "pause.png");
gover=hole_bild(bildpfad + "gover.png");
hiscore=hole_bild(bildpfad + "hiscore_titel.png");
// Widths above 800 get the large background and PNG witches; others get the small background and
// GIF witches.
if (size>800){
  bgima=hole_bild(bildpfad + "saal_800.jpg");
}else{
  bgima=hole_bild(bildpfad + "saal_400.jpg");
}
crsr_32 = hole_bild(bildpfad + "crsr_32.png");
blitz = hole_bild(bildpfad + "blitz.jpg");

for (int i=0;i<spiel.numtypen;i++) { //Hexen
  if (size>800){
    ima[i+1] = hole_bild(bildpfad + "hexe_"+i+".png");
  }else{
    ima[i+1] = hole_bild(bildpfad + "hexe_48_"+i+".gif");
  }
}
for (int i=0;i<3;i++) {//Geister
  // Ghost image files are numbered 3 to 5.
  ima[i+spiel.numtypen+1] = hole_bild(bildpfad + "geist_"+(i+3)+".png");
}

refresh = new Thread(this);
refresh.start();

}//Construktor

public void run(){ //loop
    while ( refresh != null ) {
        // This only requests a repaint; Swing calls paintComponent later on its own thread.
        repaint();
        try{Thread.sleep(timetic);}// Bestimmt Geschwindigkeit
        catch (InterruptedException e) {
        break;
        }
    }
}

public void stop() {
    refresh = null;
}
  
public void destroy(){
 stop();
}

//------------------------------------------
public void set_size(int s){
   
   sxmax = s;
   // Example: s = 800 gives symax 500, fac 2, dx 48 and dy 66. Because fac is an integer, any
   // width from 801 to 1600 keeps the full 96 by 132.
   symax = 5*sxmax/8;
   
   int fac = 1600/s; 
   dx=96/fac;
   dy=132/fac;    
}

public void set_screen(String s){
  
  //Welcher Screen wird angezeigt ?
  
  if (s.equals("titel")) aktscreen=0;
  else if (s.equals("play")) aktscreen=1;
  else if (s.equals("help")) aktscreen=2;
  else if (s.equals("hiscore")) aktscreen=3;
  else aktscreen=0;  
}

public  String get_screen(){
  String v;
  switch (aktscreen){
   case 1: v="play"; break;
   case 2: v="help"; break;
   case 3: v="hiscore"; break;
   default: v="titel";   
   }
  return v;
}

public void paintComponent(Graphics g){
    
    g.setColor(Color.black);
    // The panel is cleared as an sxmax square, and the background fills the top sxmax/2 rows, the
    // area the sprites move in; the status bar sits just below.
    g.fillRect(0,0,sxmax,sxmax);
    g.drawImage(bgima,  0, 0, sxmax, sxmax/2, null);
   
   g.setFont(font);
    switch (aktscreen){
     case 0: zeige_titel(g);break; 
     // While blitz_on counts down after a miss, the flash image replaces the whole field.
     case 1: { if (spiel.blitz_on>0) zeige_blitz(g);
	       else mach_spielfeld(g);}; break;
     case 2: zeige_hilfe(g);break; 
     case 3: zeige_hsc(g);break; 
    default: zeige_titel(g); 
    }
}
  
//------------------------------------------
Image hole_bild(String filnam){

    Image im=null;
    
    try {
      // On an IOException the name is printed and null is returned.
      im=ImageIO.read(getClass().getResource(filnam)); //muss @Jar ...
    }
    catch (IOException io){
      System.out.println(filnam + " not found or valid");
    }
    return im;
}

//========================================================
//ab hier Inhalte

void zeige_blitz(Graphics g){
  g.drawImage(blitz, 0, 0, sxmax, sxmax/2, null);
}

//----------------------------------------------
void mach_spielfeld(Graphics g){
// Das Spielfeld

int ig=0;
String out;
spiel p_game = main.game;
sprite obj; // in Zeichenreihenfolge
int[] hf = new int[spiel.numtypen+1]; //Haeufigkeiten der Hexenarten

  for (int i=0;i<=spiel.numtypen;i++) hf[i]=0;

  // Starting at 1 skips liste[0], which stays the crosshair slot; witches come in height order and
  // ghosts last, so ghosts are drawn on top.
  for (int i=1;i<spiel.maxsprites;i++){

   obj=spiel.sprit[spiel.liste[i]]; //in Z-Reihenfolge
    if (obj.typ>spiel.numtypen){ //Geisterbild
      g.drawImage(ima[obj.typ], obj.ix, obj.iy, dx, dx, null);
    }
    else if (obj.typ>0){
	// hf counts active witches per type and ig counts all active witches, for the status line
	// below.
	hf[obj.typ]++;
	ig++;
      g.drawImage(ima[obj.typ], obj.ix, obj.iy, dx, dy, null);
      
    }
  }

  obj = spiel.sprit[0];
  g.drawImage(crsr_32, obj.ix, obj.iy, 32,32, null);

  
 // The game-over image takes precedence over the pause image; both are centred on the panel.
 if (p_game.gover) g.drawImage(gover, sxmax/2-gover.getWidth(this)/2, 
    symax/2-gover.getHeight(this)/2, null);
 else if (p_game.pausiert) g.drawImage(pause, sxmax/2-pause.getWidth(this)/2, 
    symax/2-pause.getHeight(this)/2, null);
  
 g.setColor(color_bg); //Tanzboden
 // Dark strip under the field that holds the status texts.
 g.fillRect(dx,sxmax/2,sxmax-2*dx,dx); 

 //Zu suchende Hexen
 g.fillRect(0,symax-dy-50,dx+4,dy+4); 
 g.setColor(color_vg);
 g.drawRect(0,symax-dy-50,dx+4,dy+4);  
 g.setFont(font);

 // Shows the target image, the number of witches of that type and the total ig, with the singular
 // word only when the count is one.
 if (p_game.gewaehlt>0){
   g.drawImage(ima[p_game.gewaehlt],
    0,symax-dy-48,dx+2,dy,null); 
   out = ""+hf[p_game.gewaehlt]+" ";
   if (hf[p_game.gewaehlt]==1) out+= main.langdef.get("WITCH");
   else out+= main.langdef.get("WITCHES");
   out+=" "+main.langdef.get("VON")+" "+ig;
   g.drawString(out, dx+16, sxmax/2+12);
 }
   
 // Time left and score go in the same strip; messi is the text set by set_messi.
 out = "" + p_game.zeit + " " + main.langdef.get("RESTZEIT");
 g.drawString(out, dx+16, sxmax/2+32);
 out = main.langdef.get("SCORE")+": "+ p_game.punkte ;
 g.drawString(out,4*dx,sxmax/2+12);
 out = p_game.messi;
 g.drawString(out,4*dx,sxmax/2+32);
} 
//------------------------------------------------
void zeige_hsc(Graphics g){
// Hier ist die Beste Hexe gefragt ...

int k=sxmax/2-240,line,breite=480,max;
String out;

  p_hsc=main.hsc;
  max=p_hsc.get_len();
   
  g.drawImage(bgima, 0, 0, null);
  g.drawImage(hiscore,k,48,null);
   
  g.setColor(color_bg);
  // The box grows by 24 pixels per entry, plus 64 for the header and margins.
  g.fillRect(k,96,breite,max*24+64);   

  //Tabellenkopf
  line=120;
  g.setColor(color_vg2);
  out = main.langdef.get("RANG");
  g.drawString(out, k+16, line);
  out = main.langdef.get("SCORE");
  // The score is right-aligned on the centre line, and the date 24 pixels from the right edge.
  g.drawString(out, k+breite/2-metrics.stringWidth(out), line);
  out = main.langdef.get("DATE");
  g.drawString(out, k+breite-24-metrics.stringWidth(out), line);
  g.drawLine(k,line+8,k+breite,line+8);   

  g.setColor(color_rahmen);
  // Three frames shifted by 2 pixels each give a thicker border.
  g.drawRect(k,96,breite,max*24+64);   
  g.drawRect(k-2,94,breite,max*24+64);
  g.drawRect(k-4,92,breite,max*24+64);

  g.setColor(color_vg);
  line=156;
  for (int i=0;i<max;i++){   
    g.drawString(""+(i+1)+". "+p_hsc.get_snamen(i), 
      k+16, line);
    out = ""+p_hsc.get_punkte(i);
    g.drawString(out,k+breite/2-metrics.stringWidth(out),line);
    out = p_hsc.get_datum(i);
    g.drawString(out,k+breite-24-metrics.stringWidth(out),line);
    line+=24;
  }

}
//------------------------------------------------
void zeige_hilfe(Graphics g){

int offx=sxmax/2-320;

  g.setColor(color_bg);
  g.fillRect(offx,0,616,320);
  g.setColor(color_rahmen);
  g.drawRect(offx,0,616,320);
  g.setColor(color_vg);
  g.setFont(fonth);
  // The first help line is the heading in the larger font; the rest follow 16 pixels apart,
  // starting at 96.
  g.drawString(main.hilfetext[0], offx+64, 32);
  g.drawLine(32,48,sxmax-32,48);

  g.setFont(font);
  for (int i=1;i<main.hilfetext.length;i++)
    g.drawString(main.hilfetext[i], offx+12, 80+16*i);
  
}

//------------------------------------------------
void zeige_titel(Graphics g){

int x0,y0;
 //Titel
 x0=sxmax/2-160;y0=symax/2-120;
 g.setColor(color_bg);
 // The four 320 by 40 ovals are the click bands that startauswerten tests, so the two must change
 // together.
 g.fillOval(x0,y0,   320,40);
 g.fillOval(x0,y0+40,320,40);
 g.fillOval(x0,y0+80,320,40);
 g.fillOval(x0,y0+120,320,40);
 // Labels start 80 pixels in and sit on the middle of each oval.
 x0+=80;y0+=20;
 g.setColor(color_vg);
 g.drawString(main.langdef.get("NEW")+": Ctrl-N",x0,y0);
 g.drawString(main.langdef.get("HELP")+": Ctrl-H",x0,y0+40);
 g.drawString(main.langdef.get("HISCORE")+": Ctrl-B",x0,y0+80);
 g.drawString(main.langdef.get("QUIT")+": Ctrl-Q",x0,y0+120);
   
 
}
//========================================================
}//class
