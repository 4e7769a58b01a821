/*
 * Runs a chain-reaction grid game for up to four human or computer players on top of the app
 * framework. Each update reads mouse, touch, keys, joystick, iCade characters and the
 * accelerometer, then advances the screen chosen by f_GameMode: 5 is the start screen, 1 the menu,
 * 11 sets up a match and switches to 10 for play, and 2 records the score before returning to 1.
 * Update code never draws directly; it queues commands into f_sprt, which m_OnRender replays
 * scaled to the device. Assets load one per update through the f_J_Loader counter, and settings,
 * badges and score tables persist as a pipe-separated string with one checksum per section. Many
 * short-named fields are scratch counters shared between methods, so a call placed inside a loop
 * must not loop on the same field.
 */
package com.renverex.JNKAtoms;

class bb__MyApp extends bb_app_App{
	public bb__MyApp g_new(){
		super.g_new();
		return this;
	}
	/**
	 * Screen state read by the dispatch in m_OnUpdate; m_OnSuspend and m_OnResume treat any value
	 * above 9 as being in a match.
	 */
	int f_GameMode;
	/**
	 * Last seen device size; m_OnRender compares it each frame and restarts asset loading when it
	 * changes.
	 */
	int f_J_WW;
	int f_J_WH;
	bb_JMTrackr_JMPlayer f_MusicPlayer;
	/**
	 * Accelerometer readings taken as level when the calibrate button is pressed; later readings
	 * are measured relative to them.
	 */
	float f_J_AX_Level;
	float f_J_AY_Level;
	/**
	 * Background colour and alpha that m_OnRender paints before replaying the command list;
	 * m_CLS2D sets them.
	 */
	float f_J_CLS_R;
	float f_J_CLS_G;
	float f_J_CLS_B;
	float f_J_CLS_A;
	/**
	 * Asset resolution factor 1, 2 or 4, chosen from device size; f_J_RetinaD holds its reciprocal
	 * so drawn images come back to virtual size.
	 */
	int f_J_Retina;
	float f_J_RetinaD;
	/**
	 * Image slots indexed by asset number; f_imgd holds three ints per slot (width, height, frame
	 * count) at index slot*3.
	 */
	bb_graphics_Image[] f_img;
	int[] f_imgd;
	int f_J_Font;
	/**
	 * Zero when no loading is running; otherwise the next loading step for m_Loader, counted
	 * upward one per update.
	 */
	int f_J_Loader;
	int f_GameType;
	/**
	 * Slide-in offset for menu items, counted from -32 up to 0 by m_Menu.
	 */
	int f_MenuIn;
	int f_ToSprites;
	/**
	 * f_Paused shows the pause panel, f_PausedMove is +1 while it slides in and -1 while it slides
	 * out, and f_PausedIn is its current vertical position.
	 */
	int f_Paused;
	int f_PausedMove;
	int f_PausedIn;
	int f_n;
	/**
	 * Parallel slots for badge pop-ups: which badge is shown and how many updates the pop-up has
	 * been visible, 0 meaning unused.
	 */
	int[] f_BadgeGet;
	int[] f_BadgeTick;
	boolean[] f_Badge;
	/**
	 * Virtual button states by PlayKey code: 0 released, 1 pressed by the on-screen pad for one
	 * update, 2 held by an iCade key until its release character arrives.
	 */
	int[] f_but;
	/**
	 * Saved settings: index 5 is the sound mode, 6 to 9 are players 1 to 4 (0 off, 1 human, 2
	 * computer), 10 and 11 are the d-pad position from the left and from the bottom, and 12 is ten
	 * times the d-pad scale.
	 */
	int[] f_Set;
	/**
	 * Score tables: for game type g+1, indices g*10 to g*10+9 hold the top ten and 30+g*10 onward
	 * hold the last ten results.
	 */
	int[] f_High;
	int f_c;
	int f_v;
	int f_w;
	int f_b;
	int f_g;
	int f_h;
	/**
	 * Audio channel numbers, filled with 0 to 32 by m_OnCreate; m_PlaySFX reaches only the first
	 * 24.
	 */
	int[] f_chan;
	int f_wlb;
	int f_y;
	int f_x;
	int[] f_WordBank;
	int f_wlbyte;
	int f_DataGrab;
	int f_DataGrabImg;
	int f_r;
	/**
	 * Pixel data from m_GrabImageData, four ints per pixel for a 64 by 64 read, which is 16384
	 * entries.
	 */
	int[] f_DataBuffer;
	/**
	 * Timestamp of the previous render and the instant and smoothed render rates; the f_lmsu group
	 * does the same for updates.
	 */
	int f_lmsr;
	int f_fpsr;
	int f_fpsra;
	/**
	 * Uniform virtual-to-device scale; m_OnRender makes both fields equal and input coordinates
	 * are divided by them.
	 */
	float f_scaleX;
	float f_scaleY;
	int f_Orientation;
	/**
	 * Number of floats used in f_sprt, always a multiple of 15; m_CLS2D resets it to 0.
	 */
	int f_sprtup;
	/**
	 * Queued draw commands, 15 floats each: 0 image slot or shape tag, 1 x, 2 y, 3 rotation, 4 and
	 * 5 scale or size, 6 frame, 7 alpha, 10 to 12 colour, leaving 2500 entries in all.
	 */
	float[] f_sprt;
	int f_a;
	int f_lmsu;
	int f_fpsu;
	int f_fpsua;
	int f_mx;
	int f_mwx;
	int f_my;
	int f_mwy;
	/**
	 * f_md is the raw mouse button, f_mdAll is true for the mouse or any touch, and f_mdAll2 is a
	 * mouse hit this update.
	 */
	int f_md;
	int f_mdAll;
	int f_mdAll2;
	/**
	 * Up to ten touch points in virtual coordinates; a point that is not down holds -3717 in both
	 * coordinates, so no hit test can match it.
	 */
	int[] f_td;
	int[] f_tx;
	int[] f_ty;
	/**
	 * One-shot latches: f_mdis is set when a press has been acted on and cleared only once nothing
	 * is pressed, and f_kdis does the same for keys, so a held input triggers once.
	 */
	int f_mdis;
	int f_mdel;
	int f_kdis;
	int f_CreditsOn;
	int f_BadgesOn;
	/**
	 * Current draw state copied into each queued command; m_ResetDraw restores unit scale, no
	 * rotation, white and opaque.
	 */
	float f_J_Scale_X;
	float f_J_Scale_Y;
	float f_J_Rot;
	float f_J_R;
	float f_J_G;
	float f_J_B;
	float f_J_A;
	float f_BarWide;
	/**
	 * Orbit angles in degrees for the three menu atoms, slots 1 to 3.
	 */
	float[] f_MenuRot;
	int f_s;
	int f_o;
	/**
	 * Index of the last channel used by m_PlaySFX, cycling 0 to 23.
	 */
	int f_LChan;
	bb_audio_Sound[] f_sfx;
	/**
	 * Badge list scroll position and the target it eases toward.
	 */
	float f_BadgesScr;
	float f_BadgesAimScr;
	int f_t;
	int f_l;
	int f_m;
	int f_p;
	/**
	 * Per-player mode copied from f_Set[6] to f_Set[9] each menu frame, indexed 1 to 4.
	 */
	int[] f_PlayerOn;
	int f_u;
	int f_Score;
	int f_wr;
	/**
	 * Grid width and height in cells for the current match, at most 25 each given the f_Grid
	 * stride.
	 */
	int f_gw;
	int f_gh;
	/**
	 * Turn-settling flags: f_moving is raised in a game frame when any cell animates or a computer
	 * move is placed, and f_moved holds the previous frame's value.
	 */
	int f_moved;
	int f_moving;
	/**
	 * Per-player life stage: 0 out, 1 no turn ended yet, 2 one turn ended, 3 two or more turns
	 * ended and so open to elimination.
	 */
	int[] f_PlayerAlive;
	int f_MyTurn;
	/**
	 * Cells owned per player, recounted during each grid scan.
	 */
	int[] f_Spots;
	int f_EndofGame;
	/**
	 * Board, ten ints per cell at (y*25+x)*10: 0 owner (0 empty or 1 to 4), 1 charge counter, 2
	 * burst ring timer; index 6490 is a scratch cell beyond the 25 rows.
	 */
	int[] f_Grid;
	int f_i;
	int f_d;
	int f_q;
	int f_f;
	/**
	 * Particle pool, ten floats per particle at n*10 for n from 1 to 100: 0 colour (0 free), 1 and
	 * 2 position, 3 and 4 velocity, 6 alpha.
	 */
	float[] f_Part;
	/**
	 * Pause menu keyboard focus: -1 quit, 0 resume, 1 sound.
	 */
	int f_PausedMenu;
	/**
	 * Game-over overlay timer, rising in a match and falling in the menu.
	 */
	int f_Ending;
	int f_wlx;
	int f_wly;
	/**
	 * On-screen d-pad centre and scale, derived from f_Set each update.
	 */
	int f_DPadX;
	int f_DPadY;
	float f_DPadZ;
	int f_e;
	/**
	 * Accelerometer tilt relative to the level values, and its smoothed copies.
	 */
	float f_J_AX;
	float f_J_AY;
	float f_J_AXU;
	float f_J_AYU;
	/**
	 * Allocates every array at a fixed size and builds the music player; no assets load here,
	 * because the loader runs from update callbacks.
	 */
	bb__MyApp(){
		f_GameMode=0;
		f_J_WW=0;
		f_J_WH=0;
		f_MusicPlayer=(new bb_JMTrackr_JMPlayer()).g_new();
		f_J_AX_Level=.0f;
		f_J_AY_Level=.0f;
		f_J_CLS_R=.0f;
		f_J_CLS_G=.0f;
		f_J_CLS_B=.0f;
		f_J_CLS_A=.0f;
		f_J_Retina=0;
		f_J_RetinaD=.0f;
		f_img=new bb_graphics_Image[100];
		f_imgd=new int[300];
		f_J_Font=0;
		f_J_Loader=0;
		f_GameType=0;
		f_MenuIn=0;
		f_ToSprites=0;
		f_Paused=0;
		f_PausedMove=0;
		f_PausedIn=0;
		f_n=0;
		f_BadgeGet=new int[15];
		f_BadgeTick=new int[15];
		f_Badge=new boolean[256];
		f_but=new int[20];
		f_Set=new int[25];
		f_High=new int[150];
		f_c=0;
		f_v=0;
		f_w=0;
		f_b=0;
		f_g=0;
		f_h=0;
		f_chan=new int[33];
		f_wlb=0;
		f_y=0;
		f_x=0;
		f_WordBank=new int[5];
		f_wlbyte=0;
		f_DataGrab=0;
		f_DataGrabImg=0;
		f_r=0;
		f_DataBuffer=new int[16384];
		f_lmsr=0;
		f_fpsr=0;
		f_fpsra=0;
		f_scaleX=.0f;
		f_scaleY=.0f;
		f_Orientation=0;
		f_sprtup=0;
		// The 37500 floats hold 2500 commands of 15 floats; the queue methods refuse to write once
		// f_sprtup reaches 37485.
		f_sprt=new float[37500];
		f_a=0;
		f_lmsu=0;
		f_fpsu=0;
		f_fpsua=0;
		f_mx=0;
		f_mwx=0;
		f_my=0;
		f_mwy=0;
		f_md=0;
		f_mdAll=0;
		f_mdAll2=0;
		f_td=new int[10];
		f_tx=new int[10];
		f_ty=new int[10];
		f_mdis=0;
		f_mdel=0;
		f_kdis=0;
		f_CreditsOn=0;
		f_BadgesOn=0;
		f_J_Scale_X=.0f;
		f_J_Scale_Y=.0f;
		f_J_Rot=.0f;
		f_J_R=.0f;
		f_J_G=.0f;
		f_J_B=.0f;
		f_J_A=.0f;
		f_BarWide=.0f;
		f_MenuRot=new float[5];
		f_s=0;
		f_o=0;
		f_LChan=0;
		f_sfx=new bb_audio_Sound[100];
		f_BadgesScr=.0f;
		f_BadgesAimScr=.0f;
		f_t=0;
		f_l=0;
		f_m=0;
		f_p=0;
		f_PlayerOn=new int[5];
		f_u=0;
		f_Score=0;
		f_wr=0;
		f_gw=0;
		f_gh=0;
		f_moved=0;
		f_moving=0;
		f_PlayerAlive=new int[5];
		f_MyTurn=0;
		f_Spots=new int[5];
		f_EndofGame=0;
		// Enough for 25 by 25 cells of ten ints (6250), with room above that for the scratch cell
		// at 6490.
		f_Grid=new int[25000];
		f_i=0;
		f_d=0;
		f_q=0;
		f_f=0;
		f_Part=new float[1024];
		f_PausedMenu=0;
		f_Ending=0;
		f_wlx=0;
		f_wly=0;
		f_DPadX=0;
		f_DPadY=0;
		f_DPadZ=.0f;
		f_e=0;
		f_J_AX=.0f;
		f_J_AY=.0f;
		f_J_AXU=.0f;
		f_J_AYU=.0f;
	}
	/**
	 * Adds "-hd" at scale 2 or "-hd2" at scale 4, then loads the sheet with cells multiplied by
	 * the scale and records those pixel sizes. For example, a 32 by 32 icon sheet at scale 2 loads
	 * "common/icons-hd.png" with 64 by 64 cells and f_imgd holds 64, 64, 16; m_OnRender multiplies
	 * by f_J_RetinaD 0.5 to draw it at 32 virtual pixels.
	 */
	public int m_LoadImg(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		if(f_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(f_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		f_img[t_fi]=null;
		f_img[t_fi]=bb_graphics.bb_graphics_LoadImage2(t_file,f_J_Retina*t_width,f_J_Retina*t_height,t_frames,t_flags);
		f_imgd[t_fi*3]=f_J_Retina*t_width;
		f_imgd[t_fi*3+1]=f_J_Retina*t_height;
		f_imgd[t_fi*3+2]=t_frames;
		return 0;
	}
	/**
	 * Loads a 128-frame glyph sheet with 16 by 16 cells at the current scale, but records the
	 * given advance width and line height unscaled, because m_Text uses them as virtual spacing;
	 * the slot also becomes the font for m_Text.
	 */
	public int m_LoadFont(int t_fi,String t_file,int t_fw,int t_fh){
		if(f_J_Retina==2){
			t_file=t_file+"-hd";
		}
		if(f_J_Retina==4){
			t_file=t_file+"-hd2";
		}
		t_file=t_file+".png";
		f_img[t_fi]=bb_graphics.bb_graphics_LoadImage2(t_file,f_J_Retina*16,f_J_Retina*16,128,1);
		f_imgd[t_fi*3]=t_fw;
		f_imgd[t_fi*3+1]=t_fh;
		f_imgd[t_fi*3+2]=128;
		f_J_Font=t_fi;
		return 0;
	}
	/**
	 * Resets the background to opaque black, picks the resolution factor, and loads the logo and
	 * font before any other asset so the loading screen can draw with them; setting f_J_Loader to
	 * 1 then starts the stepwise loader.
	 */
	public int m_Reload(){
		f_J_CLS_R=.0f;
		f_J_CLS_G=.0f;
		f_J_CLS_B=.0f;
		f_J_CLS_A=1.0f;
		f_J_Retina=1;
		f_J_RetinaD=1.0f;
		// Either side above 630 pixels selects the double assets, and above 1230 the quadruple
		// ones; an 800 by 480 device gets factor 2 and RetinaD 0.5.
		if(bb_graphics.bb_graphics_DeviceWidth()>630 || bb_graphics.bb_graphics_DeviceHeight()>630){
			f_J_Retina=2;
			f_J_RetinaD=.5f;
		}
		if(bb_graphics.bb_graphics_DeviceWidth()>1230 || bb_graphics.bb_graphics_DeviceHeight()>1230){
			f_J_Retina=4;
			f_J_RetinaD=.25f;
		}
		m_LoadImg(93,"common/AGAWLogo",256,256,1,1);
		m_LoadFont(90,"fonts/editundo",7,10);
		f_J_Loader=1;
		return 0;
	}
	/**
	 * Reads the pipe-separated save written by m_Save, one section at a time. A section is read
	 * only if enough fields remain, counting the empty one after the pipe that ends each field,
	 * and a checksum mismatch clears just that section. The field order must match m_Save.
	 */
	public int m_Load(){
		String t_out=bb_app.bb_app_LoadState();
		int t_sum=0;
		String[] t_bits=bb_std_lang.split(t_out,"|");
		f_c=0;
		if(bb_.bb__DebugMode==1){
			bb_std_lang.debugLog(t_out);
		}
		// Twenty-five settings plus their checksum occupy fields 0 to 25. The checksum weights
		// each value by its index, so a save with only f_Set[5]=1 stores 5. parseInt throws on any
		// field that is not a whole number, and nothing here catches it.
		if(bb_std_lang.arrayLength(t_bits)>26){
			for(f_n=0;f_n<=24;f_n=f_n+1){
				f_Set[f_n]=Integer.parseInt(t_bits[f_n].trim());
				t_sum+=f_Set[f_n]*f_n;
			}
			// f_c is the read cursor; every section advances it past its values and its checksum,
			// so later sections start where earlier ones ended.
			f_c+=25;
			f_v=Integer.parseInt(t_bits[f_c].trim());
			f_c+=1;
			if(t_sum==f_v){
				bb_std_lang.debugLog("Settings Loaded");
			}
			if(t_sum!=f_v){
				bb_std_lang.debugLog("Settings Checksum Invalid");
				for(f_n=0;f_n<=24;f_n=f_n+1){
					f_Set[f_n]=0;
				}
				// A bad settings checksum leaves only sound mode 1 set, the same default
				// m_OnCreate writes.
				f_Set[5]=1;
			}
			f_v=0;
		}
		// These floors apply whether or not settings were read, so a fresh install places the
		// d-pad 64 pixels in from the left and bottom with a scale of 10, which is 1.0.
		if(f_Set[10]<64){
			f_Set[10]=64;
		}
		if(f_Set[11]<64){
			f_Set[11]=64;
		}
		if(f_Set[12]<8){
			f_Set[12]=10;
		}
		if(bb_std_lang.arrayLength(t_bits)>f_c+9){
			t_sum=0;
			// Each of the eight words carries 32 flags, bit b of word w going to f_Badge[w*32+b];
			// the checksum is the plain sum of the words.
			for(f_w=0;f_w<=7;f_w=f_w+1){
				f_v=Integer.parseInt(t_bits[f_c+f_w].trim());
				for(f_b=0;f_b<=31;f_b=f_b+1){
					f_Badge[f_b+f_w*32]= ((f_v>>f_b&1)!=0);
				}
				t_sum+=f_v;
			}
			f_c+=8;
			f_v=Integer.parseInt(t_bits[f_c].trim());
			f_c+=1;
			if(t_sum==f_v){
				bb_std_lang.debugLog("Badges Loaded");
			}
			if(t_sum!=f_v){
				bb_std_lang.debugLog("Badge Checksum Invalid");
				for(f_b=0;f_b<=255;f_b=f_b+1){
					f_Badge[f_b]=false;
				}
			}
		}
		// Each game type has 20 fields, a top entry and a last entry for each rank, followed by a
		// checksum weighting top scores by h+4 and last scores by g+h+3; for g=1 and h=2 both
		// weights are 6.
		for(f_g=0;f_g<=2;f_g=f_g+1){
			if(bb_std_lang.arrayLength(t_bits)>f_c+21){
				t_sum=0;
				for(f_h=0;f_h<=9;f_h=f_h+1){
					f_High[f_g*10+f_h]=Integer.parseInt(t_bits[f_c+f_h*2].trim());
					t_sum+=f_High[f_g*10+f_h]*(f_h+4);
					f_High[f_g*10+f_h+30]=Integer.parseInt(t_bits[f_c+f_h*2+1].trim());
					t_sum+=f_High[f_g*10+f_h+30]*(f_g+f_h+3);
				}
				f_c+=20;
				f_v=Integer.parseInt(t_bits[f_c].trim());
				f_c+=1;
				if(t_sum==f_v){
					bb_std_lang.debugLog("Highscore "+String.valueOf(f_g)+" Loaded");
				}
				if(t_sum!=f_v){
					bb_std_lang.debugLog("Highscore "+String.valueOf(f_g)+" Checksum Invalid");
					for(f_h=0;f_h<=9;f_h=f_h+1){
						f_High[f_g*10+f_h]=0;
						f_High[f_g*10+f_h+30]=0;
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Enters the start screen at 60 updates a second, then writes defaults before m_Load, so any
	 * missing or rejected section keeps its default value. m_Reload starts asset loading, and the
	 * channel table is filled after loading settings.
	 */
	public int m_OnCreate(){
		f_GameMode=5;
		bb_app.bb_app_SetUpdateRate(60);
		f_J_WW=bb_graphics.bb_graphics_DeviceWidth();
		f_J_WH=bb_graphics.bb_graphics_DeviceHeight();
		if(bb_.bb__HasMusic==1){
			f_MusicPlayer.m_JM_Init(32,4,3,3,4);
		}
		f_J_AX_Level=.0f;
		f_J_AY_Level=.0f;
		m_Reload();
		f_GameType=2;
		// Menu items start 32 steps off screen and the pause panel starts hidden at -64.
		f_MenuIn=-32;
		f_ToSprites=50;
		f_Paused=0;
		f_PausedMove=-1;
		f_PausedIn=-64;
		for(f_n=0;f_n<=14;f_n=f_n+1){
			f_BadgeGet[f_n]=0;
			f_BadgeTick[f_n]=0;
		}
		for(f_n=0;f_n<=127;f_n=f_n+1){
			f_Badge[f_n]=false;
		}
		for(f_n=0;f_n<=19;f_n=f_n+1){
			f_but[f_n]=0;
		}
		for(f_n=0;f_n<=24;f_n=f_n+1){
			f_Set[f_n]=0;
		}
		f_Set[5]=1;
		for(f_n=0;f_n<=30;f_n=f_n+1){
			f_High[f_n]=0;
		}
		m_Load();
		for(f_n=0;f_n<=32;f_n=f_n+1){
			f_chan[f_n]=f_n;
		}
		return 0;
	}
	/**
	 * Draws frame f_wlb-1 of image slot 85 at the top left, reads back a 64 by 64 block and packs
	 * each horizontal pair of pixels into one int, putting blue, green and red of the first pixel
	 * at shifts 0, 5 and 10 and of the second at 15, 20 and 25.
	 */
	public int m_Loader_WordList(){
		bb_graphics.bb_graphics_Cls(.0f,.0f,.0f);
		int[] t_PixelArray=new int[4096];
		bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
		bb_std_lang.debugLog("Loading WordList "+String.valueOf(f_wlb));
		bb_graphics.bb_graphics_DrawImage(f_img[85],32.0f,32.0f,f_wlb-1);
		f_wlb+=1;
		bb_graphics.bb_graphics_ReadPixels(t_PixelArray,0,0,64,64,0,0);
		for(f_y=0;f_y<=63;f_y=f_y+1){
			for(f_x=0;f_x<=31;f_x=f_x+1){
				int t_ba=t_PixelArray[f_y*64+f_x*2];
				int t_bb=t_PixelArray[f_y*64+f_x*2+1];
				f_v=0;
				f_w=0;
				// Adding 4 before dividing by 8 rounds each channel to the nearest multiple of 8;
				// a channel of 200 becomes 204/8 = 25.
				f_v=((t_ba&255)+4)/8;
				f_w+=f_v<<0;
				f_v=(((t_ba&65280)>>8)+4)/8;
				f_w+=f_v<<5;
				f_v=(((t_ba&16711680)>>16)+4)/8;
				f_w+=f_v<<10;
				f_v=((t_bb&255)+4)/8;
				f_w+=f_v<<15;
				f_v=(((t_bb&65280)>>8)+4)/8;
				f_w+=f_v<<20;
				f_v=(((t_bb&16711680)>>16)+4)/8;
				f_w+=f_v<<25;
				f_WordBank[f_wlbyte]=f_w;
				f_wlbyte+=1;
			}
		}
		bb_graphics.bb_graphics_Cls(.0f,.0f,.0f);
		return 0;
	}
	/**
	 * Draws one frame of an image at the top left over a dark fill, reads back 64 by 64 pixels and
	 * stores each pixel's red, green and blue, rounded as (c+4)/8, in four-slot groups of
	 * f_DataBuffer; the fourth slot is not written. The frame number is 1-based. It runs from
	 * m_OnRender because reading pixels needs the render pass, and the screen is cleared
	 * afterwards so the grab is not shown.
	 */
	public int m_GrabImageData(int t_fimg,int t_fframe){
		bb_std_lang.debugLog("Loading Image Data "+String.valueOf(t_fimg)+":"+String.valueOf(t_fframe));
		int t_argb=0;
		int t_x=0;
		int t_y=0;
		bb_graphics.bb_graphics_Cls(1.0f,.0f,.0f);
		bb_graphics.bb_graphics_SetAlpha(1.0f);
		bb_graphics.bb_graphics_SetColor(1.0f,.0f,.0f);
		bb_graphics.bb_graphics_DrawRect(.0f,.0f,64.0f,64.0f);
		bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
		bb_graphics.bb_graphics_DrawImage(f_img[t_fimg],.0f,.0f,t_fframe-1);
		int[] t_PixelArray=new int[4096];
		bb_graphics.bb_graphics_ReadPixels(t_PixelArray,0,0,64,64,0,0);
		for(t_x=0;t_x<=63;t_x=t_x+1){
			for(t_y=0;t_y<=63;t_y=t_y+1){
				t_argb=t_PixelArray[t_y*64+t_x];
				f_r=(((t_argb&16711680)>>16)+4)/8;
				f_g=(((t_argb&65280)>>8)+4)/8;
				f_b=((t_argb&255)+4)/8;
				f_DataBuffer[(t_y*64+t_x)*4]=f_r;
				f_DataBuffer[(t_y*64+t_x)*4+1]=f_g;
				f_DataBuffer[(t_y*64+t_x)*4+2]=f_b;
			}
		}
		bb_graphics.bb_graphics_Cls(1.0f,.0f,.0f);
		return 0;
	}
	/**
	 * Replays the commands queued during the last update. It first measures the frame rate, paints
	 * the background, recomputes the virtual screen size and orientation, and then draws each
	 * command scaled to the device.
	 */
	public int m_OnRender(){
		if(bb_.bb__HasMusic==1){
			f_MusicPlayer.m_JM_Alive_R();
		}
		if(f_DataGrab>0){
			m_GrabImageData(f_DataGrabImg,f_DataGrab);
			f_DataGrab=0;
			f_DataGrabImg=0;
		}
		// Rate is 1000 divided by the milliseconds since the last frame, and the smoothed value
		// keeps nine tenths of the old one in integer arithmetic; a steady 16 ms frame gives 62.
		if(bb_app.bb_app_Millisecs()-f_lmsr>0){
			f_fpsr=1000/(bb_app.bb_app_Millisecs()-f_lmsr);
		}
		f_fpsra=(f_fpsra*9+f_fpsr)/10;
		f_lmsr=bb_app.bb_app_Millisecs();
		bb_graphics.bb_graphics_SetColor(f_J_CLS_R,f_J_CLS_G,f_J_CLS_B);
		bb_graphics.bb_graphics_SetAlpha(f_J_CLS_A);
		// The background is a rectangle one pixel beyond each edge rather than a clear, so
		// f_J_CLS_A can make it translucent.
		bb_graphics.bb_graphics_DrawRect(-1.0f,-1.0f,bb_graphics.bb_graphics_DeviceWidth()+2,bb_graphics.bb_graphics_DeviceHeight()+2);
		bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
		bb_graphics.bb_graphics_SetAlpha(1.0f);
		// A change of device size restarts the loader from step 1 so every asset reloads at the
		// resolution the new size needs.
		if(f_J_WW!=bb_graphics.bb_graphics_DeviceWidth() || f_J_WH!=bb_graphics.bb_graphics_DeviceHeight()){
			f_J_Loader=1;
			f_J_WW=bb_graphics.bb_graphics_DeviceWidth();
			f_J_WH=bb_graphics.bb_graphics_DeviceHeight();
		}
		// The larger of the two axis ratios becomes the uniform scale, and the virtual screen is
		// the device size divided by it, so one axis matches the base resolution and the other is
		// shorter. With a 480 by 320 base and a 960 by 960 device, the ratios are 2 and 3, the
		// scale is 3 and the virtual screen is 320 by 320.
		f_scaleX=bb_graphics.bb_graphics_DeviceWidth()/bb_.bb__rawscrw;
		f_scaleY=bb_graphics.bb_graphics_DeviceHeight()/bb_.bb__rawscrh;
		f_r=1;
		if(bb_math.bb_math_Abs2(f_scaleY-1.0f)<bb_math.bb_math_Abs2(f_scaleX-1.0f)){
			f_r=2;
		}
		if(f_scaleX>f_scaleY){
			f_r=1;
		}
		if(f_scaleY>f_scaleX){
			f_r=2;
		}
		if(f_r==2){
			f_scaleX=f_scaleY;
			bb_.bb__jscrw=bb_graphics.bb_graphics_DeviceWidth()/f_scaleX;
			bb_.bb__jscrh=bb_graphics.bb_graphics_DeviceHeight()/f_scaleX;
		}
		if(f_r==1){
			f_scaleY=f_scaleX;
			bb_.bb__jscrw=bb_graphics.bb_graphics_DeviceWidth()/f_scaleX;
			bb_.bb__jscrh=bb_graphics.bb_graphics_DeviceHeight()/f_scaleX;
		}
		// Orientation 1 means the virtual screen is at least as wide as it is tall; 0 means
		// portrait.
		f_Orientation=1;
		if(bb_.bb__jscrh>bb_.bb__jscrw){
			f_Orientation=0;
		}
		if(f_sprtup>0){
			// Steps through the list 15 floats at a time; shape tags below -3714 select rectangle,
			// ellipse or line, and anything else is treated as an image slot.
			for(f_n=0;f_n<=f_sprtup-15;f_n=f_n+15){
				bb_graphics.bb_graphics_SetAlpha(f_sprt[f_n+7]);
				bb_graphics.bb_graphics_SetColor(f_sprt[f_n+10],f_sprt[f_n+11],f_sprt[f_n+12]);
				if(f_sprt[f_n]==-3717.0f){
					bb_graphics.bb_graphics_DrawRect(f_sprt[f_n+1]*f_scaleX,f_sprt[f_n+2]*f_scaleY,f_sprt[f_n+4]*f_scaleX,f_sprt[f_n+5]*f_scaleY);
				}else if(f_sprt[f_n]==-3716.0f){
					bb_graphics.bb_graphics_DrawEllipse(f_sprt[f_n+1]*f_scaleX,f_sprt[f_n+2]*f_scaleY,f_sprt[f_n+4]*f_scaleX,f_sprt[f_n+5]*f_scaleY);
				}else if(f_sprt[f_n]==-3715.0f){
					bb_graphics.bb_graphics_DrawLine(f_sprt[f_n+1]*f_scaleX,f_sprt[f_n+2]*f_scaleY,f_sprt[f_n+4]*f_scaleX,f_sprt[f_n+5]*f_scaleY);
				}else{
					// Negative values and empty slots are skipped, so images still loading simply
					// do not appear. Image scales are multiplied by RetinaD because sheets were
					// loaded at the larger resolution.
					if(f_sprt[f_n]>-1.0f && f_img[(int)f_sprt[f_n]]!=null){
						bb_graphics.bb_graphics_DrawImage2(f_img[(int)f_sprt[f_n]],f_sprt[f_n+1]*f_scaleX,f_sprt[f_n+2]*f_scaleY,f_sprt[f_n+3],f_sprt[f_n+4]*f_scaleX*f_J_RetinaD,f_sprt[f_n+5]*f_scaleY*f_J_RetinaD,(int)f_sprt[f_n+6]);
					}
				}
			}
		}
		bb_graphics.bb_graphics_SetAlpha(.5f);
		bb_graphics.bb_graphics_SetColor(255.0f,255.0f,255.0f);
		return 0;
	}
	/**
	 * Argument 1 turns on keyboard reading for the iCade and drains pending characters so stale
	 * input is not taken as presses; argument 0 turns it off and releases every virtual button.
	 */
	public int m_iCade(int t_fn){
		if(t_fn==1){
			bb_input.bb_input_EnableKeyboard();
			bb_.bb__iCadeControls=1;
			do{
				f_a=bb_input.bb_input_GetChar();
			}while(f_a!=0);
		}
		if(t_fn==0){
			bb_input.bb_input_DisableKeyboard();
			bb_.bb__iCadeControls=0;
			for(f_n=0;f_n<=19;f_n=f_n+1){
				f_but[f_n]=0;
			}
		}
		return 0;
	}
	/**
	 * Writes settings, badge words and the three score groups, each followed by its checksum and
	 * every field ending in a pipe, which gives 98 fields. Badge word w collects f_Badge[w*32+b]
	 * as bit b. The order and weights must stay identical to m_Load or every later save will fail
	 * its checksums.
	 */
	public int m_Save(){
		String t_out="";
		int t_sum=0;
		for(f_n=0;f_n<=24;f_n=f_n+1){
			t_out=t_out+String.valueOf(f_Set[f_n])+"|";
			t_sum+=f_Set[f_n]*f_n;
		}
		t_out=t_out+String.valueOf(t_sum)+"|";
		t_sum=0;
		for(f_w=0;f_w<=7;f_w=f_w+1){
			f_v=0;
			for(f_b=0;f_b<=31;f_b=f_b+1){
				f_v+=(f_Badge[f_w*32+f_b]?1:0)<<f_b;
			}
			t_out=t_out+String.valueOf(f_v)+"|";
			t_sum+=f_v;
		}
		t_out=t_out+String.valueOf(t_sum)+"|";
		t_sum=0;
		for(f_g=0;f_g<=2;f_g=f_g+1){
			for(f_h=0;f_h<=9;f_h=f_h+1){
				t_out=t_out+String.valueOf(f_High[f_g*10+f_h])+"|";
				t_sum+=f_High[f_g*10+f_h]*(f_h+4);
				t_out=t_out+String.valueOf(f_High[f_g*10+f_h+30])+"|";
				t_sum+=f_High[f_g*10+f_h+30]*(f_g+f_h+3);
			}
			t_out=t_out+String.valueOf(t_sum)+"|";
			t_sum=0;
		}
		if(bb_.bb__DebugMode==1){
			bb_std_lang.debugLog(t_out);
		}
		bb_app.bb_app_SaveState(t_out);
		return 0;
	}
	/**
	 * Saves on suspend and drops to 5 updates a second. In a match the pause panel is opened
	 * fully, placed at half the screen height, so the game resumes paused.
	 */
	public int m_OnSuspend(){
		m_iCade(0);
		if(f_GameMode<10){
			f_Paused=0;
			f_PausedMove=0;
			f_PausedIn=0;
		}
		if(f_GameMode>9){
			f_Paused=1;
			f_PausedMove=1;
			f_PausedIn=(int)(bb_.bb__jscrh/2.0f);
		}
		bb_app.bb_app_SetUpdateRate(5);
		m_Save();
		return 0;
	}
	/**
	 * Restores 60 updates a second and repeats the suspend pause rule; the iCade is switched off,
	 * so it must be turned back on explicitly.
	 */
	public int m_OnResume(){
		if(f_GameMode<10){
			f_Paused=0;
			f_PausedMove=0;
			f_PausedIn=0;
		}
		if(f_GameMode>9){
			f_Paused=1;
			f_PausedMove=1;
			f_PausedIn=(int)(bb_.bb__jscrh/2.0f);
		}
		bb_app.bb_app_SetUpdateRate(60);
		m_iCade(0);
		return 0;
	}
	/**
	 * Returns 1 when a virtual button is pressed: 0 up, 3 left, 5 right, 8 down, 10 to 13 action
	 * buttons, 99 back. Each code combines keyboard keys, the first joystick beyond 0.4 on an
	 * axis, and f_but; codes with no branch, such as 14 to 17, always return 0.
	 */
	public int m_PlayKey(int t_fn){
		if(bb_.bb__iCadeControls==0){
			if(t_fn==0){
				// Key codes 38, 37, 39 and 40 are the arrow keys and 87, 65, 68 and 83 are W, A, D
				// and S; further down, 32 is space, 13 enter, 17 control, 16 shift, 27 escape and
				// 8 backspace.
				if(!(bb_input.bb_input_KeyDown(38)!=0) && !(bb_input.bb_input_KeyDown(87)!=0) && !(bb_input.bb_input_KeyDown(265)!=0) && !(bb_input.bb_input_JoyY(0,0)<-0.4f) && f_but[0]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==3){
				if(!(bb_input.bb_input_KeyDown(37)!=0) && !(bb_input.bb_input_KeyDown(65)!=0) && !(bb_input.bb_input_KeyDown(264)!=0) && !(bb_input.bb_input_JoyX(0,0)<-0.4f) && f_but[3]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==5){
				if(!(bb_input.bb_input_KeyDown(39)!=0) && !(bb_input.bb_input_KeyDown(68)!=0) && !(bb_input.bb_input_KeyDown(266)!=0) && !(bb_input.bb_input_JoyX(0,0)>0.4f) && f_but[5]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==8){
				if(!(bb_input.bb_input_KeyDown(40)!=0) && !(bb_input.bb_input_KeyDown(83)!=0) && !(bb_input.bb_input_KeyDown(267)!=0) && !(bb_input.bb_input_JoyY(0,0)>0.4f) && f_but[8]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==10){
				if(!(bb_input.bb_input_KeyDown(90)!=0) && !(bb_input.bb_input_KeyDown(74)!=0) && !(bb_input.bb_input_KeyDown(32)!=0) && !(bb_input.bb_input_KeyDown(13)!=0) && !(bb_input.bb_input_KeyDown(256)!=0) && f_but[10]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==11){
				if(!(bb_input.bb_input_KeyDown(88)!=0) && !(bb_input.bb_input_KeyDown(75)!=0) && !(bb_input.bb_input_KeyDown(17)!=0) && !(bb_input.bb_input_KeyDown(257)!=0) && f_but[11]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==12){
				if(!(bb_input.bb_input_KeyDown(67)!=0) && !(bb_input.bb_input_KeyDown(76)!=0) && !(bb_input.bb_input_KeyDown(16)!=0) && !(bb_input.bb_input_KeyDown(258)!=0) && f_but[12]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==13){
				if(!(bb_input.bb_input_KeyDown(86)!=0) && !(bb_input.bb_input_KeyDown(73)!=0) && !(bb_input.bb_input_KeyDown(259)!=0) && f_but[13]==0){
					return 0;
				}else{
					return 1;
				}
			}else if(t_fn==99){
				if(!(bb_input.bb_input_KeyDown(27)!=0) && !(bb_input.bb_input_KeyDown(46)!=0) && !(bb_input.bb_input_KeyDown(8)!=0) && !(bb_input.bb_input_JoyDown(7,0)!=0) && f_but[16]==0 && f_but[17]==0){
					return 0;
				}else{
					return 1;
				}
			}
		}
		// With the iCade on, letter keys are left out, because the iCade sends letters as press
		// and release characters that m_OnUpdate turns into f_but values.
		if(bb_.bb__iCadeControls==1){
			if(t_fn==0){
				if((bb_input.bb_input_KeyDown(38)!=0) || (bb_input.bb_input_KeyDown(265)!=0) || (bb_input.bb_input_JoyY(0,0)<-0.4f) || f_but[0]!=0){
					return 1;
				}
			}else if(t_fn==3){
				if((bb_input.bb_input_KeyDown(37)!=0) || (bb_input.bb_input_KeyDown(264)!=0) || (bb_input.bb_input_JoyX(0,0)<-0.4f) || f_but[3]!=0){
					return 1;
				}
			}else if(t_fn==5){
				if((bb_input.bb_input_KeyDown(39)!=0) || (bb_input.bb_input_KeyDown(266)!=0) || (bb_input.bb_input_JoyX(0,0)>0.4f) || f_but[5]!=0){
					return 1;
				}
			}else if(t_fn==8){
				if((bb_input.bb_input_KeyDown(40)!=0) || (bb_input.bb_input_KeyDown(267)!=0) || (bb_input.bb_input_JoyY(0,0)>0.4f) || f_but[8]!=0){
					return 1;
				}
			}else if(t_fn==10){
				if((bb_input.bb_input_KeyDown(32)!=0) || (bb_input.bb_input_KeyDown(13)!=0) || (bb_input.bb_input_KeyDown(256)!=0) || f_but[10]!=0){
					return 1;
				}
			}else if(t_fn==11){
				if((bb_input.bb_input_KeyDown(17)!=0) || (bb_input.bb_input_KeyDown(257)!=0) || f_but[11]!=0){
					return 1;
				}
			}else if(t_fn==12){
				if((bb_input.bb_input_KeyDown(16)!=0) || (bb_input.bb_input_KeyDown(258)!=0) || f_but[12]!=0){
					return 1;
				}
			}else if(t_fn==13){
				if((bb_input.bb_input_KeyDown(259)!=0) || f_but[13]!=0){
					return 1;
				}
			}else if(t_fn==99){
				if((bb_input.bb_input_KeyDown(27)!=0) || (bb_input.bb_input_KeyDown(46)!=0) || (bb_input.bb_input_KeyDown(8)!=0) || (bb_input.bb_input_JoyDown(7,0)!=0) || f_but[16]!=0 || f_but[17]!=0){
					return 1;
				}
			}
		}
		return 0;
	}
	/**
	 * Restores unit scale, no rotation, white and full alpha for the next queued commands.
	 */
	public int m_ResetDraw(){
		f_J_Scale_X=1.0f;
		f_J_Scale_Y=1.0f;
		f_J_Rot=.0f;
		f_J_R=255.0f;
		f_J_G=255.0f;
		f_J_B=255.0f;
		f_J_A=1.0f;
		return 0;
	}
	/**
	 * Starts a new frame by emptying the command queue and resetting draw state; a red value of
	 * -3717 or less keeps the previous background colour.
	 */
	public int m_CLS2D(float t_fr,float t_fg,float t_fb,float t_fa){
		if(t_fr>-3717.0f){
			f_J_CLS_R=t_fr;
			f_J_CLS_G=t_fg;
			f_J_CLS_B=t_fb;
			f_J_CLS_A=t_fa;
		}
		m_ResetDraw();
		f_sprtup=0;
		return 0;
	}
	/**
	 * One argument scales both axes; pass -3717 as the second to skip setting a separate vertical
	 * scale.
	 */
	public int m_SetSize(float t_fx,float t_fy){
		f_J_Scale_X=t_fx;
		f_J_Scale_Y=t_fx;
		if(t_fy>-3717.0f){
			f_J_Scale_Y=t_fy;
		}
		return 0;
	}
	public int m_Alpha(float t_fa){
		f_J_A=t_fa;
		return 0;
	}
	/**
	 * Queues an image frame with the current scale, rotation, alpha and colour; once the queue is
	 * full, further calls are dropped silently.
	 */
	public int m_DrawImg(int t_fi,float t_fx,float t_fy,float t_ff){
		if(f_sprtup<37485){
			f_sprt[f_sprtup]=t_fi;
			f_sprt[f_sprtup+1]=t_fx;
			f_sprt[f_sprtup+2]=t_fy;
			f_sprt[f_sprtup+6]=t_ff;
			f_sprt[f_sprtup+4]=f_J_Scale_X;
			f_sprt[f_sprtup+5]=f_J_Scale_Y;
			f_sprt[f_sprtup+3]=f_J_Rot;
			f_sprt[f_sprtup+7]=f_J_A;
			f_sprt[f_sprtup+10]=f_J_R;
			f_sprt[f_sprtup+11]=f_J_G;
			f_sprt[f_sprtup+12]=f_J_B;
			f_sprtup+=15;
		}
		return 0;
	}
	/**
	 * Sets the colour for queued commands; an alpha of -3717 or less keeps the current alpha,
	 * which m_Ink relies on.
	 */
	public int m_SetCol(float t_fr,float t_fg,float t_fb,float t_fa){
		f_J_R=t_fr;
		f_J_G=t_fg;
		f_J_B=t_fb;
		if(t_fa>-3717.0f){
			f_J_A=t_fa;
		}
		return 0;
	}
	/**
	 * Queues a rectangle with its top-left corner at x, y in virtual coordinates; m_OnRender
	 * scales it but applies no rotation.
	 */
	public int m_Rect(float t_fx,float t_fy,float t_fw,float t_fh){
		if(f_sprtup<37485){
			f_sprt[f_sprtup]=-3717.0f;
			f_sprt[f_sprtup+1]=t_fx;
			f_sprt[f_sprtup+2]=t_fy;
			f_sprt[f_sprtup+6]=0.0f;
			f_sprt[f_sprtup+4]=t_fw;
			f_sprt[f_sprtup+5]=t_fh;
			f_sprt[f_sprtup+3]=f_J_Rot;
			f_sprt[f_sprtup+7]=f_J_A;
			f_sprt[f_sprtup+10]=f_J_R;
			f_sprt[f_sprtup+11]=f_J_G;
			f_sprt[f_sprtup+12]=f_J_B;
			f_sprtup+=15;
		}
		return 0;
	}
	/**
	 * Queues the image and then reports 1 if any touch point lies inside the image's box centred
	 * on x, y while something is pressed. The box is the recorded size times RetinaD times the
	 * current scale, so a 32-pixel icon at scale 2 has a half-width of 32. Presses are not latched
	 * here; callers check f_mdis.
	 */
	public int m_Button(int t_fi,float t_fx,float t_fy,int t_ff){
		m_DrawImg(t_fi,t_fx,t_fy,t_ff);
		f_o=0;
		for(f_n=0;f_n<=9;f_n=f_n+1){
			if(f_tx[f_n]>t_fx-f_imgd[t_fi*3]*f_J_RetinaD*f_J_Scale_X*0.5f && f_tx[f_n]<f_imgd[t_fi*3]*f_J_RetinaD*f_J_Scale_X*0.5f+t_fx && f_ty[f_n]>t_fy-f_imgd[t_fi*3+1]*f_J_RetinaD*f_J_Scale_Y*0.5f && f_ty[f_n]<f_imgd[t_fi*3+1]*f_J_RetinaD*f_J_Scale_Y*0.5f+t_fy && f_mdAll>0){
				f_o=1;
			}
		}
		return f_o;
	}
	/**
	 * Plays only in sound modes 1 and 2. Channels rotate through 0 to 23, each stopped before
	 * reuse, so a 25th overlapping sound cuts off the oldest one.
	 */
	public int m_PlaySFX(int t_fs,float t_fpitch,float t_fvol,float t_fpan){
		if(f_Set[5]==1 || f_Set[5]==2){
			f_LChan=(f_LChan+1)%24;
			if(f_LChan<0){
				f_LChan=0;
			}
			if(f_LChan>31){
				f_LChan=0;
			}
			bb_audio.bb_audio_StopChannel(f_chan[f_LChan]);
			bb_audio.bb_audio_PlaySound(f_sfx[t_fs],f_chan[f_LChan],0);
			bb_audio.bb_audio_SetChannelRate(f_chan[f_LChan],t_fpitch);
			bb_audio.bb_audio_SetChannelVolume(f_chan[f_LChan],t_fvol);
			bb_audio.bb_audio_SetChannelPan(f_chan[f_LChan],t_fpan);
		}
		return 0;
	}
	/**
	 * Right-aligns a number in a field of t_fd characters by adding t_fd+1 copies of the pad
	 * before it and keeping the last t_fd characters; 120 with width 11 and a space becomes eight
	 * spaces and "120".
	 */
	public String m_rstr(int t_fn,int t_fd,String t_ftxt){
		String t_fout=t_ftxt;
		for(f_n=1;f_n<=t_fd;f_n=f_n+1){
			t_fout=t_fout+t_ftxt;
		}
		t_fout=t_fout+String.valueOf(t_fn);
		return bb_std_lang.slice(t_fout,-t_fd);
	}
	/**
	 * Queues one font frame per character, using frame code-32, so a space advances without
	 * drawing. t_fc shifts the line back by half its width times t_fc, so 0 starts at x and 1
	 * centres on it; t_fcy shifts vertically in the same way. Advance and line steps follow
	 * f_J_Rot, and at rotation 0 each character moves right by the font advance times the
	 * horizontal scale.
	 */
	public int m_Text(float t_fx,float t_fy,String t_ftxt,float t_fc,float t_fcy){
		int t_fl=0;
		// At rotation 0 the sine is -1 and the cosine 0, so "ABC" at scale 2 with t_fc 1 starts
		// 7*2*2*0.5 = 14 pixels left of x.
		float t_dx=t_fx+(float)Math.sin((-f_J_Rot-90.0f)*bb_std_lang.D2R)*(f_imgd[f_J_Font*3]*f_J_Scale_X*(t_ftxt.length()-1))*(t_fc/2.0f);
		float t_dy=t_fy-(float)Math.cos((-f_J_Rot-90.0f)*bb_std_lang.D2R)*(f_imgd[f_J_Font*3]*f_J_Scale_X*(t_ftxt.length()-1))*(t_fc/2.0f);
		// At rotation 0 this moves down by half a line when t_fcy is 0 and not at all when it is
		// 1.
		float t_sx=t_dx+(float)Math.sin(-f_J_Rot*bb_std_lang.D2R)*(f_imgd[f_J_Font*3+1]*f_J_Scale_Y)*((t_fcy-1.0f)/2.0f);
		float t_sy=t_dy-(float)Math.cos(-f_J_Rot*bb_std_lang.D2R)*(f_imgd[f_J_Font*3+1]*f_J_Scale_Y)*((t_fcy-1.0f)/2.0f);
		float t_fsx=t_sx;
		float t_fsy=t_sy;
		for(int t_fn=0;t_fn<=t_ftxt.length()-1;t_fn=t_fn+1){
			int t_fv=t_ftxt.charAt(t_fn)-32;
			// A backslash followed by n, as m_Menu builds with "\\n", starts a new line below the
			// first character position, and that pair neither draws nor advances.
			if(t_ftxt.charAt(t_fn)==92 && t_ftxt.charAt(t_fn+1)==110){
				t_fn+=1;
				t_fv=-32;
				t_fl+=1;
				t_sx=t_fsx+(float)Math.sin((-f_J_Rot+180.0f)*bb_std_lang.D2R)*(f_imgd[f_J_Font*3+1]*f_J_Scale_Y*t_fl);
				t_sy=t_fsy-(float)Math.cos((-f_J_Rot+180.0f)*bb_std_lang.D2R)*(f_imgd[f_J_Font*3+1]*f_J_Scale_Y*t_fl);
			}
			// Characters above code 159 fall outside the 128 glyphs and are skipped while still
			// advancing.
			if(t_fv>0 && t_fv<128){
				m_DrawImg(f_J_Font,t_sx,t_sy,t_fv);
			}
			if(t_fv>-32){
				t_sx+=(float)Math.sin((-f_J_Rot+90.0f)*bb_std_lang.D2R)*(f_imgd[f_J_Font*3]*f_J_Scale_X);
				t_sy-=(float)Math.cos((-f_J_Rot+90.0f)*bb_std_lang.D2R)*(f_imgd[f_J_Font*3]*f_J_Scale_X);
			}
		}
		return 0;
	}
	/**
	 * Picks the colour of player 1 to 4, or grey for any other value such as an empty cell, and
	 * dims it by t_fd; alpha is left unchanged.
	 */
	public int m_Ink(int t_fp,float t_fd){
		float t_fr=180.0f;
		float t_fg=180.0f;
		float t_fb=180.0f;
		if(t_fp==1){
			t_fr=255.0f;
			t_fg=0.0f;
			t_fb=0.0f;
		}else if(t_fp==2){
			t_fr=255.0f;
			t_fg=255.0f;
			t_fb=0.0f;
		}else if(t_fp==3){
			t_fr=0.0f;
			t_fg=255.0f;
			t_fb=0.0f;
		}else if(t_fp==4){
			t_fr=0.0f;
			t_fg=128.0f;
			t_fb=255.0f;
		}
		m_SetCol(t_fr*t_fd,t_fg*t_fd,t_fb*t_fd,-3717.0f);
		return 0;
	}
	/**
	 * Returns 1 if any active touch lies strictly inside the box of size t_fw by t_fh centred on
	 * x, y.
	 */
	public int m_MouseIn_Centered(float t_fx,float t_fy,float t_fw,float t_fh){
		int t_fo=0;
		for(int t_fn=0;t_fn<=9;t_fn=t_fn+1){
			if(f_td[t_fn]!=0 && f_tx[t_fn]>t_fx-t_fw*0.5f && f_ty[t_fn]>t_fy-t_fh*0.5f && f_tx[t_fn]<t_fw*0.5f+t_fx && f_ty[t_fn]<t_fh*0.5f+t_fy){
				t_fo=1;
			}
		}
		return t_fo;
	}
	/**
	 * Builds the menu frame: orbiting title atoms, logo, sound toggle, score tables, player
	 * toggles, three board-size buttons and the credits button. Starting a game needs at least two
	 * players that are not off and sets f_GameMode to 11 with both latches held, so the same press
	 * does not act again in the next screen.
	 */
	public int m_Menu(){
		m_CLS2D(.0f,.0f,80.0f,1.0f);
		// The cast drops the fraction toward zero, so -32+0.25 becomes -31 and the offset rises by
		// one each frame until it reaches 0 after 32 frames.
		if(f_MenuIn<0){
			f_MenuIn=(int)(f_MenuIn+0.25f);
		}
		f_BarWide=-32.0f;
		if(f_kdis==0 && f_mdis==0 && m_PlayKey(99)!=0){
			bb_std_lang.error("");
		}
		m_ResetDraw();
		m_SetSize(3.0f,-3717.0f);
		m_SetSize(2.0f,-3717.0f);
		m_Alpha(1.0f);
		m_SetSize(3.0f,-3717.0f);
		m_Alpha(1.0f);
		m_SetSize(1.0f,-3717.0f);
		// Each orbiting atom is drawn before the central atom on the first half of its orbit and
		// after it past 170 degrees, so it seems to pass behind and then in front; angles 170 to
		// 180 draw in both passes.
		for(f_n=1;f_n<=3;f_n=f_n+1){
			f_MenuRot[f_n]=(f_MenuRot[f_n]+bb_random.bb_random_Rnd2(1.0f,2.0f))%360.0f;
			if(f_MenuRot[f_n]<=180.0f){
				m_DrawImg(1,bb_.bb__jscrw/2.0f+(float)Math.sin(f_MenuRot[f_n]*(f_n*2)*bb_std_lang.D2R)*(f_n*16),bb_.bb__jscrh*0.3f-f_MenuIn*24.0f-(float)Math.cos(f_MenuRot[f_n]*f_n*bb_std_lang.D2R)*((4-f_n)*16),f_n*16+3);
			}
		}
		m_SetSize(2.0f,-3717.0f);
		m_DrawImg(1,bb_.bb__jscrw/2.0f,bb_.bb__jscrh*0.3f-f_MenuIn*24.0f,3.0f);
		m_SetSize(1.0f,-3717.0f);
		for(f_n=1;f_n<=3;f_n=f_n+1){
			if(f_MenuRot[f_n]>170.0f){
				m_DrawImg(1,bb_.bb__jscrw/2.0f+(float)Math.sin(f_MenuRot[f_n]*(f_n*2)*bb_std_lang.D2R)*(f_n*16),bb_.bb__jscrh*0.3f-f_MenuIn*24.0f-(float)Math.cos(f_MenuRot[f_n]*f_n*bb_std_lang.D2R)*((4-f_n)*16),f_n*16+3);
			}
		}
		m_SetSize(1.5f,-3717.0f);
		m_DrawImg(98,bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.15f+f_MenuIn*12.0f,.0f);
		m_SetCol(.0f,.0f,.0f,0.4f);
		m_SetSize(1.0f,-3717.0f);
		m_Rect(bb_.bb__jscrw-f_BarWide-f_MenuIn*4.0f,.0f,f_BarWide,bb_.bb__jscrh);
		m_ResetDraw();
		m_SetSize(2.0f,-3717.0f);
		m_SetCol(50.0f,250.0f,50.0f,1.0f);
		// The sound icon shows frame 4 when sound is on and 5 when off; with music present it
		// cycles all four modes, otherwise it flips between 0 and 1.
		f_s=4;
		if(f_Set[5]==0){
			f_s=5;
		}
		f_x=f_MenuIn*4+32;
		f_y=(int)(bb_.bb__jscrh/2.0f);
		if(f_Orientation==0){
			f_x=(int)(bb_.bb__jscrw/2.0f);
			f_y=f_MenuIn*4+32;
		}
		if(m_Button(97,f_x,f_y,f_s)!=0 && f_mdis==0){
			if(bb_.bb__HasMusic==1){
				f_Set[5]=(f_Set[5]+1)%4;
			}
			if(bb_.bb__HasMusic==0){
				f_Set[5]=1-f_Set[5];
				if(f_Set[5]<0 || f_Set[5]>1){
					f_Set[5]=0;
				}
			}
			f_mdis=1;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		if(f_Set[5]>0 && f_Set[5]<4 && bb_.bb__HasMusic==1){
			m_SetSize(1.5f,-3717.0f);
			m_SetCol(180.0f,255.0f,255.0f,1.0f);
			m_DrawImg(97,f_x+20,f_y,f_Set[5]+7);
		}
		m_SetCol(255.0f,255.0f,255.0f,0.75f);
		m_SetSize(1.0f,-3717.0f);
		m_SetCol(255.0f,200.0f,100.0f,1.0f);
		m_SetSize(1.5f,-3717.0f);
		// The number of score lines fits the space between mid-screen and 90 pixels from the
		// bottom, from 1 to 10. With a 320-pixel-high screen and 10-pixel lines at scale 1.5,
		// (320-90-160)/15 gives 4 lines and the heading "Top 4".
		f_g=(f_GameType-1)*10;
		f_t=(int)(f_imgd[f_J_Font*3+1]*f_J_Scale_Y);
		f_s=(int)(bb_.bb__jscrh-90.0f-bb_.bb__jscrh/2.0f);
		f_l=f_s/f_t;
		if(f_l<1){
			f_l=1;
		}
		if(f_l>10){
			f_l=10;
		}
		String t_ftxto="Top "+String.valueOf(f_l);
		if(f_l==1){
			t_ftxto="Highscore";
		}
		for(f_m=0;f_m<=f_l-1;f_m=f_m+1){
			t_ftxto=t_ftxto+"\\n"+m_rstr(f_High[f_g+f_m],11," ");
		}
		if(f_CreditsOn==0 && f_BadgesOn==0){
			m_Text(20.0f+(bb_.bb__jscrw-f_BarWide-f_MenuIn*4.0f),60.0f,t_ftxto,.0f,.0f);
		}
		m_SetCol(200.0f,255.0f,100.0f,1.0f);
		m_SetSize(1.5f,-3717.0f);
		f_g+=30;
		t_ftxto="Last "+String.valueOf(f_l);
		if(f_l==1){
			t_ftxto="Last";
		}
		for(f_m=0;f_m<=f_l-1;f_m=f_m+1){
			t_ftxto=t_ftxto+"\\n"+m_rstr(f_High[f_g+f_m],11," ");
		}
		if(f_CreditsOn==0 && f_BadgesOn==0){
			m_Text(20.0f+(bb_.bb__jscrw-f_BarWide-f_MenuIn*4.0f),20.0f+bb_.bb__jscrh/2.0f,t_ftxto,.0f,.0f);
		}
		// Each player icon's tap cycles its setting off, human, computer, and f_p counts players
		// that are not off.
		f_n=0;
		m_SetSize(2.0f,-3717.0f);
		f_p=0;
		for(f_y=1;f_y<=4;f_y=f_y+1){
			f_n+=1;
			int t_dx=(int)(bb_.bb__jscrw-64.0f);
			int t_dy=(int)(f_y*80-200+bb_.bb__jscrh*0.5f);
			f_PlayerOn[f_n]=f_Set[f_n+5];
			m_SetCol(255.0f,255.0f,255.0f,0.5f);
			if(f_PlayerOn[f_n]>0){
				m_SetCol(255.0f,255.0f,255.0f,1.0f);
			}
			m_DrawImg(1,t_dx,t_dy,(f_n-1)*16+14);
			m_Ink(f_n,1.0f);
			if(f_PlayerOn[f_n]==0){
				m_Text(t_dx,t_dy+32," Off",0.8f,0.8f);
			}
			if(f_PlayerOn[f_n]==1){
				m_Text(t_dx,t_dy+32," On",0.8f,0.8f);
				f_p+=1;
			}
			if(f_PlayerOn[f_n]==2){
				m_SetCol(255.0f,255.0f,255.0f,1.0f);
				m_Text(t_dx,t_dy+32," CPU",0.8f,0.8f);
				f_p+=1;
			}
			if(f_PlayerOn[f_n]<0 || f_PlayerOn[f_n]>2){
				f_PlayerOn[f_n]=0;
			}
			if(f_mdis==0 && f_mdAll>0 && m_MouseIn_Centered(t_dx,t_dy,64.0f,64.0f)!=0){
				f_mdis=1;
				f_Set[f_n+5]=(f_Set[f_n+5]+1)%3;
				m_PlaySFX(99,1.0f,1.0f,.0f);
			}
		}
		// With every player off, player 1 becomes human and player 4 computer; the icons show it
		// on the next frame.
		if(f_p==0){
			f_Set[6]=1;
			f_Set[9]=2;
		}
		if(f_Orientation==1){
			m_ResetDraw();
			m_SetSize(1.5f,-3717.0f);
			m_Alpha(1.0f);
			// Landscape and portrait layouts differ only in button positions; a pressed button
			// sets the board size, 1 to 3, and the current choice gets a highlight overlay.
			if(m_Button(95,bb_.bb__jscrw*0.2f,bb_.bb__jscrh*0.7f-f_MenuIn*8.0f,0)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
				f_GameMode=11;
				f_mdis=1;
				f_kdis=1;
				f_GameType=1;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if(f_GameType==1){
				m_Alpha(0.75f);
				m_DrawImg(95,bb_.bb__jscrw*0.2f,bb_.bb__jscrh*0.7f-f_MenuIn*8.0f,15.0f);
			}
			m_Alpha(1.0f);
			if(m_Button(95,bb_.bb__jscrw*0.4f,bb_.bb__jscrh*0.7f-f_MenuIn*12.0f,1)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
				f_GameMode=11;
				f_mdis=1;
				f_kdis=1;
				f_GameType=2;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if(f_GameType==2){
				m_Alpha(0.75f);
				m_DrawImg(95,bb_.bb__jscrw*0.4f,bb_.bb__jscrh*0.7f-f_MenuIn*12.0f,15.0f);
			}
			m_Alpha(1.0f);
			if(m_Button(95,bb_.bb__jscrw*0.6f,bb_.bb__jscrh*0.7f-f_MenuIn*10.0f,2)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
				f_GameMode=11;
				f_mdis=1;
				f_kdis=1;
				f_GameType=3;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if(f_GameType==3){
				m_Alpha(0.75f);
				m_DrawImg(95,bb_.bb__jscrw*0.6f,bb_.bb__jscrh*0.7f-f_MenuIn*10.0f,15.0f);
			}
			m_ResetDraw();
		}
		if(f_Orientation==0){
			m_ResetDraw();
			m_SetSize(1.5f,-3717.0f);
			m_Alpha(1.0f);
			if(m_Button(95,bb_.bb__jscrw*0.3f-f_MenuIn*8.0f,bb_.bb__jscrh*0.45f,0)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
				f_GameMode=11;
				f_mdis=1;
				f_kdis=1;
				f_GameType=1;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if(f_GameType==1){
				m_Alpha(0.75f);
				m_DrawImg(95,bb_.bb__jscrw*0.3f-f_MenuIn*8.0f,bb_.bb__jscrh*0.45f,15.0f);
			}
			m_Alpha(1.0f);
			if(m_Button(95,bb_.bb__jscrw*0.3f,bb_.bb__jscrh*0.65f-f_MenuIn*12.0f,1)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
				f_GameMode=11;
				f_mdis=1;
				f_kdis=1;
				f_GameType=2;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if(f_GameType==2){
				m_Alpha(0.75f);
				m_DrawImg(95,bb_.bb__jscrw*0.3f,bb_.bb__jscrh*0.65f-f_MenuIn*12.0f,15.0f);
			}
			m_Alpha(1.0f);
			if(m_Button(95,bb_.bb__jscrw*0.3f+f_MenuIn*8.0f,bb_.bb__jscrh*0.85f,2)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
				f_GameMode=11;
				f_mdis=1;
				f_kdis=1;
				f_GameType=3;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if(f_GameType==3){
				m_Alpha(0.75f);
				m_DrawImg(95,bb_.bb__jscrw*0.3f+f_MenuIn*8.0f,bb_.bb__jscrh*0.85f,15.0f);
			}
			m_ResetDraw();
		}
		// Up or left selects a smaller board and down or right a larger one, stopping at 1 and 3.
		if((m_PlayKey(0)!=0 || m_PlayKey(3)!=0) && f_GameType>1 && f_kdis==0 && f_CreditsOn==0 && f_BadgesOn==0){
			f_kdis=1;
			f_GameType-=1;
			m_PlaySFX(98,0.8f,0.5f,.0f);
		}
		if((m_PlayKey(8)!=0 || m_PlayKey(5)!=0) && f_GameType<3 && f_kdis==0 && f_CreditsOn==0 && f_BadgesOn==0){
			f_kdis=1;
			f_GameType+=1;
			m_PlaySFX(98,1.2f,0.5f,.0f);
		}
		// Any action key starts a game with the highlighted board size.
		if((m_PlayKey(10)!=0 || m_PlayKey(11)!=0 || m_PlayKey(12)!=0 || m_PlayKey(13)!=0 || m_PlayKey(14)!=0 || m_PlayKey(15)!=0 || m_PlayKey(16)!=0 || m_PlayKey(17)!=0)  && f_kdis==0 && f_CreditsOn==0 && f_BadgesOn==0 && f_p>1){
			f_GameMode=11;
			f_mdis=1;
			f_kdis=1;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		m_ResetDraw();
		m_SetSize(0.5f,-3717.0f);
		f_x=70;
		if(f_Orientation==0){
			f_x=(int)(bb_.bb__jscrw-70.0f);
		}
		if(m_Button(93,f_x,bb_.bb__jscrh-40.0f-f_MenuIn*4.0f,0)!=0 && f_mdis==0 && f_CreditsOn==0 && f_BadgesOn==0){
			f_mdis=1;
			m_PlaySFX(99,1.0f,1.0f,.0f);
			f_CreditsOn=1;
		}
		return 0;
	}
	public int m_GC_PostScore(int t_fn,int t_fs){
		return 0;
	}
	public int m_GC_Badges(){
		return 0;
	}
	/**
	 * Inserts f_Score into the current type's top ten before the first entry it beats, shifting
	 * lower entries down and dropping the tenth; equal scores go below existing ones. It then
	 * pushes the score onto the front of the last-ten list and saves. For example, the score 50
	 * into 80, 40, 30 lands at rank 1, giving 80, 50, 40, 30.
	 */
	public int m_LoadMenu(){
		f_g=(f_GameType-1)*10;
		f_u=-1;
		for(f_n=0;f_n<=9;f_n=f_n+1){
			if(f_Score>f_High[f_g+f_n] && f_u==-1){
				f_u=f_n;
			}
		}
		if(f_u>-1){
			for(f_n=9;f_n>=f_u+1;f_n=f_n-1){
				f_High[f_g+f_n]=f_High[f_g+(f_n-1)];
			}
			f_High[f_g+f_u]=f_Score;
		}
		m_GC_PostScore(f_GameType,f_High[f_g]);
		m_GC_Badges();
		f_g+=30;
		for(f_n=9;f_n>=1;f_n=f_n-1){
			f_High[f_g+f_n]=f_High[f_g+(f_n-1)];
		}
		f_High[f_g]=f_Score;
		m_Save();
		return 0;
	}
	/**
	 * Queues an ellipse centred on x, y whose width and height are the given sizes.
	 */
	public int m_Oval(float t_fx,float t_fy,float t_fw,float t_fh){
		if(f_sprtup<37485){
			f_sprt[f_sprtup]=-3716.0f;
			f_sprt[f_sprtup+1]=t_fx;
			f_sprt[f_sprtup+2]=t_fy;
			f_sprt[f_sprtup+6]=0.0f;
			f_sprt[f_sprtup+4]=t_fw;
			f_sprt[f_sprtup+5]=t_fh;
			f_sprt[f_sprtup+3]=f_J_Rot;
			f_sprt[f_sprtup+7]=f_J_A;
			f_sprt[f_sprtup+10]=f_J_R;
			f_sprt[f_sprtup+11]=f_J_G;
			f_sprt[f_sprtup+12]=f_J_B;
			f_sprtup+=15;
		}
		return 0;
	}
	/**
	 * Draws the logo over a sun and a band. With argument 1, it shows a loading spinner of two
	 * fading 11-dot arcs, 180 degrees apart, that turn 16 degrees per frame; with argument 0, a
	 * press inside the middle half of the screen opens the menu and reloads assets.
	 */
	public int m_WaitStart(int t_fn){
		m_CLS2D(40.0f,40.0f,80.0f,1.0f);
		f_u=(int)bb_.bb__jscrw;
		if(bb_.bb__jscrh<bb_.bb__jscrw){
			f_u=(int)bb_.bb__jscrh;
		}
		f_wr+=16;
		if(t_fn==1){
			for(f_n=0;f_n<=10;f_n=f_n+1){
				m_SetCol(250.0f,250.0f,250.0f,f_n/10.0f);
				m_Oval(bb_.bb__jscrw*0.5f+(float)Math.sin((f_wr+180+f_n*16)*bb_std_lang.D2R)*f_u*0.25f,bb_.bb__jscrh*0.5f-(float)Math.cos((f_wr+180+f_n*16)*bb_std_lang.D2R)*f_u*0.25f,8.0f,8.0f);
			}
		}
		m_SetCol(255.0f,255.0f,0.0f,0.8f);
		m_Oval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.5f,f_u*0.3f,f_u*0.3f);
		m_SetCol(250.0f,160.0f,60.0f,0.7f);
		m_Rect(.0f,bb_.bb__jscrh*0.4f,bb_.bb__jscrw,bb_.bb__jscrh*0.2f);
		m_ResetDraw();
		m_DrawImg(93,bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.48f,.0f);
		if(t_fn==1){
			for(f_n=0;f_n<=10;f_n=f_n+1){
				m_SetCol(50.0f,50.0f,50.0f,f_n/10.0f);
				m_Oval(bb_.bb__jscrw*0.5f+(float)Math.sin((f_wr+f_n*16)*bb_std_lang.D2R)*f_u*0.25f,bb_.bb__jscrh*0.5f-(float)Math.cos((f_wr+f_n*16)*bb_std_lang.D2R)*f_u*0.25f,8.0f,8.0f);
			}
		}
		if(t_fn==0){
			m_SetSize(1.0f,-3717.0f);
			m_SetCol(.0f,.0f,.0f,0.2f);
			m_Oval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f,136.0f,24.0f);
			m_Oval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f,132.0f,20.0f);
			m_Oval(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f,128.0f,16.0f);
			m_SetSize(2.0f,-3717.0f);
			m_SetCol(255.0f,255.0f,255.0f,1.0f);
			m_Text(bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.7f," Click to Start",1.0f,0.8f);
		}
		// Uses the mouse hit flag and mouse position only, and sets the press latch so the menu
		// does not also see this press.
		if(t_fn==0 && f_mdAll2>0 && f_mx>bb_.bb__jscrw*0.25f && f_my>bb_.bb__jscrh*0.25f && f_mx<bb_.bb__jscrw*0.75f && f_my<bb_.bb__jscrh*0.75f){
			f_mdis=1;
			f_GameMode=1;
			m_Reload();
			bb_app.bb_app_SetUpdateRate(60);
		}
		return 0;
	}
	/**
	 * Like m_MouseIn_Centered, but the box is given by its top-left corner.
	 */
	public int m_MouseIn(float t_fx,float t_fy,float t_fw,float t_fh){
		int t_fo=0;
		for(int t_fn=0;t_fn<=9;t_fn=t_fn+1){
			if(f_td[t_fn]!=0 && f_tx[t_fn]>t_fx && f_ty[t_fn]>t_fy && f_tx[t_fn]<t_fx+t_fw && f_ty[t_fn]<t_fy+t_fh){
				t_fo=1;
			}
		}
		return t_fo;
	}
	/**
	 * Returns a whole number from t_fa to t_fb inclusive; m_Rand(0,2) floors a value from 0 to
	 * just under 2.99, giving 0, 1 or 2.
	 */
	public int m_Rand(float t_fa,float t_fb){
		return(int)Math.floor(bb_random.bb_random_Rnd2(t_fa,t_fb+0.99f));
	}
	/**
	 * Runs one frame of a match: advances the turn when the board settles, eliminates players,
	 * scans every cell to draw it, take a human tap, score it for a computer move and animate its
	 * charge, then places a computer move, draws the player bar and moves particles.
	 */
	public int m_Game(){
		m_CLS2D(.0f,.0f,80.0f,1.0f);
		// Cell pitch is the smaller of width/(gw+1) and (height-64)/(gh+1), with axes swapped in
		// portrait, and 64 pixels are kept for the player bar. On a 480 by 320 screen with a 6 by
		// 4 board the pitch is min(68.6, 51.2) = 51.2 and cells scale by 0.8.
		float t_dx=bb_.bb__jscrw/(f_gw+1);
		float t_dy=(bb_.bb__jscrh-64.0f)/(f_gh+1);
		if(f_Orientation==0){
			t_dx=bb_.bb__jscrw/(f_gh+1);
			t_dy=(bb_.bb__jscrh-64.0f)/(f_gw+1);
		}
		if(t_dx>t_dy){
			t_dx=t_dy;
		}
		if(t_dy>t_dx){
			t_dy=t_dx;
		}
		float t_fz=t_dx/64.0f;
		// The board is centred horizontally and 32 pixels below the vertical centre, which centres
		// it in the space under the player bar.
		float t_cx=bb_.bb__jscrw/2.0f-(f_gw-1)*t_dx/2.0f;
		float t_cy=bb_.bb__jscrh/2.0f-32.0f-(f_gh-1)*t_dy/2.0f+64.0f;
		if(f_Orientation==0){
			t_cx=bb_.bb__jscrw/2.0f-(f_gh-1)*t_dy/2.0f;
			t_cy=bb_.bb__jscrh/2.0f-32.0f-(f_gw-1)*t_dx/2.0f+64.0f;
		}
		// f_moved holds the previous frame's f_moving here, so the turn passes only on the first
		// calm frame after some movement. The loop skips players who are off or out and raises the
		// leaving player's life stage by one, from 1 to 2 or 2 to 3.
		if(f_moved==1 && f_moving==0){
			do{
				if(f_PlayerAlive[f_MyTurn]==2){
					f_PlayerAlive[f_MyTurn]=3;
				}
				if(f_PlayerAlive[f_MyTurn]==1){
					f_PlayerAlive[f_MyTurn]=2;
				}
				f_MyTurn+=1;
				if(f_MyTurn==5){
					f_MyTurn=1;
				}
			}while(!(f_PlayerOn[f_MyTurn]>0 && f_PlayerAlive[f_MyTurn]>0));
		}
		// Clearing f_moving now lets the cell scan below report whether anything is still
		// animating.
		f_moved=f_moving;
		f_moving=0;
		int t_SpotY=0;
		int t_SpotScore=0;
		int t_SpotX=-1;
		f_p=0;
		// Uses counts from the previous scan, because the counts are cleared just after; only
		// players at stage 3 can be knocked out, so nobody loses for owning nothing before
		// finishing two turns.
		for(f_n=1;f_n<=4;f_n=f_n+1){
			if(f_PlayerAlive[f_n]==3 && f_Spots[f_n]==0){
				f_PlayerAlive[f_n]=0;
				m_PlaySFX(3,1.0f,1.0f,.0f);
			}
			if(f_PlayerAlive[f_n]>0){
				f_p+=1;
			}
			f_Spots[f_n]=0;
		}
		// The match ends once fewer than two players remain and nothing moved in the last two
		// frames.
		if(f_p<2 && f_moved==0 && f_moving==0){
			f_EndofGame=1;
		}
		m_SetSize(t_fz,-3717.0f);
		f_x=0;
		int t_ID;
		while(f_x<=f_gw-1){
			f_y=0;
			while(f_y<=f_gh-1){
				// Rows are 250 ints apart and columns 10 apart, which is how the neighbour indices
				// below are formed.
				t_ID=(f_y*25+f_x)*10;
				if(f_Grid[t_ID]>0 && f_Grid[t_ID]<5){
					f_Spots[f_Grid[t_ID]]=f_Spots[f_Grid[t_ID]]+1;
				}
				t_dx=t_cx+f_x*(64.0f*t_fz);
				t_dy=t_cy+f_y*(64.0f*t_fz);
				if(f_Orientation==0){
					t_dx=t_cx+f_y*(64.0f*t_fz);
					t_dy=t_cy+f_x*(64.0f*t_fz);
				}
				m_SetCol(255.0f,255.0f,255.0f,-3717.0f);
				// The outer square takes the current player's colour at half brightness and the
				// inner square the owner's colour, so the board border shows whose turn it is.
				m_Ink(f_MyTurn,0.5f);
				m_Rect(t_dx-32.0f*t_fz,t_dy-32.0f*t_fz,64.0f*t_fz,64.0f*t_fz);
				m_Ink(f_Grid[t_ID],0.5f);
				m_Rect(t_dx-28.0f*t_fz,t_dy-28.0f*t_fz,56.0f*t_fz,56.0f*t_fz);
				f_a=m_MouseIn(t_dx-28.0f*t_fz,t_dy-28.0f*t_fz,56.0f*t_fz,56.0f*t_fz);
				// A human tap counts only between turns, with no pause or game over, and only on
				// an empty cell or one the player owns; adding 1 to the charge starts its grow
				// animation, which raises f_moving.
				if(f_a!=0 && f_mdis==0 && f_mdAll>0 && f_moved==0 && f_PlayerOn[f_MyTurn]==1 && f_Paused==0 && f_EndofGame==0){
					if(f_Grid[t_ID]==0 || f_Grid[t_ID]==f_MyTurn){
						f_Grid[t_ID]=f_MyTurn;
						f_Grid[t_ID+1]=f_Grid[t_ID+1]+1;
						f_mdis=1;
						m_PlaySFX(99,1.0f,1.0f,.0f);
					}
				}
				int t_max=0;
				// Cleared before each cell's neighbour checks, so a missing neighbour at an edge
				// reads as empty and a burst toward it writes somewhere harmless.
				f_Grid[6490]=0;
				int t_gl=6490;
				int t_gr=6490;
				int t_gu=6490;
				int t_gd=6490;
				if(f_y>0){
					t_max+=1;
					t_gu=t_ID-250;
				}
				if(f_y<f_gh-1){
					t_max+=1;
					t_gd=t_ID+250;
				}
				if(f_x>0){
					t_max+=1;
					t_gl=t_ID-10;
				}
				if(f_x<f_gw-1){
					t_max+=1;
					t_gr=t_ID+10;
				}
				// Computer move score for this cell: a small random base, more for own cells,
				// bonuses for empty or own neighbours, corners (+5) and edges (+3), and large
				// bonuses for cells close to bursting next to an enemy. A cell owned by another
				// player scores 0.
				f_i=m_Rand(.0f,2.0f);
				if(f_Grid[t_ID]==f_MyTurn){
					f_i+=m_Rand(.0f,2.0f);
				}
				if(f_Grid[t_ID]==0 || f_Grid[t_ID]==f_MyTurn){
					if(f_Grid[t_gu]==0 && f_Grid[t_gl]==0 && f_Grid[t_gr]==0 && f_Grid[t_gd]==0){
						f_i+=m_Rand(4.0f,10.0f);
					}
					if(f_Grid[t_gu]==0 || f_Grid[t_gl]==0 || f_Grid[t_gr]==0 || f_Grid[t_gd]==0){
						f_i+=m_Rand(2.0f,4.0f);
					}
					if(f_Grid[t_gu]==f_MyTurn || f_Grid[t_gl]==f_MyTurn || f_Grid[t_gr]==f_MyTurn || f_Grid[t_gd]==f_MyTurn){
						f_i+=m_Rand(4.0f,7.0f);
					}
				}
				if(t_max==2){
					f_i+=5;
				}
				if(t_max==3){
					f_i+=3;
				}
				if(t_max==2 && f_Grid[t_ID+1]>15){
					f_i+=2;
				}
				if(t_max==3 && f_Grid[t_ID+1]>31){
					f_i+=2;
				}
				if(t_max==4 && f_Grid[t_ID+1]>51){
					f_i+=2;
				}
				if(t_max==2 && f_Grid[t_ID+1]>15 && ((f_Grid[t_gu]!=f_MyTurn && f_Grid[t_gu]!=0) || (f_Grid[t_gl]!=f_MyTurn && f_Grid[t_gl]!=0) || (f_Grid[t_gd]!=f_MyTurn && f_Grid[t_gd]!=0) || (f_Grid[t_gr]!=f_MyTurn && f_Grid[t_gr]!=0))){
					f_i+=10;
				}
				if(t_max==3 && f_Grid[t_ID+1]>31 && ((f_Grid[t_gu]!=f_MyTurn && f_Grid[t_gu]!=0) || (f_Grid[t_gl]!=f_MyTurn && f_Grid[t_gl]!=0) || (f_Grid[t_gd]!=f_MyTurn && f_Grid[t_gd]!=0) || (f_Grid[t_gr]!=f_MyTurn && f_Grid[t_gr]!=0))){
					f_i+=10;
				}
				if(t_max==4 && f_Grid[t_ID+1]>51 && ((f_Grid[t_gu]!=f_MyTurn && f_Grid[t_gu]!=0) || (f_Grid[t_gl]!=f_MyTurn && f_Grid[t_gl]!=0) || (f_Grid[t_gd]!=f_MyTurn && f_Grid[t_gd]!=0) || (f_Grid[t_gr]!=f_MyTurn && f_Grid[t_gr]!=0))){
					f_i+=10;
				}
				if(f_Grid[t_ID]!=f_MyTurn){
					if(f_Grid[t_ID]!=0){
						f_i=0;
					}
				}
				// Strictly greater keeps the first best cell in scan order, columns outer and rows
				// inner; if every score is 0 no computer move is chosen this frame.
				if(f_i>t_SpotScore){
					t_SpotScore=f_i;
					t_SpotX=f_x;
					t_SpotY=f_y;
				}
				m_SetCol(255.0f,255.0f,255.0f,-3717.0f);
				// Charge 16 is one atom at rest and a tap adds 1, after which the cell counts up
				// to the next rest value, 32, 52 or 67, raising f_moving each frame. A cell bursts
				// when its charge passes the rest value matching its neighbour count: 32 in a
				// corner, 52 on an edge and 67 inside. The drawn frame is charge/4, so 16 shows
				// frame 3 of the owner's 16.
				if(f_Grid[t_ID]>0){
					f_s=(int)(f_Grid[t_ID+1]/4.0f);
					f_d=0;
					if(f_Grid[t_ID+1]>0 && f_Grid[t_ID+1]<16){
						f_Grid[t_ID+1]=f_Grid[t_ID+1]+1;
						f_moving=1;
					}
					if(f_Grid[t_ID+1]>16 && f_Grid[t_ID+1]<32){
						f_Grid[t_ID+1]=f_Grid[t_ID+1]+1;
						f_moving=1;
					}
					if(f_Grid[t_ID+1]>31 && t_max==2){
						f_d=1;
					}
					if(f_Grid[t_ID+1]>32 && f_Grid[t_ID+1]<52){
						f_Grid[t_ID+1]=f_Grid[t_ID+1]+1;
						f_moving=1;
					}
					if(f_Grid[t_ID+1]>51 && t_max==3){
						f_d=1;
					}
					if(f_Grid[t_ID+1]>52 && f_Grid[t_ID+1]<67){
						f_Grid[t_ID+1]=f_Grid[t_ID+1]+1;
						f_moving=1;
					}
					if(f_Grid[t_ID+1]>66 && t_max==4){
						f_d=1;
					}
					// A burst takes up to four free particles, resets the charge, starts a
					// 16-frame ring, and gives every neighbour the owner's colour and one more
					// charge, so one burst can push neighbours past their own limits and chain
					// through the board.
					if(f_d==1){
						for(f_q=1;f_q<=4;f_q=f_q+1){
							f_f=-1;
							for(f_m=1;f_m<=100;f_m=f_m+1){
								if(f_Part[f_m*10]==.0f && f_f==-1){
									f_f=1;
									f_Part[f_m*10]=f_Grid[t_ID];
									f_Part[f_m*10+1]=t_dx;
									f_Part[f_m*10+2]=t_dy;
									f_Part[f_m*10+3]=bb_random.bb_random_Rnd2(-6.0f,6.0f);
									f_Part[f_m*10+4]=bb_random.bb_random_Rnd2(-12.0f,2.0f);
									f_Part[f_m*10+6]=1.0f;
									f_m=100;
								}
							}
						}
						m_PlaySFX(2,bb_random.bb_random_Rnd2(0.8f,1.2f),1.0f,.0f);
						f_Grid[t_ID+1]=0;
						f_Grid[t_ID+2]=16;
						f_Grid[t_gl]=f_Grid[t_ID];
						f_Grid[t_gl+1]=f_Grid[t_gl+1]+1;
						f_Grid[t_gr]=f_Grid[t_ID];
						f_Grid[t_gr+1]=f_Grid[t_gr+1]+1;
						f_Grid[t_gu]=f_Grid[t_ID];
						f_Grid[t_gu+1]=f_Grid[t_gu+1]+1;
						f_Grid[t_gd]=f_Grid[t_ID];
						f_Grid[t_gd+1]=f_Grid[t_gd+1]+1;
						f_s=0;
					}
					// The ring shrinks by one step per frame, and when it reaches 0 the cell is
					// emptied.
					if(f_Grid[t_ID+2]>0){
						m_Ink(f_Grid[t_ID],1.0f);
						m_Alpha(0.75f);
						m_Oval(t_dx,t_dy,f_Grid[t_ID+2]*t_fz*4.0f,f_Grid[t_ID+2]*t_fz*4.0f);
						f_Grid[t_ID+2]=f_Grid[t_ID+2]-1;
						if(f_Grid[t_ID+2]==0){
							f_Grid[t_ID]=0;
							f_s=0;
						}
						m_SetCol(255.0f,255.0f,255.0f,1.0f);
					}
					if(f_s>0 && f_s<17){
						m_DrawImg(1,t_dx,t_dy,f_s-1+(f_Grid[t_ID]-1)*16);
					}
				}
				f_y+=1;
			}
			f_x+=1;
		}
		// A computer player moves its best cell with a one-in-six chance each frame, which paces
		// its play; the move then waits for the board to settle like a human move.
		if(t_SpotX>-1 && f_PlayerOn[f_MyTurn]==2 && m_Rand(.0f,5.0f)==1 && f_moved==0 && f_Paused==0 && f_EndofGame==0){
			t_ID=(t_SpotY*25+t_SpotX)*10;
			f_Grid[t_ID]=f_MyTurn;
			f_Grid[t_ID+1]=f_Grid[t_ID+1]+1;
			f_moving=1;
			m_PlaySFX(99,1.0f,1.0f,.0f);
		}
		m_SetSize(2.0f,-3717.0f);
		m_SetCol(255.0f,255.0f,255.0f,1.0f);
		// Player bar: the current player is at full alpha, others at half and eliminated ones at a
		// quarter, each with its cell count below.
		for(f_n=1;f_n<=4;f_n=f_n+1){
			m_Alpha(0.5f);
			if(f_MyTurn==f_n){
				m_Alpha(1.0f);
			}
			if(f_PlayerAlive[f_n]==0){
				m_Alpha(0.25f);
			}
			f_x=(int)(f_n*(bb_.bb__jscrw*0.2f));
			f_y=32;
			m_DrawImg(1,f_x,f_y,(f_n-1)*16+14);
			f_y+=32;
			m_Alpha(1.0f);
			m_Text(f_x,f_y," "+String.valueOf(f_Spots[f_n]),0.8f,0.8f);
		}
		// Particles move by their velocity, fall under 0.5 gravity per frame and fade by 0.01, so
		// each lives at most 100 frames; leaving the screen by 32 pixels also frees its slot.
		for(f_n=1;f_n<=100;f_n=f_n+1){
			if(f_Part[f_n*10]>0.0f){
				m_Ink((int)f_Part[f_n*10],1.0f);
				f_Part[f_n*10+1]=f_Part[f_n*10+1]+f_Part[f_n*10+3];
				f_Part[f_n*10+2]=f_Part[f_n*10+2]+f_Part[f_n*10+4];
				f_Part[f_n*10+4]=f_Part[f_n*10+4]+0.5f;
				if(f_Part[f_n*10+1]<-32.0f || f_Part[f_n*10+1]>bb_.bb__jscrw+32.0f || f_Part[f_n*10+2]<-32.0f || f_Part[f_n*10+2]>bb_.bb__jscrh+32.0f){
					f_Part[f_n*10]=.0f;
				}
				f_Part[f_n*10+6]=f_Part[f_n*10+6]-0.01f;
				m_Alpha(f_Part[f_n*10+6]);
				if(f_Part[f_n*10+6]<0.01f){
					f_Part[f_n*10]=.0f;
				}
				m_Oval(f_Part[f_n*10+1],f_Part[f_n*10+2],m_Rand(8.0f,14.0f),m_Rand(8.0f,14.0f));
			}
		}
		return 0;
	}
	/**
	 * Draws the pause panel as it slides by 24 pixels a frame toward half the screen height or
	 * back to -64, darkening the screen in proportion; with a 320-pixel screen and the panel at
	 * 160, alpha is 160/256 = 0.625. The resume, quit and sound buttons respond to taps, and keys
	 * move focus among them.
	 */
	public int m_PauseMenu(){
		m_ResetDraw();
		m_SetCol(.0f,.0f,.0f,bb_math.bb_math_Abs(f_PausedIn)/(bb_.bb__jscrh*0.8f));
		m_Rect(.0f,.0f,bb_.bb__jscrw,bb_.bb__jscrh);
		if(f_PausedMove==1 && f_PausedIn<bb_.bb__jscrh/2.0f){
			f_PausedIn+=24;
		}
		if(f_PausedMove==-1 && f_PausedIn>-64){
			f_PausedIn-=24;
		}
		// Resuming only starts the slide out; f_Paused clears once the panel passes -32, so the
		// game stays frozen until then.
		if(f_PausedMove==-1 && f_PausedIn<-32){
			f_Paused=0;
		}
		m_ResetDraw();
		if(f_Orientation==1){
			m_SetCol(255.0f,255.0f,10.0f,0.6f);
			m_Rect(bb_.bb__jscrw/2.0f-128.0f,f_PausedIn-64,256.0f,8.0f);
			m_SetCol(255.0f,150.0f,10.0f,0.7f);
			m_Rect(bb_.bb__jscrw/2.0f-140.0f,f_PausedIn-52,280.0f,104.0f);
			m_SetCol(10.0f,150.0f,255.0f,0.6f);
			m_Rect(bb_.bb__jscrw/2.0f-128.0f,f_PausedIn+56,256.0f,8.0f);
		}
		if(f_Orientation==0){
			m_SetCol(255.0f,255.0f,10.0f,0.6f);
			m_Rect(bb_.bb__jscrw/2.0f-96.0f,f_PausedIn-92,192.0f,8.0f);
			m_SetCol(255.0f,150.0f,10.0f,0.7f);
			m_Rect(bb_.bb__jscrw/2.0f-128.0f,f_PausedIn-80,256.0f,160.0f);
			m_SetCol(10.0f,150.0f,255.0f,0.6f);
			m_Rect(bb_.bb__jscrw/2.0f-96.0f,f_PausedIn+84,192.0f,8.0f);
		}
		m_SetSize(2.0f,-3717.0f);
		m_SetCol(50.0f,50.0f,250.0f,1.0f);
		if(m_Button(97,bb_.bb__jscrw/2.0f,f_PausedIn,3)!=0 && f_mdis==0){
			f_Paused=1;
			f_PausedMove=-1;
			f_mdis=1;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		if(f_PausedMenu==0){
			m_SetSize(2.5f,-3717.0f);
			m_SetCol(255.0f,255.0f,100.0f,1.0f);
			m_DrawImg(97,bb_.bb__jscrw/2.0f,f_PausedIn,6.0f);
			if(m_PlayKey(10)!=0 && f_kdis==0){
				f_Paused=1;
				f_PausedMove=-1;
				f_kdis=1;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if((m_PlayKey(3)!=0 || m_PlayKey(0)!=0) && f_kdis==0){
				f_PausedMenu=-1;
				f_kdis=1;
				m_PlaySFX(98,0.8f,0.5f,.0f);
			}
			if(m_PlayKey(5)!=0 && f_kdis==0){
				f_PausedMenu=1;
				f_kdis=1;
				m_PlaySFX(98,1.2f,0.5f,.0f);
			}
		}
		m_SetSize(2.0f,-3717.0f);
		m_SetCol(255.0f,50.0f,50.0f,1.0f);
		f_x=(int)(bb_.bb__jscrw/2.0f-140.0f);
		f_y=f_PausedIn-64;
		if(f_Orientation==0){
			f_x=(int)(bb_.bb__jscrw/2.0f-96.0f);
			f_y=f_PausedIn-96;
		}
		// Quitting hides the panel at once and sets f_EndofGame, which starts the game-over
		// sequence in m_OnUpdate.
		if(m_Button(97,f_x,f_y,1)!=0 && f_mdis==0){
			f_Paused=0;
			f_PausedMove=-1;
			f_PausedIn=-64;
			f_EndofGame=1;
			f_mdis=1;
			m_PlaySFX(98,0.5f,0.5f,.0f);
		}
		if(f_PausedMenu==-1){
			m_SetSize(2.5f,-3717.0f);
			m_SetCol(255.0f,255.0f,100.0f,1.0f);
			m_DrawImg(97,f_x,f_y,6.0f);
			if(m_PlayKey(10)!=0 && f_kdis==0){
				f_Paused=0;
				f_PausedMove=-1;
				f_PausedIn=-64;
				f_EndofGame=1;
				f_mdis=1;
				f_kdis=1;
				m_PlaySFX(98,0.5f,0.5f,.0f);
			}
			if((m_PlayKey(5)!=0 || m_PlayKey(8)!=0) && f_kdis==0){
				f_PausedMenu=0;
				f_kdis=1;
				m_PlaySFX(98,0.8f,0.5f,.0f);
			}
		}
		m_SetSize(2.0f,-3717.0f);
		m_SetCol(50.0f,250.0f,50.0f,1.0f);
		f_s=4;
		if(f_Set[5]==0){
			f_s=5;
		}
		f_x=(int)(bb_.bb__jscrw/2.0f+140.0f);
		f_y=f_PausedIn-64;
		if(f_Orientation==0){
			f_x=(int)(bb_.bb__jscrw/2.0f+96.0f);
			f_y=f_PausedIn-96;
		}
		if(m_Button(97,f_x,f_y,f_s)!=0 && f_mdis==0){
			if(bb_.bb__HasMusic==1){
				f_Set[5]=(f_Set[5]+1)%4;
			}
			if(bb_.bb__HasMusic==0){
				f_Set[5]=1-f_Set[5];
				if(f_Set[5]<0 || f_Set[5]>1){
					f_Set[5]=0;
				}
			}
			f_mdis=1;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		if(f_Set[5]>0 && f_Set[5]<4 && bb_.bb__HasMusic==1){
			m_SetSize(1.5f,-3717.0f);
			m_SetCol(180.0f,255.0f,255.0f,1.0f);
			m_DrawImg(97,f_x+20,f_y,f_Set[5]+7);
		}
		if(f_PausedMenu==1){
			m_SetSize(2.5f,-3717.0f);
			m_SetCol(255.0f,255.0f,100.0f,1.0f);
			m_DrawImg(97,f_x,f_y,6.0f);
			if(m_PlayKey(10)!=0 && f_kdis==0){
				// Cycles all four sound modes with music present, else only 0 and 1.
				f_Set[5]=(f_Set[5]+1)%(bb_.bb__HasMusic==1 ? 4 : 2);
				f_kdis=1;
				m_PlaySFX(98,1.0f,0.5f,.0f);
			}
			if((m_PlayKey(3)!=0 || m_PlayKey(8)!=0) && f_kdis==0){
				f_PausedMenu=0;
				f_kdis=1;
				m_PlaySFX(98,0.8f,0.5f,.0f);
			}
		}
		if(m_PlayKey(99)!=0 && f_kdis==0){
			f_kdis=1;
			f_Paused=1;
			f_PausedMove=-1;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		return 0;
	}
	/**
	 * Handles pausing during a match with the back key or the top-left icon, and keeps the menu
	 * offset at -32 so the menu slides in again afterward.
	 */
	public int m_InGame(){
		m_ResetDraw();
		f_MenuIn=-32;
		if(m_PlayKey(99)!=0 && f_Paused==0 && f_kdis==0){
			f_kdis=1;
			f_Paused=1;
			f_PausedMove=1;
			f_PausedMenu=0;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		if(m_Button(97,16.0f,16.0f,0)!=0 && f_mdis==0 && f_Paused==0){
			f_Paused=1;
			f_PausedMove=1;
			f_mdis=1;
			f_PausedMenu=0;
			m_PlaySFX(98,1.0f,0.5f,.0f);
		}
		if(f_Paused==1){
			m_PauseMenu();
		}
		return 0;
	}
	/**
	 * Sets up a match for f_GameType: 4 by 3, 6 by 4, 10 by 7 or 12 by 10 cells. It clears all 25
	 * by 25 cells, marks every player that is not off as alive, and picks a random first player
	 * among them. Holding the press latch stops the start press from landing on the board.
	 */
	public int m_LoadGame(){
		f_Score=0;
		f_EndofGame=0;
		f_Ending=0;
		f_GameMode=10;
		if(f_GameType==1){
			f_gw=4;
			f_gh=3;
		}
		if(f_GameType==2){
			f_gw=6;
			f_gh=4;
		}
		if(f_GameType==3){
			f_gw=10;
			f_gh=7;
		}
		if(f_GameType==4){
			f_gw=12;
			f_gh=10;
		}
		for(f_x=0;f_x<=24;f_x=f_x+1){
			for(f_y=0;f_y<=24;f_y=f_y+1){
				for(f_n=0;f_n<=9;f_n=f_n+1){
					f_Grid[(f_y*25+f_x)*10+f_n]=0;
				}
			}
		}
		f_mdis=1;
		for(f_n=1;f_n<=4;f_n=f_n+1){
			f_PlayerAlive[f_n]=0;
			if(f_PlayerOn[f_n]>0){
				f_PlayerAlive[f_n]=1;
			}
		}
		// Retries until the chosen player is not off, which needs at least one player on; the menu
		// only starts a match with two.
		do{
			f_MyTurn=m_Rand(1.0f,4.0f);
			if(f_PlayerOn[f_MyTurn]==0){
				f_MyTurn=0;
			}
		}while(f_MyTurn==0);
		// With both flags set, the second game frame runs the turn-advance step once, so play
		// begins with the next active player after the random pick, and the picked one counts a
		// finished turn.
		f_moved=1;
		f_moving=1;
		bb_random.bb_random_Seed=bb_app.bb_app_Millisecs();
		return 0;
	}
	/**
	 * In a match it raises f_Ending each frame, darkens the screen up to 0.7 alpha and slides two
	 * bars and "GAME OVER" in by 12 pixels a frame. At 90 frames it switches to mode 2 to record
	 * the score; back in the menu, f_Ending starts at 75 and falls by 2 per frame, fading the
	 * overlay out in about 38 frames.
	 */
	public int m_GameOver(){
		float t_darkness=.0f;
		if(f_Ending>0){
			t_darkness=f_Ending/40.0f;
			if(t_darkness>0.7f){
				t_darkness=0.7f;
			}
			m_SetCol(.0f,.0f,.0f,t_darkness);
			m_Rect(-1.0f,-1.0f,bb_.bb__jscrw+2.0f,bb_.bb__jscrh+2.0f);
			f_y=f_Ending*12;
			if(f_y>bb_.bb__jscrh*0.45f){
				f_y=(int)(bb_.bb__jscrh*0.45f);
			}
			m_ResetDraw();
			m_SetCol(255.0f,255.0f,.0f,0.5f);
			m_Rect(-1.0f,bb_.bb__jscrh*0.45f-8.0f,f_y*2,16.0f);
			m_SetCol(255.0f,128.0f,.0f,0.5f);
			m_Rect(bb_.bb__jscrw-f_y*2,bb_.bb__jscrh*0.55f-8.0f,f_y*2+1,16.0f);
			m_ResetDraw();
			m_SetSize(4.0f,-3717.0f);
			m_SetCol(255.0f,180.0f,180.0f,1.0f);
			m_Text(0.35f*bb_.bb__jscrw,f_y,"GAME",1.0f,1.0f);
			m_Text(0.65f*bb_.bb__jscrw,bb_.bb__jscrh-f_y,"OVER",1.0f,1.0f);
		}
		if(f_GameMode==10){
			f_Ending+=1;
			if(f_Ending==90){
				f_GameMode=2;
				f_Ending=75;
				f_MusicPlayer.m_JM_Stop(1);
				if(bb_.bb__HasMusic==1){
					f_MusicPlayer.m_JM_Stop(1);
				}
			}
		}
		if(f_GameMode<10){
			f_Ending-=2;
			if(f_Ending<0){
				f_Ending=0;
			}
		}
		return 0;
	}
	/**
	 * Shows the credits panel; any fresh press closes it, and the press latch keeps that press
	 * from reaching menu buttons.
	 */
	public int m_CreditBox(){
		m_ResetDraw();
		m_SetCol(255.0f,125.0f,.0f,0.8f);
		m_Rect(bb_.bb__jscrw*0.1f,bb_.bb__jscrh*0.2f,bb_.bb__jscrw*0.8f,bb_.bb__jscrh*0.6f);
		m_SetCol(100.0f,.0f,.0f,0.8f);
		m_Rect(bb_.bb__jscrw*0.12f,bb_.bb__jscrh*0.22f,bb_.bb__jscrw*0.76f,bb_.bb__jscrh*0.56f);
		m_SetCol(255.0f,255.0f,255.0f,1.0f);
		f_y=0;
		m_SetSize(1.5f,-3717.0f);
		if(f_Orientation==0){
			m_SetSize(1.5f,-3717.0f);
		}
		m_Text(bb_.bb__jscrw*0.5f,f_y+bb_.bb__jscrh*0.24f,"A Game By",1.0f,.0f);
		f_y+=20;
		m_Text(bb_.bb__jscrw*0.5f,f_y+bb_.bb__jscrh*0.24f,"Alex Maker",1.0f,.0f);
		f_y+=20;
		m_Text(bb_.bb__jscrw*0.5f,f_y+bb_.bb__jscrh*0.24f,"studio.example",1.0f,.0f);
		f_y+=40;
		m_Text(bb_.bb__jscrw*0.5f,f_y+bb_.bb__jscrh*0.24f,"Created using",1.0f,.0f);
		f_y+=20;
		m_Text(bb_.bb__jscrw*0.5f,f_y+bb_.bb__jscrh*0.24f,"Monkey",1.0f,.0f);
		f_y+=20;
		m_Text(bb_.bb__jscrw*0.5f,f_y+bb_.bb__jscrh*0.24f,"MonkeyCoder.co.nz",1.0f,.0f);
		f_y+=40;
		if(f_mdAll>0 && f_mdis==0){
			f_mdis=1;
			f_CreditsOn=0;
			m_PlaySFX(99,1.0f,1.0f,.0f);
		}
		return 0;
	}
	/**
	 * Badge 0 returns its name and detail joined by a pipe, which m_BadgeName and m_BadgeDetail
	 * split; any other number returns an empty string.
	 */
	public String m_BadgeID(int t_fn){
		String t_name="Test Badge";
		String t_misc="This is a Test Badge which has no purpose.";
		return t_fn==0 ? t_name+"|"+t_misc : "";
	}
	public String m_BadgeName(int t_fn){
		return bb_std_lang.split(m_BadgeID(t_fn),"|")[0];
	}
	public String m_BadgeDetail(int t_fn){
		return bb_std_lang.split(m_BadgeID(t_fn),"|")[1];
	}
	/**
	 * Shows the badge list with an eased scroll: up and down keys move the target by 16, a drag
	 * right of the left margin moves it by 1.5 times the finger movement, the target never goes
	 * above 0, and the position closes a sixth of the gap each frame, snapping when within 6.
	 */
	public int m_BadgesBox(){
		m_ResetDraw();
		m_SetCol(255.0f,125.0f,.0f,0.8f);
		m_Rect(bb_.bb__jscrw*0.1f,-1.0f,bb_.bb__jscrw*0.8f,bb_.bb__jscrh+2.0f);
		m_SetCol(100.0f,.0f,.0f,0.8f);
		m_Rect(bb_.bb__jscrw*0.12f,-1.0f,bb_.bb__jscrw*0.76f,bb_.bb__jscrh+2.0f);
		m_SetCol(255.0f,255.0f,255.0f,1.0f);
		f_y=(int)f_BadgesScr;
		f_q=-1;
		if(m_PlayKey(0)!=0){
			f_BadgesAimScr-=16.0f;
		}
		if(m_PlayKey(8)!=0){
			f_BadgesAimScr+=16.0f;
		}
		if(f_BadgesAimScr>0.0f){
			f_BadgesAimScr=.0f;
		}
		if(f_md>0 && f_mx>bb_.bb__jscrw*0.12f){
			f_d=f_mwy-f_my;
			f_BadgesAimScr-=f_d*1.5f;
		}
		f_BadgesScr-=(f_BadgesScr-f_BadgesAimScr)/6.0f;
		if(bb_math.bb_math_Abs2(f_BadgesScr-f_BadgesAimScr)<6.0f){
			f_BadgesScr=f_BadgesAimScr;
		}
		for(f_b=0;f_b<=-1;f_b=f_b+1){
			if(f_y>-72 && f_y<bb_.bb__jscrh+72.0f){
				m_SetSize(2.0f,-3717.0f);
				m_Alpha(0.5f);
				if(f_Badge[f_b]){
					m_Alpha(1.0f);
				}
				m_Text(0.18f*bb_.bb__jscrw,f_y+16,m_BadgeName(f_b),.0f,.0f);
				if(f_Badge[f_b]){
					m_SetSize(1.0f,-3717.0f);
					if(m_Button(80,bb_.bb__jscrw*0.8f,f_y+32,f_b)!=0){
						f_q=f_b;
					}
				}
			}
			f_y+=72;
		}
		// A badge button pressed in the list opens a large view with its detail text.
		if(f_q>-1){
			m_SetCol(.0f,40.0f,80.0f,0.7f);
			m_Rect(-1.0f,bb_.bb__jscrh*0.5f-120.0f,bb_.bb__jscrw+2.0f,320.0f);
			m_SetCol(255.0f,255.0f,255.0f,1.0f);
			m_SetSize(3.0f,-3717.0f);
			m_DrawImg(80,bb_.bb__jscrw*0.5f,bb_.bb__jscrh*0.5f,f_q);
			m_SetSize(1.5f,-3717.0f);
			m_Text(0.15f*bb_.bb__jscrw,120.0f+bb_.bb__jscrh*0.5f,m_BadgeDetail(f_q),.0f,.0f);
		}
		return 0;
	}
	/**
	 * Same as m_LoadImg but without the resolution suffix or scaling, so sizes are recorded as
	 * given.
	 */
	public int m_LoadImgRaw(int t_fi,String t_file,int t_width,int t_height,int t_frames,int t_flags){
		t_file=t_file+".png";
		f_img[t_fi]=null;
		f_img[t_fi]=bb_graphics.bb_graphics_LoadImage2(t_file,t_width,t_height,t_frames,t_flags);
		f_imgd[t_fi*3]=t_width;
		f_imgd[t_fi*3+1]=t_height;
		f_imgd[t_fi*3+2]=t_frames;
		return 0;
	}
	/**
	 * Pads the number to three digits, so 5 loads "sfx/005.wav" and 95 loads "sfx/095.wav".
	 */
	public int m_LoadSFX(int t_fs){
		if(t_fs<10){
			f_sfx[t_fs]=bb_audio.bb_audio_LoadSound("sfx/00"+String.valueOf(t_fs)+".wav");
		}
		if(t_fs>9 && t_fs<100){
			f_sfx[t_fs]=bb_audio.bb_audio_LoadSound("sfx/0"+String.valueOf(t_fs)+".wav");
		}
		if(t_fs>99){
			f_sfx[t_fs]=bb_audio.bb_audio_LoadSound("sfx/"+String.valueOf(t_fs)+".wav");
		}
		return 0;
	}
	/**
	 * Loads one asset per call, chosen by f_J_Loader, and then moves to the next step; past step
	 * 15 the counter drops to 0 and normal screens resume. The resolution factor is recomputed
	 * each step so every asset of a run shares it, and the spinner screen is drawn meanwhile.
	 */
	public int m_Loader(){
		f_J_Retina=1;
		f_J_RetinaD=1.0f;
		if(bb_graphics.bb_graphics_DeviceWidth()>630 || bb_graphics.bb_graphics_DeviceHeight()>630){
			f_J_Retina=2;
			f_J_RetinaD=.5f;
		}
		if(bb_graphics.bb_graphics_DeviceWidth()>1230 || bb_graphics.bb_graphics_DeviceHeight()>1230){
			f_J_Retina=4;
			f_J_RetinaD=.25f;
		}
		if(f_J_Loader==1){
			m_LoadImg(97,"common/icons",32,32,16,1);
		}else if(f_J_Loader==2){
			m_LoadImg(95,"common/Buttons",64,64,16,1);
		}else if(f_J_Loader==3){
			m_LoadImg(94,"common/dpad",32,32,16,1);
		}else if(f_J_Loader==4){
			m_LoadImg(92,"common/icade",64,64,2,1);
		}else if(f_J_Loader==5){
			m_LoadImg(93,"common/AGAWLogo",256,256,1,1);
		}else if(f_J_Loader==6){
			m_LoadFont(90,"fonts/editundo",7,10);
		}else if(f_J_Loader==7){
			m_LoadSFX(1);
			m_LoadSFX(2);
			m_LoadSFX(3);
		}else if(f_J_Loader==8){
			m_LoadSFX(95);
		}else if(f_J_Loader==9){
			m_LoadSFX(98);
		}else if(f_J_Loader==10){
			m_LoadSFX(99);
		}else if(f_J_Loader==11){
			m_LoadImg(99,"menu",256,256,4,1);
		}else if(f_J_Loader==12){
			m_LoadImg(98,"logo",256,128,1,1);
		}else if(f_J_Loader==13){
			m_LoadImg(96,"parts",8,8,16,1);
		}else if(f_J_Loader==14){
			m_LoadImg(80,"BadgesA",64,64,64,1);
		}else if(f_J_Loader==15){
			m_LoadImg(1,"atoms",64,64,64,1);
		}else{
			f_J_Loader=0;
		}
		if(f_J_Loader>0){
			f_J_Loader+=1;
		}
		m_WaitStart(1);
		return 0;
	}
	/**
	 * Like m_Button but tests only the first touch point, and it leaves f_n at 0.
	 */
	public int m_Button0(int t_fi,float t_fx,float t_fy,int t_ff){
		m_DrawImg(t_fi,t_fx,t_fy,t_ff);
		f_n=0;
		return (f_tx[f_n]>t_fx-f_imgd[t_fi*3]*f_J_RetinaD*f_J_Scale_X*0.5f && f_tx[f_n]<f_imgd[t_fi*3]*f_J_RetinaD*f_J_Scale_X*0.5f+t_fx && f_ty[f_n]>t_fy-f_imgd[t_fi*3+1]*f_J_RetinaD*f_J_Scale_Y*0.5f && f_ty[f_n]<f_imgd[t_fi*3+1]*f_J_RetinaD*f_J_Scale_Y*0.5f+t_fy && f_mdAll>0) ? 1 : 0;
	}
	/**
	 * Slides each active badge pop-up in from the left by 16 pixels per update, holds it, slides
	 * it out after 230 updates and frees the slot at 241; pop-ups stack upward from the bottom in
	 * 34-pixel rows, and only the first 13 slots are shown.
	 */
	public int m_ShowBadges(){
		m_ResetDraw();
		f_w=160;
		for(f_b=0;f_b<=12;f_b=f_b+1){
			if(f_BadgeTick[f_b]>0){
				f_BadgeTick[f_b]+=1;
				f_x=-f_w+f_BadgeTick[f_b]*16;
				if(f_BadgeTick[f_b]>240-f_w/16){
					f_x=-f_w+(240-f_BadgeTick[f_b])*16;
				}
				if(f_x>0){
					f_x=0;
				}
				if(f_BadgeTick[f_b]>240){
					f_BadgeTick[f_b]=0;
				}
				m_SetCol(.0f,.0f,80.0f,0.8f);
				m_Rect(f_x,bb_.bb__jscrh-(f_b+1)*34,160.0f,32.0f);
				m_SetCol(255.0f,255.0f,255.0f,1.0f);
				m_Text(f_x+16,4.0f+(bb_.bb__jscrh-(f_b+1)*34),m_BadgeName(f_BadgeGet[f_b]),.0f,.0f);
				if(f_BadgeGet[f_b]<64){
					m_SetSize(0.5f,-3717.0f);
					m_DrawImg(80,f_x+(f_w-16),bb_.bb__jscrh-(f_b+1)*34+16.0f,f_BadgeGet[f_b]);
					m_SetSize(1.0f,-3717.0f);
				}
			}
		}
		return 0;
	}
	/**
	 * One update does all the logic: timing, music, input sampling, latch release, the dispatch by
	 * f_GameMode or the loader, iCade characters, on-screen pad, accelerometer, debug text and
	 * badge pop-ups. Everything queued here is drawn by the next m_OnRender.
	 */
	public int m_OnUpdate(){
		if(bb_app.bb_app_Millisecs()-f_lmsu>0){
			f_fpsu=1000/(bb_app.bb_app_Millisecs()-f_lmsu);
		}
		f_fpsua=(f_fpsua*9+f_fpsu)/10;
		f_lmsu=bb_app.bb_app_Millisecs();
		if(bb_.bb__HasMusic==1){
			// Music plays in sound modes 1 and 3 and is told whether the game is paused.
			f_MusicPlayer.m_JM_Alive_U(f_Paused,f_Set[5]==1 || f_Set[5]==3 ? 1 : 0);
		}
		// The previous pointer position is kept for drag deltas; on a new press it is set to the
		// current position so the first frame of a drag moves nothing.
		f_mwx=f_mx;
		f_mwy=f_my;
		f_mx=(int)(bb_input.bb_input_MouseX()/f_scaleX);
		f_my=(int)(bb_input.bb_input_MouseY()/f_scaleY);
		if(f_md==0 && bb_input.bb_input_MouseDown(0)!=0){
			f_mwx=f_mx;
			f_mwy=f_my;
		}
		f_mdAll=bb_input.bb_input_MouseDown(0);
		f_mdAll2=bb_input.bb_input_MouseHit(0);
		// Touch points are converted to virtual coordinates, and any active one counts as a press
		// for f_mdAll.
		for(f_n=0;f_n<=9;f_n=f_n+1){
			f_td[f_n]=0;
			f_tx[f_n]=-3717;
			f_ty[f_n]=-3717;
			if(bb_input.bb_input_TouchDown(f_n)!=0){
				f_td[f_n]=1;
				f_tx[f_n]=(int)(bb_input.bb_input_TouchX(f_n)/f_scaleX);
				f_ty[f_n]=(int)(bb_input.bb_input_TouchY(f_n)/f_scaleY);
				f_mdAll=1;
			}
		}
		f_md=bb_input.bb_input_MouseDown(0);
		// The press latch clears only when no mouse button or touch is down, so each press
		// triggers at most one action.
		if(f_mdAll==0){
			f_mdis=0;
		}
		if(f_mdel>0){
			f_mdel-=1;
		}
		// The key latch clears only when every virtual button is released.
		if(m_PlayKey(0)==0 && m_PlayKey(3)==0 && m_PlayKey(5)==0 && m_PlayKey(8)==0 && m_PlayKey(10)==0 && m_PlayKey(11)==0 && m_PlayKey(12)==0 && m_PlayKey(13)==0 && m_PlayKey(14)==0 && m_PlayKey(15)==0 && m_PlayKey(16)==0 && m_PlayKey(17)==0 && m_PlayKey(99)==0){
			f_kdis=0;
		}
		// Back closes the credits or badge panel on the menu and holds both latches so the menu
		// does not also react.
		if(f_kdis==0 && f_mdis==0 && m_PlayKey(99)!=0 && f_GameMode==1 && (f_CreditsOn==1 || f_BadgesOn==1)){
			f_CreditsOn=0;
			f_BadgesOn=0;
			f_kdis=1;
			f_mdis=1;
		}
		// Screens run only while nothing is loading; m_Loader's spinner empties the queue anyway.
		// The game-over overlay is queued after the screen so it draws on top.
		if(f_J_Loader==0){
			if(f_GameMode==1){
				m_Menu();
			}else if(f_GameMode==2){
				m_LoadMenu();
				f_GameMode=1;
			}else if(f_GameMode==5){
				m_WaitStart(0);
			}else if(f_GameMode==10){
				m_Game();
				m_InGame();
			}else if(f_GameMode==11){
				m_LoadGame();
			}
			if(f_GameMode==10 && f_EndofGame>0){
				m_GameOver();
			}
			if(f_GameMode==1 || f_GameMode==2){
				m_GameOver();
			}
			if(f_GameMode==1 && f_CreditsOn==1){
				m_CreditBox();
			}
			if(f_GameMode==1 && f_BadgesOn==1){
				m_BadgesBox();
			}
		}
		if(f_J_Loader>0){
			m_Loader();
		}
		// Each iCade button sends one letter when pressed and another when released; the press
		// letter marks the button held (2) and the release letter clears it.
		if(bb_.bb__iCadeControls==1){
			do{
				f_a=bb_input.bb_input_GetChar();
				if(f_a>0){
					String t_char=String.valueOf((char)f_a);
					if(t_char.compareTo("W")==0 || t_char.compareTo("w")==0){
						f_but[0]=2;
					}else if(t_char.compareTo("E")==0 || t_char.compareTo("e")==0){
						f_but[0]=0;
					}else if(t_char.compareTo("X")==0 || t_char.compareTo("x")==0){
						f_but[8]=2;
					}else if(t_char.compareTo("Z")==0 || t_char.compareTo("z")==0){
						f_but[8]=0;
					}else if(t_char.compareTo("A")==0 || t_char.compareTo("a")==0){
						f_but[3]=2;
					}else if(t_char.compareTo("Q")==0 || t_char.compareTo("q")==0){
						f_but[3]=0;
					}else if(t_char.compareTo("D")==0 || t_char.compareTo("d")==0){
						f_but[5]=2;
					}else if(t_char.compareTo("C")==0 || t_char.compareTo("c")==0){
						f_but[5]=0;
					}else if(t_char.compareTo("Y")==0 || t_char.compareTo("y")==0){
						f_but[13]=2;
					}else if(t_char.compareTo("T")==0 || t_char.compareTo("t")==0){
						f_but[13]=0;
					}else if(t_char.compareTo("U")==0 || t_char.compareTo("u")==0){
						f_but[14]=2;
					}else if(t_char.compareTo("F")==0 || t_char.compareTo("f")==0){
						f_but[14]=0;
					}else if(t_char.compareTo("I")==0 || t_char.compareTo("i")==0){
						f_but[15]=2;
					}else if(t_char.compareTo("M")==0 || t_char.compareTo("m")==0){
						f_but[15]=0;
					}else if(t_char.compareTo("O")==0 || t_char.compareTo("o")==0){
						f_but[16]=2;
					}else if(t_char.compareTo("G")==0 || t_char.compareTo("g")==0){
						f_but[16]=0;
					}else if(t_char.compareTo("H")==0 || t_char.compareTo("h")==0){
						f_but[10]=2;
					}else if(t_char.compareTo("R")==0 || t_char.compareTo("r")==0){
						f_but[10]=0;
					}else if(t_char.compareTo("J")==0 || t_char.compareTo("j")==0){
						f_but[11]=2;
					}else if(t_char.compareTo("N")==0 || t_char.compareTo("n")==0){
						f_but[11]=0;
					}else if(t_char.compareTo("K")==0 || t_char.compareTo("k")==0){
						f_but[12]=2;
					}else if(t_char.compareTo("P")==0 || t_char.compareTo("p")==0){
						f_but[12]=0;
					}else if(t_char.compareTo("L")==0 || t_char.compareTo("l")==0){
						f_but[17]=2;
					}else if(t_char.compareTo("V")==0 || t_char.compareTo("v")==0){
						f_but[17]=0;
					}
				}
			}while(f_a!=0);
		}
		// On-screen pad presses (1) last one update: the pad sets them after the screens have run,
		// the next update's screens read them, and this loop then clears them.
		for(f_n=0;f_n<=19;f_n=f_n+1){
			if(f_but[f_n]==1){
				f_but[f_n]=0;
			}
		}
		// The d-pad's position is kept at least 32 pixels inside the screen and its scale between
		// 0.8 and 2.5, and the action buttons are mirrored on the right side.
		if(bb_.bb__OnScreenControls==1 && f_GameMode>5 && bb_.bb__iCadeControls==0){
			if(f_Set[10]<32){
				f_Set[10]=32;
			}
			if(f_Set[10]>bb_.bb__jscrw-32.0f){
				f_Set[10]=(int)(bb_.bb__jscrw-32.0f);
			}
			if(f_Set[11]<32){
				f_Set[11]=32;
			}
			if(f_Set[11]>bb_.bb__jscrh-32.0f){
				f_Set[11]=(int)(bb_.bb__jscrh-32.0f);
			}
			if(f_Set[12]<8){
				f_Set[12]=8;
			}
			if(f_Set[12]>25){
				f_Set[12]=25;
			}
			f_DPadX=f_Set[10];
			f_DPadY=(int)(bb_.bb__jscrh-f_Set[11]);
			f_DPadZ=f_Set[12]/10.0f;
			m_ResetDraw();
			m_SetCol(255.0f,255.0f,255.0f,0.6f);
			m_SetSize(f_DPadZ,-3717.0f);
			if(m_Button(94,f_DPadX-32.0f*f_DPadZ,f_DPadY,4)!=0 && f_Paused==0){
				f_but[3]=1;
			}
			if(m_Button(94,f_DPadX,f_DPadY-32.0f*f_DPadZ,1)!=0 && f_Paused==0){
				f_but[0]=1;
			}
			if(m_Button(94,f_DPadX,f_DPadY+32.0f*f_DPadZ,9)!=0 && f_Paused==0){
				f_but[8]=1;
			}
			if(m_Button(94,f_DPadX+32.0f*f_DPadZ,f_DPadY,6)!=0 && f_Paused==0){
				f_but[5]=1;
			}
			m_DrawImg(94,f_DPadX,f_DPadY,5.0f);
			if(f_Paused>0){
				m_SetSize(3.0f,-3717.0f);
				// While paused, one finger on the pad moves it to that finger, storing the
				// distance from the bottom. Two fingers resize it: f_d is minus the horizontal gap
				// in 16-pixel steps, so spreading the fingers raises the scale, and the first
				// two-finger frame only records the starting gap.
				if(m_Button0(94,f_DPadX,f_DPadY,0)!=0 && f_td[1]==0){
					f_Set[10]=f_tx[0];
					f_Set[11]=(int)(bb_.bb__jscrh-f_ty[0]);
				}
				if(f_td[1]==0){
					f_e=0;
					f_f=0;
				}
				if(f_td[0]!=0 && f_td[1]!=0){
					f_d=f_tx[0]-f_tx[1];
					if(f_tx[1]<f_tx[0]){
						f_d=f_tx[1]-f_tx[0];
					}
					f_d=f_d/16;
					if(f_e==1){
						f_Set[12]=f_Set[12]-(f_d-f_f);
					}
					f_f=f_d;
					f_e=1;
				}
			}
			m_SetSize(1.5f*f_DPadZ,-3717.0f);
			if(m_Button(94,bb_.bb__jscrw-(f_DPadX-24.0f*f_DPadZ),f_DPadY-24.0f*f_DPadZ,0)!=0){
				f_but[10]=1;
			}
			if(m_Button(94,bb_.bb__jscrw-(f_DPadX+24.0f*f_DPadZ),f_DPadY+24.0f*f_DPadZ,0)!=0){
				f_but[11]=1;
			}
		}
		if(bb_.bb__AccelerometerControls==1 && bb_.bb__iCadeControls==0){
			m_ResetDraw();
			m_SetSize(1.5f,-3717.0f);
			m_SetCol(255.0f,255.0f,255.0f,0.8f);
			// Tilt is measured from the calibrated level, and the smoothed copy closes a quarter
			// of the gap each update, snapping when within 0.005.
			f_J_AX=-(f_J_AX_Level-bb_input.bb_input_AccelX());
			f_J_AY=-(f_J_AY_Level-bb_input.bb_input_AccelY());
			f_J_AXU-=(f_J_AXU-f_J_AX)/4.0f;
			f_J_AYU-=(f_J_AYU-f_J_AY)/4.0f;
			if(bb_math.bb_math_Abs2(f_J_AXU-f_J_AX)<0.005f){
				f_J_AXU=f_J_AX;
			}
			if(bb_math.bb_math_Abs2(f_J_AYU-f_J_AY)<0.005f){
				f_J_AYU=f_J_AY;
			}
			// The bottom-left button stores the current reading as level, and the dot beside it
			// shows the smoothed tilt at 20 pixels per unit.
			if(m_Button(97,24.0f,bb_.bb__jscrh-24.0f,7)!=0){
				f_J_AX_Level=bb_input.bb_input_AccelX();
				f_J_AY_Level=bb_input.bb_input_AccelY();
			}
			m_SetCol(100.0f,255.0f,100.0f,0.6f);
			m_SetSize(1.0f,-3717.0f);
			m_Oval(24.0f+f_J_AXU*20.0f,bb_.bb__jscrh-24.0f+f_J_AYU*20.0f,4.0f,4.0f);
		}
		if(bb_.bb__iCadeControls==1){
			f_J_AX=.0f;
			f_J_AXU=.0f;
			f_J_AY=.0f;
			f_J_AYU=.0f;
		}
		// Debug builds show the smoothed update rate and scale, moved to mid-height when the
		// accelerometer widget occupies the bottom left.
		if(bb_.bb__DebugMode==1 && f_GameMode!=5){
			m_ResetDraw();
			if(bb_.bb__AccelerometerControls==1 && bb_.bb__iCadeControls==0){
				m_Text(16.0f,0.5f*bb_.bb__jscrh,String.valueOf(f_fpsra)+":"+String.valueOf(f_scaleX)+","+String.valueOf(f_scaleY),.0f,.0f);
			}
			if(bb_.bb__AccelerometerControls==0 || bb_.bb__iCadeControls==1){
				m_Text(16.0f,bb_.bb__jscrh-16.0f,String.valueOf(f_fpsra)+":"+String.valueOf(f_scaleX)+","+String.valueOf(f_scaleY),.0f,.0f);
			}
		}
		// Badge pop-ups are queued last so they draw above everything else.
		m_ShowBadges();
		return 0;
	}
}
