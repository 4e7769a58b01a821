package com.renverex.JNKAtoms;

/**
 * Stand-in for the Monkey "mojo" runtime: a loaded sound, kept as the bytes of its wav file.
 */
class bb_audio_Sound{
	byte[] f_data;
	bb_audio_Sound(byte[] t_data){
		f_data=t_data;
	}
}
