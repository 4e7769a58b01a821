package com.renverex.JNKAtoms;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the Monkey "mojo" runtime: the graphics module. Everything is drawn into a Java2D
 * back buffer of the device size, which the host shows in its window; it works headless too.
 * Images load from data/ on the class path.
 */
class bb_graphics{
	static BufferedImage bb_graphics_Buffer;
	static Graphics2D bb_graphics_G;
	static int bb_graphics_R=255;
	static int bb_graphics_Gr=255;
	static int bb_graphics_B=255;
	static float bb_graphics_A=1.0f;
	/** Makes a new back buffer; the host calls it at start and on each resize. */
	static void bb_graphics_SetDevice(int t_width,int t_height){
		bb_graphics_Buffer=new BufferedImage(t_width,t_height,BufferedImage.TYPE_INT_ARGB);
		bb_graphics_G=bb_graphics_Buffer.createGraphics();
		bb_graphics_G.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		bb_graphics_Apply();
	}
	static void bb_graphics_Apply(){
		bb_graphics_G.setColor(new Color(bb_graphics_R,bb_graphics_Gr,bb_graphics_B));
		bb_graphics_G.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,bb_graphics_A));
	}
	static int bb_graphics_Clamp(float t_c){
		return Math.max(0,Math.min(255,Math.round(t_c)));
	}
	public static bb_graphics_Image bb_graphics_LoadImage2(String t_path,int t_fw,int t_fh,int t_frames,int t_flags){
		try(InputStream t_in=bb_graphics.class.getResourceAsStream("/data/"+t_path)){
			if(t_in==null){
				return null;
			}
			return new bb_graphics_Image(ImageIO.read(t_in),t_fw,t_fh,t_frames,t_flags);
		}catch(IOException e){
			return null;
		}
	}
	public static int bb_graphics_DeviceWidth(){
		return bb_graphics_Buffer.getWidth();
	}
	public static int bb_graphics_DeviceHeight(){
		return bb_graphics_Buffer.getHeight();
	}
	public static int bb_graphics_Cls(float t_r,float t_g,float t_b){
		Graphics2D t_g2=(Graphics2D)bb_graphics_G.create();
		t_g2.setComposite(AlphaComposite.Src);
		t_g2.setColor(new Color(bb_graphics_Clamp(t_r),bb_graphics_Clamp(t_g),bb_graphics_Clamp(t_b)));
		t_g2.fillRect(0,0,bb_graphics_Buffer.getWidth(),bb_graphics_Buffer.getHeight());
		t_g2.dispose();
		return 0;
	}
	public static int bb_graphics_SetColor(float t_r,float t_g,float t_b){
		bb_graphics_R=bb_graphics_Clamp(t_r);
		bb_graphics_Gr=bb_graphics_Clamp(t_g);
		bb_graphics_B=bb_graphics_Clamp(t_b);
		bb_graphics_Apply();
		return 0;
	}
	public static int bb_graphics_SetAlpha(float t_a){
		bb_graphics_A=Math.max(0.0f,Math.min(1.0f,t_a));
		bb_graphics_Apply();
		return 0;
	}
	public static int bb_graphics_DrawRect(float t_x,float t_y,float t_w,float t_h){
		bb_graphics_G.fill(new Rectangle2D.Float(t_x,t_y,t_w,t_h));
		return 0;
	}
	/** Centred on x,y with the radii xr and yr. */
	public static int bb_graphics_DrawEllipse(float t_x,float t_y,float t_xr,float t_yr){
		bb_graphics_G.fill(new Ellipse2D.Float(t_x-t_xr,t_y-t_yr,t_xr*2.0f,t_yr*2.0f));
		return 0;
	}
	public static int bb_graphics_DrawLine(float t_x1,float t_y1,float t_x2,float t_y2){
		bb_graphics_G.draw(new Line2D.Float(t_x1,t_y1,t_x2,t_y2));
		return 0;
	}
	public static int bb_graphics_DrawImage(bb_graphics_Image t_img,float t_x,float t_y,int t_frame){
		return bb_graphics_DrawImage2(t_img,t_x,t_y,.0f,1.0f,1.0f,t_frame);
	}
	/** Rotation is in degrees, counter-clockwise on screen, about the image's handle. */
	public static int bb_graphics_DrawImage2(bb_graphics_Image t_img,float t_x,float t_y,float t_rotation,float t_sx,float t_sy,int t_frame){
		AffineTransform t_at=AffineTransform.getTranslateInstance(t_x,t_y);
		t_at.rotate(-Math.toRadians(t_rotation));
		t_at.scale(t_sx,t_sy);
		t_at.translate(-t_img.f_handleX,-t_img.f_handleY);
		bb_graphics_G.drawImage(t_img.m_Frame(t_frame,bb_graphics_R,bb_graphics_Gr,bb_graphics_B),t_at,null);
		return 0;
	}
	/** ARGB pixels of the back buffer; a pitch of 0 means the width. */
	public static int bb_graphics_ReadPixels(int[] t_pixels,int t_x,int t_y,int t_w,int t_h,int t_offset,int t_pitch){
		bb_graphics_Buffer.getRGB(t_x,t_y,t_w,t_h,t_pixels,t_offset,t_pitch==0 ? t_w : t_pitch);
		return 0;
	}
}
