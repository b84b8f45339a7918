/*
 * Models a rectangular game object with a float position and velocity, rounded integer
 * coordinates, a size, and an outline polygon used for hit tests. move adds the velocity to the
 * float position and rounds it again through set_koords. off() makes typ non-positive and on()
 * makes it non-negative, keeping its magnitude. poly[0] holds the point count, followed by x,y
 * pairs relative to ix,iy.
 */
package bravavan;

import gamelib.loadsave;

// SPRITE, dargestellt als Rechteck

public class sprite 
{
		public int id, ix,iy,iz,breite,hoehe,phase,typ,pic,poly[];
		public float x,y,vx,vy;
	
		public sprite (int nr)
		{	poly=new int[65];
			id=nr;phase=0;typ=0;vx=0;vy=0;x=0;y=0;ix=0;iy=0;iz=nr;
			poly[0]=4;
		}	// sprite
		
		public void on ()
		{typ=Math.abs(typ);
		}
		
		public void off ()
		{typ=-Math.abs(typ);
		}

		public void set_typ (int nr)		// typ sprite
		{typ=nr;
		}
		
		public void set_pic (int nr)
		{pic=nr;
		}

		public void set_speed (float vvx, float vvy)
		{vx=vvx;vy=vvy;
		}
		
		public void set_size (int ix, int iy)
		{breite=ix;hoehe=iy;
		// Rebuilds the outline as the four corners (0,0), (breite,0), (breite,hoehe), (0,hoehe).
		poly[0]=4;
		poly[1]=0;
		poly[2]=0;
		poly[3]=breite;
		poly[4]=0;
		poly[5]=breite;
		poly[6]=hoehe;
		poly[7]=0;
		poly[8]=hoehe;
		} // set_size
		
		public void set_koords (float xx, float yy, int prio)
		{x=xx;y=yy;ix=Math.round(x);iy=Math.round(y);iz=prio;
		} // set koords
		
		public void set_koords (int xx, int yy, int zz)
		{ix=xx;iy=yy;iz=zz;x=ix;y=iy;
		} // set koords
		
		public void move ()
		{x=x+vx;y=y+vy;
		set_koords (x,y,iz);
		}

		public int get_breite ()
		{return breite;
		}
		
		public int get_hoehe ()
		{return hoehe;
		}

		public int get_x ()
		{return ix;
		}

		public int get_y ()
		{return iy;
		}

		public int get_vx ()
		{return Math.round(vx);
		}
		
		public int get_vy ()
		{return Math.round(vy);
		}
		
		public int get_typ ()
		{return typ;
		}

		public boolean in_rect (int xx, int yy, int bb, int hh)
		{int mittex0=ix+breite/2,mittey0=iy+hoehe/2;
		int mittex1=xx+bb/2,mittey1=yy+hh/2;
		int streckex=(breite+bb)/2,streckey=(hoehe+hh)/2;
		return (Math.abs(mittex0-mittex1)<streckex&&Math.abs(mittey0-mittey1)<streckey);
		}
		
		public boolean in_poly (int xx, int yy)
		{double x0=xx,y0=yy,sum=0,x1,y1,x2,y2;
		int i,ptrans[];
		ptrans=new int [2*poly[0]+1];
		
		ptrans[0]=poly[0];
		// Odd indices are x values and get ix; even ones get iy.
		for (i=1;i<ptrans.length;i++)
		{if (i%2>0) ptrans[i]=poly[i]+ix; else ptrans[i]=poly[i]+iy;
		}
		
		for (i=1;i<=poly[0];i++)
		{x1=ptrans[2*i-1];y1=ptrans[2*i];
		// naechster Punkt, am Ende zurueck zum ersten
		int i1=2*i+1;if (i1>2*poly[0]) i1=1;
		x2=ptrans[i1];y2=ptrans[i1+1];
		// Winkel je Kante nach -pi..pi, sonst ergibt die Summe immer 0
		double w=Math.atan2(x1-x0,y1-y0)-Math.atan2(x2-x0,y2-y0);
		if (w>Math.PI) w-=2*Math.PI; else if (w<-Math.PI) w+=2*Math.PI;
		sum+=w;
		}
		if (Math.abs(sum)>1e-6) return true;else return false;
		} // in_poly

		public void set_poly (int [] n)
		{int i;
		// n must use the poly layout, with the count first and then the pairs.
		for (i=0;i<n.length;i++)
		{poly[i]=n[i];
		}
		}
		
		public void set_poly (String filnam)
		// 1.Element in datei ist länge insgesamt der daten !
		{loadsave fh=new loadsave ();
		String[] zeile=fh.get_ressourcelines (filnam);
		// The first resource line holds comma-separated values in the poly layout.
		String punkte_werte[]=zeile[0].split(",");
		for (int i=0;i<punkte_werte.length;i++)
		{poly[i]=Integer.parseInt(punkte_werte[i]);
		}
		} // set_poly with filnam
		
} // sprite
