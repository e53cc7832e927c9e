/*
 * Keeps a fixed-size table of MediaPlayer objects indexed by sound id, filled lazily from raw
 * resources through createSound and then played, paused or stopped by id. start treats ids below 3
 * as looping music gated by its music flag, and higher ids as effects gated by effectsEnabled.
 * Stopping a player re-prepares it so that a later start can play it again, while releaseAll frees
 * every player and empties its slot.
 */
package com.calvolix;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class Sound {
	public final static int SOUND_0=0;
	public final static int SOUND_1=1;
	public final static int SOUND_2=2;
	public final static int SOUND_3=3;
	public final static int SOUND_4=4;
	public final static int SOUND_5=5;
	public final static int SOUND_6=6;
	public final static int SOUND_7=7;
	public final static int SOUND_8=8;
	public final static int SOUND_9=9;
	public final static int SOUND_10=10;
	public final static int SOUND_11=11;
	public final static int SOUND_12=12;
	public final static int SOUND_13=13;
	public final static int SOUND_14=14;
	public final static int SOUND_15=15;
	public final static int SOUND_16=16;
	public final static int SOUND_17=17;
	public final static int SOUND_18=18;
	public final static int SOUND_19=19;
	public final static int SOUND_20=20;
	public final static int SOUND_21=21;
	public final static int SOUND_22=22;
	
	
	private Context context=null;
	MediaPlayer sound[]=null;
	
	public int soundLevel=0;
	boolean music=true;
	boolean effects=true;

	/**
	 * The array length fixes the valid ids at 0 to soundNum-1, and the soundid argument is not
	 * used.
	 */
	public Sound(Context context,int soundNum,int soundid){
		sound = new MediaPlayer[soundNum];
		this.context=context;
	}
	
	
	/**
	 * Pausing keeps the playback position, so a later start resumes from that point instead of
	 * restarting.
	 */
	public void paused(int soundid){
		if(sound[soundid]!=null){
			if(sound[soundid].isPlaying()){
				sound[soundid].pause();
			}
		}
	}	
	
	public void releaseAll(){
		for(int i=0;i<sound.length;i++){
			if(sound[i]!=null){
				if(sound[i].isPlaying()){
					sound[i].stop();
				}
				sound[i].release();
				sound[i]=null;
			}
		}
	}
	
	public void setLevel(int soundLevel){
		this.soundLevel=soundLevel;
		AudioManager audioManager = (AudioManager) context.getSystemService( android.content.Context.AUDIO_SERVICE );
        // The multiply runs before the integer divide, so a stream maximum of 15 at level 7 gives
        // 105/10 = 10.
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC, 
            audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC ) * soundLevel / 10, 
            0 );
	}
	public void setLooping(int soundid){
		// Requires createSound to have already filled this slot.
		sound[soundid].setLooping(true);
	}
	
	public void createSound(int soundid,int raw){
		// An existing player is kept, and if creation fails the slot stays null, which start, stop
		// and paused then skip.
		if( sound[soundid]==null){
			try{
			   sound[soundid] = MediaPlayer.create(context,raw); 
			 }catch (Exception e) {
				System.out.println("soundid : "+soundid);
			}
		 }
	}
	
	// Ids below 3 are looping background music; the rest are sound effects.
	public void start(int soundid,boolean music,boolean effectsEnabled){
		if(soundid<0||soundid>=sound.length){
			return;
		}
		if(soundid < 3){
			if(!music){
				return;				
			}
			if(sound[soundid]!=null){
				sound[soundid].setLooping(true);
			}
		}else{
			if(!effectsEnabled){
				return;
			}
		}
		if(sound[soundid]!=null){
			if(!sound[soundid].isPlaying()){
				sound[soundid].start();
			}
		}
	}
	
	/**
	 * The argument is ignored, and each player that is playing gets stopped and then re-prepared.
	 */
	public void stopAll(int soundid){

        for (int i=0;i<sound.length;i++) {
        if(sound[i]!=null){
			if(sound[i].isPlaying()){
				sound[i].stop();
				prepare(i);
			}
        }
       }
    }
	public void stop(int soundid){
		if(soundid<0||soundid>=sound.length){
			return;
		}	
		if(sound[soundid]!=null){
			if(sound[soundid].isPlaying()){
				sound[soundid].stop();
				// A stopped MediaPlayer must be prepared again before start can play it.
				prepare(soundid);
			}
		}
	}

	private void prepare(int soundid){
		try{
			sound[soundid].prepare();
		}catch (Exception e) {
			System.out.println("soundid : "+soundid);
		}
	}
}
