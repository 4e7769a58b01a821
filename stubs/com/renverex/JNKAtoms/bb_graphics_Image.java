package com.renverex.JNKAtoms;

import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.HashMap;

/**
 * Stand-in for the Monkey "mojo" runtime: an image cut into frames, with its handle (the point
 * drawn at the given position). Tinted copies of a frame are kept per colour.
 */
class bb_graphics_Image{
	BufferedImage[] f_frames;
	float f_handleX;
	float f_handleY;
	HashMap<Long,BufferedImage> f_tinted=new HashMap<Long,BufferedImage>();
	bb_graphics_Image(BufferedImage t_src,int t_fw,int t_fh,int t_count,int t_flags){
		f_frames=new BufferedImage[t_count];
		int t_x=0;
		int t_y=0;
		for(int t_n=0;t_n<t_count;t_n++){
			if(t_x+t_fw>t_src.getWidth()){
				t_x=0;
				t_y+=t_fh;
			}
			BufferedImage t_frame=new BufferedImage(t_fw,t_fh,BufferedImage.TYPE_INT_ARGB);
			t_frame.createGraphics().drawImage(t_src,-t_x,-t_y,null);
			f_frames[t_n]=t_frame;
			t_x+=t_fw;
		}
		if((t_flags&1)!=0){
			f_handleX=t_fw/2.0f;
			f_handleY=t_fh/2.0f;
		}
	}
	/** The frame multiplied by the colour, as the runtime tints images with SetColor. */
	BufferedImage m_Frame(int t_frame,int t_r,int t_g,int t_b){
		BufferedImage t_img=f_frames[t_frame];
		if((t_r&t_g&t_b)==255){
			return t_img;
		}
		long t_key=((long)t_frame<<24)|(t_r<<16)|(t_g<<8)|t_b;
		BufferedImage t_out=f_tinted.get(t_key);
		if(t_out==null){
			if(f_tinted.size()>512){
				f_tinted.clear();
			}
			float[] t_scale={t_r/255.0f,t_g/255.0f,t_b/255.0f,1.0f};
			t_out=new RescaleOp(t_scale,new float[4],null).filter(t_img,null);
			f_tinted.put(t_key,t_out);
		}
		return t_out;
	}
}
