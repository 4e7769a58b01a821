package com.renverex.JNKAtoms;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/**
 * Stand-in for the Monkey "mojo" runtime: the audio module. Sounds load from data/ on the class
 * path and play on javax.sound clips, one per channel. Where the machine has no sound device the
 * first failure turns sound off for the rest of the run.
 */
class bb_audio{
	static Clip[] bb_audio_Clips=new Clip[33];
	static boolean bb_audio_Silent;
	public static bb_audio_Sound bb_audio_LoadSound(String t_path){
		try(InputStream t_in=bb_audio.class.getResourceAsStream("/data/"+t_path)){
			return t_in==null ? null : new bb_audio_Sound(t_in.readAllBytes());
		}catch(Exception e){
			return null;
		}
	}
	public static int bb_audio_PlaySound(bb_audio_Sound t_sound,int t_channel,int t_flags){
		bb_audio_StopChannel(t_channel);
		if(t_sound==null || bb_audio_Silent){
			return 0;
		}
		try{
			Clip t_clip=AudioSystem.getClip();
			t_clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(t_sound.f_data)));
			t_clip.loop((t_flags&1)!=0 ? Clip.LOOP_CONTINUOUSLY : 0);
			bb_audio_Clips[t_channel]=t_clip;
		}catch(Exception e){
			bb_audio_Silent=true;
		}
		return 0;
	}
	public static int bb_audio_StopChannel(int t_channel){
		Clip t_clip=bb_audio_Clips[t_channel];
		if(t_clip!=null){
			t_clip.close();
			bb_audio_Clips[t_channel]=null;
		}
		return 0;
	}
	static void bb_audio_Control(int t_channel,FloatControl.Type t_type,float t_value){
		Clip t_clip=bb_audio_Clips[t_channel];
		if(t_clip!=null && t_clip.isControlSupported(t_type)){
			FloatControl t_c=(FloatControl)t_clip.getControl(t_type);
			t_c.setValue(Math.max(t_c.getMinimum(),Math.min(t_c.getMaximum(),t_value)));
		}
	}
	public static int bb_audio_SetChannelRate(int t_channel,float t_rate){
		Clip t_clip=bb_audio_Clips[t_channel];
		if(t_clip!=null){
			bb_audio_Control(t_channel,FloatControl.Type.SAMPLE_RATE,t_clip.getFormat().getSampleRate()*t_rate);
		}
		return 0;
	}
	public static int bb_audio_SetChannelVolume(int t_channel,float t_volume){
		bb_audio_Control(t_channel,FloatControl.Type.MASTER_GAIN,(float)(20.0*Math.log10(Math.max(t_volume,0.0001f))));
		return 0;
	}
	public static int bb_audio_SetChannelPan(int t_channel,float t_pan){
		bb_audio_Control(t_channel,FloatControl.Type.PAN,t_pan);
		return 0;
	}
}
