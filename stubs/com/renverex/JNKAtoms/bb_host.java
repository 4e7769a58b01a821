/*
 * Start makes the back buffer, clears both flags and runs bbMain, which must leave the app in
 * bb_host.app before OnCreate is called. Each Step runs OnUpdate, clears mouse hits and runs
 * OnRender, and does nothing while suspended or ended. An exception with an empty message ends the
 * run quietly, and any other is rethrown. Open feeds Swing mouse, key and resize events into
 * bb_input and bb_graphics, and steps on a timer whose delay follows bb_app_UpdateRate.
 */
package com.renverex.JNKAtoms;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Stand-in for the Monkey "mojo" runtime: the desktop host. main opens a resizable window
 * (480x320 device pixels, or the width and height passed) and runs the app in it. start, step,
 * resize, suspend and resume drive the same app without a window.
 */
public class bb_host{
	static bb_app_App app;
	static boolean bb_host_Suspended;
	static boolean bb_host_Ended;
	/** Creates the app on a device of the given size and runs OnCreate. */
	static void bb_host_Start(int t_width,int t_height){
		bb_graphics.bb_graphics_SetDevice(t_width,t_height);
		bb_host_Suspended=false;
		bb_host_Ended=false;
		bb_.bbMain();
		app.m_OnCreate();
	}
	/** One update and one render. False once the app has ended with error(""). */
	static boolean bb_host_Step(){
		if(bb_host_Ended || bb_host_Suspended){
			return !bb_host_Ended;
		}
		try{
			app.m_OnUpdate();
			bb_input.bb_input_EndUpdate();
			app.m_OnRender();
		}catch(RuntimeException e){
			if(!"".equals(e.getMessage())){
				throw e;
			}
			bb_host_Ended=true;
		}
		return !bb_host_Ended;
	}
	static void bb_host_Resize(int t_width,int t_height){
		if(t_width>0 && t_height>0 && (t_width!=bb_graphics.bb_graphics_DeviceWidth() || t_height!=bb_graphics.bb_graphics_DeviceHeight())){
			bb_graphics.bb_graphics_SetDevice(t_width,t_height);
		}
	}
	static void bb_host_Suspend(){
		bb_host_Suspended=true;
		app.m_OnSuspend();
	}
	static void bb_host_Resume(){
		bb_host_Suspended=false;
		app.m_OnResume();
	}
	/** The runtime's key codes where Java's differ. */
	static int bb_host_Key(int t_code){
		if(t_code==KeyEvent.VK_ENTER){
			return 13;
		}
		if(t_code==KeyEvent.VK_DELETE){
			return 46;
		}
		return t_code;
	}
	static int bb_host_Button(MouseEvent t_e){
		if(t_e.getButton()==MouseEvent.BUTTON3){
			return 1;
		}
		return t_e.getButton()==MouseEvent.BUTTON2 ? 2 : 0;
	}
	public static void main(String[] t_args){
		int t_width=t_args.length>1 ? Integer.parseInt(t_args[0]) : 480;
		int t_height=t_args.length>1 ? Integer.parseInt(t_args[1]) : 320;
		SwingUtilities.invokeLater(()->bb_host_Open(t_width,t_height));
	}
	static void bb_host_Open(int t_width,int t_height){
		bb_host_Start(t_width,t_height);
		JFrame t_frame=new JFrame("JNK Atoms");
		JPanel t_panel=new JPanel(){
			protected void paintComponent(Graphics t_g){
				t_g.drawImage(bb_graphics.bb_graphics_Buffer,0,0,null);
			}
		};
		t_panel.setPreferredSize(new Dimension(t_width,t_height));
		t_panel.setFocusable(true);
		MouseAdapter t_mouse=new MouseAdapter(){
			public void mousePressed(MouseEvent t_e){
				bb_input.bb_input_Button(bb_host_Button(t_e),true);
				mouseMoved(t_e);
			}
			public void mouseReleased(MouseEvent t_e){
				bb_input.bb_input_Button(bb_host_Button(t_e),false);
			}
			public void mouseMoved(MouseEvent t_e){
				bb_input.bb_input_X=t_e.getX();
				bb_input.bb_input_Y=t_e.getY();
			}
			public void mouseDragged(MouseEvent t_e){
				mouseMoved(t_e);
			}
		};
		t_panel.addMouseListener(t_mouse);
		t_panel.addMouseMotionListener(t_mouse);
		t_panel.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent t_e){
				bb_input.bb_input_Key(bb_host_Key(t_e.getKeyCode()),true);
			}
			public void keyReleased(KeyEvent t_e){
				bb_input.bb_input_Key(bb_host_Key(t_e.getKeyCode()),false);
			}
			public void keyTyped(KeyEvent t_e){
				bb_input.bb_input_Char(t_e.getKeyChar());
			}
		});
		t_panel.addComponentListener(new ComponentAdapter(){
			public void componentResized(ComponentEvent t_e){
				bb_host_Resize(t_panel.getWidth(),t_panel.getHeight());
			}
		});
		Timer t_timer=new Timer(1000/bb_app.bb_app_UpdateRate,null);
		t_timer.addActionListener(t_e->{
			if(!bb_host_Step()){
				System.exit(0);
			}
			t_timer.setDelay(1000/Math.max(1,bb_app.bb_app_UpdateRate));
			t_panel.repaint();
		});
		t_frame.addWindowListener(new WindowAdapter(){
			public void windowIconified(WindowEvent t_e){
				bb_host_Suspend();
			}
			public void windowDeiconified(WindowEvent t_e){
				bb_host_Resume();
			}
		});
		t_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		t_frame.add(t_panel);
		t_frame.pack();
		t_frame.setVisible(true);
		t_panel.requestFocusInWindow();
		t_timer.start();
	}
}
