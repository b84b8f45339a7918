/*
 * Runs the witch-finding game. A background thread, started by the constructor, ticks every
 * timetic milliseconds: it counts down the time budget, adds witches and ghosts and moves all
 * sprites, while klick, hover and startauswerten handle mouse input. State lives in static fields
 * shared with spielfeld, which draws sprit in the order held in liste. The constructor reads size
 * and tick length from main.gamepanel and main.zaund, so those must exist before it runs.
 * weitermit steers the loop: neu starts a round, 9 ends it and posts the score, and 20 leaves the
 * loop idle.
 */
package bravavan;

import gamelib.sound;

import java.util.Random;

class  spiel implements Runnable
{

static final int numhexen  = 48;    //Anzahl der Hexen 
static final int numtypen  = 45;    //Hexenarten mit Bildern
static final int numgeister = 24;   //Anzahl dumme Geister
/**
 * Slot 0 is the crosshair, slots 1 to numhexen are the witches and the remaining numgeister slots
 * are the ghosts; the loops below rely on this layout.
 */
static final int maxsprites = numhexen+numgeister+1;
//1 = mein Fadenkreuz


Thread mainloop;               // Thread-Objekt für die Hauptschleife 

/**
 * Values read by run: 0 plays a tick, 1 restarts via neu and 9 ends the round; any other value,
 * such as 20, makes the loop do nothing.
 */
static int weitermit=0;                      // Stufenschalter 
static int punkte=0;                         // Aktuelle Punkte
/**
 * Seconds left; run lowers it once every cps ticks.
 */
static int zeit=90;                          // Zeitguthaben
static int gewaehlt=1;                       // gesuchte Hexe
/**
 * Count of witches in play, raised by one every even second up to numhexen; it is also the
 * numerator of the hit score.
 */
static int num=8;                           // Hexenzahl

/**
 * Ticks left to show the flash image after a miss; klick sets it to 5 and run counts it down.
 */
static int blitz_on=0;

static long tic;
static boolean gover;
static boolean pausiert;
static boolean soundon;
static boolean muckeon;

static boolean spiel_laeuft = false;

static String messi = "";

static sprite sprit[] = new sprite[maxsprites];  // Objekte
/**
 * liste holds sprite indices in drawing order; add_hexe replaces it with the result of shelsort.
 */
static int liste[] = new int[maxsprites],        // Reihenfolge
haeufigkeit[] = new int[numtypen+1];   // Häufigkeit

Random rand = new Random();

spielfeld p_screen;
sound p_zaund;

static int sxmax,timetic,cps;
                        
public spiel(){

//Ausmaße des Spielfelds:
sxmax=main.xmax;
timetic =main.gamepanel.timetic;
// Ticks per second: a 10 ms tick gives cps = 100, so zeit drops by one every 100 ticks.
cps=1000/timetic;
p_zaund = main.zaund;
p_screen = main.gamepanel;

 // Objektfeld mit Default-Werten einrichten
int k=0;
        sprit[k] = new sprite(k);
	sprit[k].set_size(32,32);
	// Type 49 lies above the ghost types 46 to 48; the panel draws the crosshair separately from
	// slot 0.
	sprit[k].set_typ(49);
	sprit[k].on();
	k++;
	
        for(int i=0;i< numhexen;i++){
	   sprit[k] = new sprite(k);
           sprit[k].set_size(p_screen.dx,p_screen.dy);
	   // Witch types cycle from 1 to numtypen, and ghosts below get numtypen+1 to numtypen+3,
	   // matching the image slots loaded by spielfeld.
	   sprit[k].set_typ(i%numtypen+1);
	   sprit[k].off();
	   k++;
	}
        for(int i=0;i< numgeister;i++){
	   sprit[k] = new sprite(i);
           sprit[k].set_size(p_screen.dx,p_screen.dx);
	   sprit[k].set_typ(i%3+numtypen+1);
	   sprit[k].off();
	   k++;
	}
	
	for(int i=0;i< maxsprites;i++){
           liste[i]=i;
	}
	
	pausiert = true;
	gover = false;
	punkte=0;
        zeit=90;
	tic=0;
	gewaehlt=0;
	// 20 keeps run idle until neu is called.
	weitermit=20;

        mainloop = new Thread(this); // Thread-Objekt instanziieren 
        mainloop.start();            // Und Thread starten 

  }

public void set_pause(boolean p){

  pausiert = p;
  // Music on channel 0 is only paused or resumed when music is enabled in main.
  if (main.muckeon>0){
  if (pausiert)main.zaund.stop_sound(0);
  else main.zaund.cont_sound(0);
  }//muckon

}

public void set_mucke(boolean on){
  // Music starts looping only while the game is not paused; switching it off stops channel 0 in
  // either state.
  if (on) {if (!pausiert) main.zaund.loop_sound(0);}
  else main.zaund.stop_sound(0);
}

public void set_messi(String m){ messi=m; } 
public boolean get_paused(){ return pausiert; }

//------------------------------------------------------------
public void neu(){
  // Parking weitermit at 20 keeps the loop thread from acting on half-reset state until the round
  // is set up below.
  weitermit=20;
  punkte=0;
  zeit=90;
  num=8;
  gover = false;
  pausiert = false;
  tic=0;

  // All sprites except the crosshair are switched off before the first num witches are placed.
  for (int i=1;i<maxsprites;i++) sprit[i].off();
  for (int i=0;i<num;i++) add_hexe(); //8 Hexenobjekte in globales Array

  set_messi("Happy Finding!");
  spiel_laeuft = true;
  weitermit=0;
  // The first target type is taken from a random slot between 1 and num.
  gewaehlt = sprit[rand.nextInt(num)+1].typ;
  blitz_on=0;
  if (main.muckeon>0) main.zaund.loop_sound(0);

  }
//------------------------------------------------------------
public void run(){

  while ( mainloop != null ) {

    if (!gover && !pausiert){
      // Nothing happens while gover or pausiert is set, but the thread keeps sleeping and polling.
      switch(weitermit){
        case 1: 
          { if (soundon) main.zaund.stop_sound(0);
            neu();
            weitermit=0;
          }; break;
	case 9:
	  {	
	    // Once gover is set the switch is skipped until neu clears it; weitermit is parked at 20
	    // after the score is entered.
	    gover=true;
	    spiel_laeuft=false;
	    main.hsc.eintrag(punkte);
            main.show_hsc();

            main.zaund.stop_sound(0);

	  }; weitermit=20; break;
        case 0: 
          {
//Zeitgutschein
	   tic++;
	   // Example: at cps = 100 the budget of 90 lasts 9000 ticks. Ghosts appear once, at zeit 45,
	   // and on other even seconds one witch is added while num is below numhexen.
	   if (tic%cps==0){ //alle cps 
             zeit--;
	     if (zeit<1) weitermit=9;  //Verloren
	     else if (zeit==45){
	       add_geister();
             }
	     else if (zeit%2==0 && num<numhexen){ //zusätzliche Hexen
	       num++;
	       add_hexe();
	     }
           } 
	   if (blitz_on>0) blitz_on--;
	   move_it();
          }; break;
      }
    } //gover

    try { 
       Thread.sleep(timetic); // Dauer des Zeitintervalls 
    }
    catch (InterruptedException e) {
    
      // An interrupt ends the loop, just as stop does by clearing mainloop.
      break;
    }
  } // next loop  
}

//------------------------------------------------------------
public void stop() {
    mainloop = null;//global
}
//------------------------------------------------------------
public void destroy(){
  stop();
}
//--------------------------------------------------------
synchronized int move_it(){
// Verschiebe alle Objekte gemäß ihren Geschwindigkeiten
 for (int i=1;i<=numhexen;i++){

  if (sprit[i].typ>0){

   // Witches bounce only off the left and right edges, before moving; a witch entering from -dx or
   // xmax keeps its inward direction.
   if (sprit[i].ix>p_screen.sxmax-p_screen.dx) sprit[i].vx=-Math.abs(sprit[i].vx); //von rechts
   if (sprit[i].ix<0) sprit[i].vx=Math.abs(sprit[i].vx); //von links

   sprit[i].move();
  }
 }
 
 for (int i=numhexen+1;i<=numhexen+numgeister;i++){
  
  if (sprit[i].typ>0){
  
    sprit[i].move();
    
   // Ghosts move first and then bounce on both axes; vertically they stay between 0 and sxmax/2
   // minus dx.
   if (sprit[i].ix>p_screen.sxmax-p_screen.dx) sprit[i].vx=-Math.abs(sprit[i].vx); //von rechts
   else if (sprit[i].ix<0) sprit[i].vx=Math.abs(sprit[i].vx); //von links
   if (sprit[i].iy>p_screen.sxmax/2-p_screen.dx) sprit[i].vy=-Math.abs(sprit[i].vy); //von unten
   else if (sprit[i].iy<0) sprit[i].vy=Math.abs(sprit[i].vy); //von oben
  }
  }

  return 0;
}

//--------------------------------------------------------
void add_geister(){
  int k=numhexen+1;
  for (int i=0;i<numgeister;i++) {
    // Example with sxmax 1600 and dx 96: x lies in 96 to 1407 and y in 0 to 287, with vx one of
    // -0.4, -0.2 or 0 and vy one of 0, 0.2 or 0.4.
    sprit[i+k].set_koords(p_screen.dx+rand.nextInt(p_screen.sxmax-3*p_screen.dx),
                rand.nextInt(3*p_screen.dx),k);
    sprit[i+k].set_speed(0.2f*(rand.nextInt(3)-2),0.2f*rand.nextInt(3));
    sprit[k+i].set_typ(numtypen+rand.nextInt(3)+1);
    sprit[k+i].on();
  }
}
//------------------------------------------------------------
int freie_hexe(){
int nr=-1;
  // Returns the lowest witch slot whose typ is negative, or -1 if there is none.
  for (int i=1;i<=numhexen;i++) if (nr<0 && sprit[i].typ<0) nr=i;
  return nr;
}

//------------------------------------------------------------
void add_hexe(){
//trage Hexe mit freiem id ein 

int ix,iy,dx,dy,xmax,ymax;
int nr,k,j; //k=sx, j=max_typ
float v;

    
    dx=p_screen.dx; dy=p_screen.dy; 
    xmax=p_screen.sxmax; ymax=p_screen.symax;

    nr=freie_hexe();
    // With no free slot, a random witch slot is reused.
    if (nr<1) nr=rand.nextInt(numhexen)+1; //kann bei Rundendauer>0 nicht sein
    sprite obj = sprit[nr];

    do{
      // Speed is 0.05 to 0.5 in steps of 0.05; the witch starts just outside the left or right
      // edge, heading inward.
      v=0.05f*(rand.nextInt(10)+1);
      if (rand.nextInt(2)<1){
         ix=-dx; obj.set_speed (v, 0); //von links
      }
      else{
         ix=xmax;obj.set_speed(-v, 0); //von rechts
      }
      
      // Height lies between xmax/4-dy and xmax/2-dy-1; for example, xmax 1600 and dy 132 give 268
      // to 667.
      iy=xmax/4-dy+rand.nextInt(xmax/4);
      
       for (int i=1;i<=numhexen;i++){ //Hexen ebene kreuzen nicht 
         if (sprit[i].id!=nr && sprit[i].typ>0     
          && Math.abs(sprit[i].get_y()-iy)<dy/4 
          && Math.abs(sprit[i].vx-obj.vx)<0.1){
          // A candidate within dy/4 in height and 0.1 in horizontal speed of another active witch
          // is rejected by setting ix below -dx, which repeats the loop.
          ix=-2*dx; //Kollision verhindern
         }
      } //sprit
      
    }while (ix<-dx);
    obj.set_koords(ix,iy,iy);

    // Witches are re-sorted by height, so spielfeld draws the lower ones on top.
    liste=shelsort(1,numhexen); //sortiert Zeichen-prioritaet
    for (int i=0;i<=numtypen;i++) haeufigkeit[i]=0; //zählt Häufigkeiten 
    for (int i=1;i<=numhexen;i++) if(sprit[i].typ>0) haeufigkeit[sprit[i].typ]++;
    // j ends as the most common active type, the lowest on ties, or 0 when no witch is active.
    k=-1;j=-1; //Maximum suchen
    for (int i=0;i<=numtypen;i++){
      if (haeufigkeit[i]>k) {k=haeufigkeit[i];j=i;}
    }
    //ungefähre Gleichverteilung
    k=rand.nextInt(numtypen-1)+1;
    if (k==j) k=numtypen; //dummy
    haeufigkeit[k]++;
    obj.set_typ(k);
    obj.on();
    
}
//------------------------------------------------
int[] shelsort(int von,int bis){
//*************************************************
//Shell sort
//Sortiert Objekte von-bis nach y-Orientierung
//fuer Zeichen-Reihenfolge
//Init als i[c]=c
//*************************************************
boolean getauscht=false;
// Only positions 1 to anz are compared, so with von = 1 the range is 1 to bis. Slot 0 and the
// ghost slots keep their own index, which keeps the crosshair out of the sorted part and puts the
// ghosts after all witches.
int e;
int anz=bis-von+1;
int delta=  anz/2;
int[] ind = new int[maxsprites];
  for (int i=0;i<maxsprites;i++) ind[i]=i;
 while (delta > 0) { 
   // Each gap is repeated until a pass makes no swap, so the last pass, with gap 1, leaves the
   // range sorted by ascending iy.
   do{
     getauscht = false;
     for (int i=1;i<=anz-delta;i++){
       if (sprit[ind[i]].iy > sprit[ind[i+delta]].iy) {
           getauscht = true;      //Austausch
           e=ind[i];ind[i]=ind[i+delta];ind[i+delta]=e;
       } // end if
     } //next i
   } while (getauscht); // nur wenn Vertauschung
   delta = delta/2;
 } //wend    
 return ind;
}
//------------------------------------------------
void klick(int ix, int iy){

  int k;
  int tli[] = new int[numhexen+1];
  
  if (spiel_laeuft && !pausiert){

    // The 32-pixel crosshair is centred on the click before the hit test.
    sprit[0].set_koords(ix-16,iy-16,999);
    // Objekte test, ob ex.
  
    k=-1;
    tli[0]=0;
  
    // If several witches of the target type overlap the crosshair box, the one with the highest
    // index is taken.
    for (int i=1;i<=numhexen;i++){
      if (sprit[i].in_rect(sprit[0].ix, sprit[0].iy, 32, 32) 
          && (sprit[i].typ==gewaehlt)) k=i;
    }

  // --------------------- Punkte zuweisen
      if (k>0) { 
        if (main.soundon>0) main.zaund.play_sound(1);
        // Integer score: with 20 witches and 4 of the target type, a hit earns 5 points, so rarer
        // targets are worth more.
        punkte+=num/haeufigkeit[gewaehlt]; 
        sprit[k].off();  // Ziel entfernen
        add_hexe();      // Neue Hexe
      }
      else{
        // A miss costs 10 points and shows the flash for 5 ticks.
        punkte-=10;
	blitz_on=5;
        if (main.soundon>0) main.zaund.play_sound(2);
      }

  // ------------------------------ Neues Ziel auswählen    

      for (int i=1;i<=numhexen;i++) 
        if (sprit[i].typ>0){tli[0]++; tli[tli[0]]=sprit[i].typ;}    
      // tli holds the count in element 0 and one entry per active witch, so each type is picked in
      // proportion to its number; a type with three witches is three times as likely as one with a
      // single witch.
      k=rand.nextInt(tli[0])+1;
      gewaehlt=tli[k];

  } //if
}

void hover(int ix, int iy){
   
  sprit[0].set_koords(ix-16,iy-16,999);

}


void startauswerten(int ix, int iy){

  int h, b; //Hilfspositionen

  h=p_screen.symax/2-120;
  b=p_screen.sxmax/2-160;

  // Bands of 40 px starting at symax/2-120, 320 px wide from b, match the four ovals of the title
  // screen; clicks beside them do nothing.
  if (ix<b || ix>=b+320 || iy<h) return;
  // Example with sxmax 1600 and symax 800: h = 280 and b = 640, so a click at (700, 330) lies in
  // the second band and opens the help.
  if (iy<h+40) main.neu();
  else if (iy<h+80) main.show_hilfe(); 
  else if (iy<h+120) main.show_hsc();
  else if (iy<h+160) main.aufraeumen();

}

}//class
